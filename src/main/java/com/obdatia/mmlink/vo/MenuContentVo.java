/*
 * Holds the content area of a menu: its id, integer size, background color, an extension object
 * and the ordered list of MenuContentItem entries shown in it.
 */
package com.obdatia.mmlink.vo;

import java.io.Serializable;
import java.util.List;

public class MenuContentVo implements Serializable {

    private int id;
    private int menu_content_height;
    private int menu_content_width;
    private String menu_content_bg_color;
    private ExtendVo extend;

    /**
     * This list is null until setMenu_content_items runs. The setter stores the caller's list
     * itself, and the getter hands back that same list, so a change made through either reference
     * shows up in both places.
     */
    private List<MenuContentItem> menu_content_items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMenu_content_bg_color() {
        return menu_content_bg_color;
    }

    public void setMenu_content_bg_color(String menu_content_bg_color) {
        this.menu_content_bg_color = menu_content_bg_color;
    }

    public int getMenu_content_height() {
        return menu_content_height;
    }

    public void setMenu_content_height(int menu_content_height) {
        this.menu_content_height = menu_content_height;
    }

    public int getMenu_content_width() {
        return menu_content_width;
    }

    public void setMenu_content_width(int menu_content_width) {
        this.menu_content_width = menu_content_width;
    }

    /**
     * For Java serialization to succeed, the list object passed in must itself be Serializable, as
     * an ArrayList is.
     */
    public void setMenu_content_items(List<MenuContentItem> menu_content_items) {
        this.menu_content_items = menu_content_items;
    }

    public List<MenuContentItem> getMenu_content_items() {
        return menu_content_items;
    }

    public ExtendVo getExtend() {
        return extend;
    }

    public void setExtend(ExtendVo extend) {
        this.extend = extend;
    }
}
