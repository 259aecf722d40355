/*
 * Configures the tab strip of the main screen: its height, background color, bottom line color and
 * height, a mode and a gravity given as ints, and the ordered list of tab title texts.
 */
package com.obdatia.mmlink.vo;

import java.io.Serializable;
import java.util.List;

public class TabLayoutVo implements Serializable {

    private int tab_height;
    private String tab_bg_color;
    private String tab_bottom_line_color;
    /**
     * The bottom line height is a String while tab_height is an int, so code that reads both must
     * convert this one itself.
     */
    private String tab_bottom_line_height;
    private int tab_mode;
    private int tab_gravity;
    /**
     * The getter returns the stored list itself, so the number and order of tabs follow whatever
     * list the caller set. The list is null until set.
     */
    private List<TextVo> tab_titles;

    public int getTab_mode() {
        return tab_mode;
    }

    public void setTab_mode(int tab_mode) {
        this.tab_mode = tab_mode;
    }

    public int getTab_gravity() {
        return tab_gravity;
    }

    public void setTab_gravity(int tab_gravity) {
        this.tab_gravity = tab_gravity;
    }

    public int getTab_height() {
        return tab_height;
    }

    public void setTab_height(int tab_height) {
        this.tab_height = tab_height;
    }

    public String getTab_bg_color() {
        return tab_bg_color;
    }

    public void setTab_bg_color(String tab_bg_color) {
        this.tab_bg_color = tab_bg_color;
    }

    public String getTab_bottom_line_color() {
        return tab_bottom_line_color;
    }

    public void setTab_bottom_line_color(String tab_bottom_line_color) {
        this.tab_bottom_line_color = tab_bottom_line_color;
    }

    public String getTab_bottom_line_height() {
        return tab_bottom_line_height;
    }

    public void setTab_bottom_line_height(String tab_bottom_line_height) {
        this.tab_bottom_line_height = tab_bottom_line_height;
    }

    public List<TextVo> getTab_titles() {
        return tab_titles;
    }

    public void setTab_titles(List<TextVo> tab_titles) {
        this.tab_titles = tab_titles;
    }
}
