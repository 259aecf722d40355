/*
 * Base for list item data: background color string, item width and height, and a view type;
 * Serializable, with only viewType marked @Expose for Gson.
 */
package com.obdatia.mmlink.adapter;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 基类，具体类需要继承此类
 */
public abstract class BaseItem implements Serializable {
    public String item_bg;
    public int item_width;
    public int item_height;
    @Expose
    public int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
