/*
 * Describes the header shown at the top of a menu: an id, an integer width and height, a
 * background color and a background URL as strings, an AvatarVo holding the avatar image and name,
 * and an extension object.
 */
package com.obdatia.mmlink.vo;

import java.io.Serializable;

public class MenuHeaderVo implements Serializable {

    private int id;
    private int menu_header_width;
    private int menu_header_height;
    /**
     * Color and URL are separate fields, and nothing here decides which one applies when both are
     * set.
     */
    private String menu_header_bg_color;
    private String menu_header_bg_url;
    /**
     * The header keeps the AvatarVo reference as given, so editing the avatar after setting it
     * also changes this header's avatar.
     */
    private AvatarVo menu_header_avatar;
    private ExtendVo extend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMenu_header_height() {
        return menu_header_height;
    }

    public void setMenu_header_height(int menu_header_height) {
        this.menu_header_height = menu_header_height;
    }

    public int getMenu_header_width() {
        return menu_header_width;
    }

    public void setMenu_header_width(int menu_header_width) {
        this.menu_header_width = menu_header_width;
    }

    public String getMenu_header_bg_color() {
        return menu_header_bg_color;
    }

    public void setMenu_header_bg_color(String menu_header_bg_color) {
        this.menu_header_bg_color = menu_header_bg_color;
    }

    public String getMenu_header_bg_url() {
        return menu_header_bg_url;
    }

    public void setMenu_header_bg_url(String menu_header_bg_url) {
        this.menu_header_bg_url = menu_header_bg_url;
    }

    public AvatarVo getMenu_header_avatar() {
        return menu_header_avatar;
    }

    public void setMenu_header_avatar(AvatarVo menu_header_avatar) {
        this.menu_header_avatar = menu_header_avatar;
    }

    public ExtendVo getExtend() {
        return extend;
    }

    public void setExtend(ExtendVo extend) {
        this.extend = extend;
    }
}
