/*
 * Describes how one image should be shown: its URLs, its size, a circle flag, a ring flag with a
 * ring color, and four corner values. All of these are public fields with matching accessors.
 */
package com.obdatia.mmlink.vo;

import java.io.Serializable;

public class ImageVo implements Serializable {
    public String img_url;

    /**
     * Width and height start at -1, not 0, so an ImageVo whose size was never set reads -1 until a
     * setter or a direct assignment changes it.
     */
    public int img_width = -1;

    public int img_height = -1;

    /**
     * A second URL kept apart from img_url; it stays null unless set.
     */
    public String img_select_url;

    public boolean is_circle = false;

    public boolean has_ring = false;

    /**
     * The ring color defaults to the hex string #ffffff, and it holds that value even when
     * has_ring is false.
     */
    public String ring_bg = "#ffffff";

    /**
     * All four corner values start at 0 and are independent ints; nothing here keeps them equal or
     * non-negative.
     */
    public int top_left = 0;

    public int top_right = 0;

    public int bottom_left = 0;

    public int bottom_right = 0;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getImg_width() {
        return img_width;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public int getImg_height() {
        return img_height;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    public String getImg_select_url() {
        return img_select_url;
    }

    public void setImg_select_url(String img_select_url) {
        this.img_select_url = img_select_url;
    }

    public boolean is_circle() {
        return is_circle;
    }

    public void setIs_circle(boolean is_circle) {
        this.is_circle = is_circle;
    }

    public boolean isHas_ring() {
        return has_ring;
    }

    public void setHas_ring(boolean has_ring) {
        this.has_ring = has_ring;
    }

    public String getRing_bg() {
        return ring_bg;
    }

    public void setRing_bg(String ring_bg) {
        this.ring_bg = ring_bg;
    }

    public int getTop_left() {
        return top_left;
    }

    public void setTop_left(int top_left) {
        this.top_left = top_left;
    }

    public int getTop_right() {
        return top_right;
    }

    public void setTop_right(int top_right) {
        this.top_right = top_right;
    }

    public int getBottom_left() {
        return bottom_left;
    }

    public void setBottom_left(int bottom_left) {
        this.bottom_left = bottom_left;
    }

    public int getBottom_right() {
        return bottom_right;
    }

    public void setBottom_right(int bottom_right) {
        this.bottom_right = bottom_right;
    }
}
