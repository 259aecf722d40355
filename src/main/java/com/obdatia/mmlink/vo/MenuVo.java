/*
 * Sits at the top of the menu description: an id, an overall height and width, a width ratio, the
 * header and content parts, and an extension object. Serializing a menu walks down through
 * MenuHeaderVo, AvatarVo, MenuContentVo and its item list.
 */
package com.obdatia.mmlink.vo;

import java.io.Serializable;

public class MenuVo implements Serializable {

    private int id;
    private int menu_height;
    private int menu_width;
    /**
     * The width ratio is a double stored next to the int width. Nothing in this class derives one
     * from the other, so both must be set on purpose.
     */
    private double menu_width_ratio;
    private MenuHeaderVo menu_header;
    private MenuContentVo menu_content;
    private ExtendVo extend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMenu_height() {
        return menu_height;
    }

    public void setMenu_height(int menu_height) {
        this.menu_height = menu_height;
    }

    public int getMenu_width() {
        return menu_width;
    }

    public void setMenu_width(int menu_width) {
        this.menu_width = menu_width;
    }

    public double getMenu_width_ratio() {
        return menu_width_ratio;
    }

    public void setMenu_width_ratio(double menu_width_ratio) {
        this.menu_width_ratio = menu_width_ratio;
    }

    public MenuHeaderVo getMenu_header() {
        return menu_header;
    }

    public void setMenu_header(MenuHeaderVo menu_header) {
        this.menu_header = menu_header;
    }

    public MenuContentVo getMenu_content() {
        return menu_content;
    }

    public void setMenu_content(MenuContentVo menu_content) {
        this.menu_content = menu_content;
    }

    public ExtendVo getExtend() {
        return extend;
    }

    public void setExtend(ExtendVo extend) {
        this.extend = extend;
    }
}
