/*
 * Describes one shopping list entry: a background color string, a background image and a top-left
 * cover image, a left image, three subtitle texts, three bottom texts and a cover-bottom text.
 * Each slot is a public field with accessors that read and write it directly.
 */
package com.obdatia.mmlink.vo;

import com.obdatia.mmlink.adapter.BaseItem;

public class ShoppingItemVo extends BaseItem {

    /**
     * The background has both a color string and an image, and both can be set at once.
     */
    public String item_bg_color;
    public ImageVo iv_item_bg;
    public ImageVo iv_cover_lt;

    /**
     * The accessors for tv_bottom3 sit above the field's declaration. Java allows this because
     * fields are class members, not local variables.
     */
    public TextVo getTv_bottom3() {
        return tv_bottom3;
    }

    public void setTv_bottom3(TextVo tv_bottom3) {
        this.tv_bottom3 = tv_bottom3;
    }

    /**
     * Unlike ChatItemVo, there is no right image, and the bottom slots are text only, with no
     * paired icons.
     */
    public ImageVo iv_left;

    public TextVo tv_subtitle1;
    public TextVo tv_subtitle2;
    public TextVo tv_subtitle3;
    public TextVo tv_bottom1;
    public TextVo tv_bottom2;
    public TextVo tv_bottom3;
    public TextVo tv_cover_bottom;

    /**
     * item_height is not declared in this class, so these accessors reach a field inherited
     * through BaseItem. Renaming or removing that field there breaks this class.
     */
    public int getItem_height() {
        return item_height;
    }

    public void setItem_height(int item_height) {
        this.item_height = item_height;
    }

    public String getItem_bg_color() {
        return item_bg_color;
    }

    public void setItem_bg_color(String item_bg_color) {
        this.item_bg_color = item_bg_color;
    }

    public ImageVo getIv_item_bg() {
        return iv_item_bg;
    }

    public void setIv_item_bg(ImageVo iv_item_bg) {
        this.iv_item_bg = iv_item_bg;
    }

    public ImageVo getIv_cover_lt() {
        return iv_cover_lt;
    }

    public void setIv_cover_lt(ImageVo iv_cover_lt) {
        this.iv_cover_lt = iv_cover_lt;
    }

    public ImageVo getIv_left() {
        return iv_left;
    }

    public void setIv_left(ImageVo iv_left) {
        this.iv_left = iv_left;
    }

    public TextVo getTv_subtitle1() {
        return tv_subtitle1;
    }

    public void setTv_subtitle1(TextVo tv_subtitle1) {
        this.tv_subtitle1 = tv_subtitle1;
    }

    public TextVo getTv_subtitle2() {
        return tv_subtitle2;
    }

    public void setTv_subtitle2(TextVo tv_subtitle2) {
        this.tv_subtitle2 = tv_subtitle2;
    }

    public TextVo getTv_subtitle3() {
        return tv_subtitle3;
    }

    public void setTv_subtitle3(TextVo tv_subtitle3) {
        this.tv_subtitle3 = tv_subtitle3;
    }

    public TextVo getTv_bottom1() {
        return tv_bottom1;
    }

    public void setTv_bottom1(TextVo tv_bottom1) {
        this.tv_bottom1 = tv_bottom1;
    }

    public TextVo getTv_bottom2() {
        return tv_bottom2;
    }

    public void setTv_bottom2(TextVo tv_bottom2) {
        this.tv_bottom2 = tv_bottom2;
    }

    public TextVo getTv_cover_bottom() {
        return tv_cover_bottom;
    }

    public void setTv_cover_bottom(TextVo tv_cover_bottom) {
        this.tv_cover_bottom = tv_cover_bottom;
    }
}
