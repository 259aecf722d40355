/*
 * Read-only holder for a menu entry's title, with a normal and a selected variant of both its icon
 * and its color; nothing in the class sets these fields.
 */
package com.obdatia.cdfaner.vo;

public class BottomMenuVo extends BaseVo {
    private String icon_selected;
    private String color;
    private String color_selected;
    private String title;
    private String icon;

    public String getIcon_selected() {
        return icon_selected;
    }

    public String getColor() {
        return color;
    }

    public String getColor_selected() {
        return color_selected;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
