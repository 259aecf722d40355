/*
 * Holds toolbar settings for the main screen: a title, an integer height, left and right icon
 * strings, and background color, title color and title size strings. Each field is private and
 * reached from outside through its getter and setter, which store and return values unchanged.
 */
package com.obdatia.mmlink.vo;

import java.io.Serializable;

public class ToolBarVo implements Serializable {

    private String toolbar_title;
    /**
     * Height is the only numeric field. Title size is kept as a String, so callers must parse it
     * themselves and handle text that is not a number.
     */
    private int toolbar_height;
    /**
     * The icons are strings rather than ImageVo objects, so none of ImageVo's size or shape
     * settings apply here.
     */
    private String toolbar_icon_left;
    private String toolbar_icon_right;
    private String toolbar_bg_color;
    private String toolbar_title_color;
    private String toolbar_title_size;

    public String getToolbar_title() {
        return toolbar_title;
    }

    public void setToolbar_title(String toolbar_title) {
        this.toolbar_title = toolbar_title;
    }

    public int getToolbar_height() {
        return toolbar_height;
    }

    public void setToolbar_height(int toolbar_height) {
        this.toolbar_height = toolbar_height;
    }

    public String getToolbar_icon_left() {
        return toolbar_icon_left;
    }

    public void setToolbar_icon_left(String toolbar_icon_left) {
        this.toolbar_icon_left = toolbar_icon_left;
    }

    public String getToolbar_icon_right() {
        return toolbar_icon_right;
    }

    public void setToolbar_icon_right(String toolbar_icon_right) {
        this.toolbar_icon_right = toolbar_icon_right;
    }

    public String getToolbar_bg_color() {
        return toolbar_bg_color;
    }

    public void setToolbar_bg_color(String toolbar_bg_color) {
        this.toolbar_bg_color = toolbar_bg_color;
    }

    public String getToolbar_title_color() {
        return toolbar_title_color;
    }

    public void setToolbar_title_color(String toolbar_title_color) {
        this.toolbar_title_color = toolbar_title_color;
    }

    public String getToolbar_title_size() {
        return toolbar_title_size;
    }

    public void setToolbar_title_size(String toolbar_title_size) {
        this.toolbar_title_size = toolbar_title_size;
    }
}
