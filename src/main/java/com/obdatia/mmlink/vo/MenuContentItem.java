/*
 * Describes one menu entry: an id, an integer width and height, normal and selected background
 * color strings, a title TextVo, an icon ImageVo and an extension object. MenuContentVo keeps a
 * list of these entries, so each one must stay Serializable for a whole menu to serialize.
 */
package com.obdatia.mmlink.vo;

import java.io.Serializable;

public class MenuContentItem implements Serializable {

    private int id;
    /**
     * Height and width are primitive ints, so an entry whose size was never set reads 0, not null.
     */
    private int item_height;
    private int item_width;
    /**
     * Colors are kept as raw strings, and no format is checked when they are set.
     */
    private String item_bg_color;
    private String item_bg_select_color;
    private TextVo item_title;
    private ImageVo item_icon;
    private ExtendVo extend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItem_height() {
        return item_height;
    }

    public void setItem_height(int item_height) {
        this.item_height = item_height;
    }

    public int getItem_width() {
        return item_width;
    }

    public void setItem_width(int item_width) {
        this.item_width = item_width;
    }

    public String getItem_bg_color() {
        return item_bg_color;
    }

    public void setItem_bg_color(String item_bg_color) {
        this.item_bg_color = item_bg_color;
    }

    public String getItem_bg_select_color() {
        return item_bg_select_color;
    }

    public void setItem_bg_select_color(String item_bg_select_color) {
        this.item_bg_select_color = item_bg_select_color;
    }

    public TextVo getItem_title() {
        return item_title;
    }

    public void setItem_title(TextVo item_title) {
        this.item_title = item_title;
    }

    public ImageVo getItem_icon() {
        return item_icon;
    }

    public void setItem_icon(ImageVo item_icon) {
        this.item_icon = item_icon;
    }

    public ExtendVo getExtend() {
        return extend;
    }

    public void setExtend(ExtendVo extend) {
        this.extend = extend;
    }
}
