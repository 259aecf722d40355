/*
 * Holds one travel entry's cover, avatar and title, plus three count texts, each with its own icon
 * image.
 */
package com.obdatia.mmlink.vo;

import com.obdatia.mmlink.adapter.BaseItem;

public class TravelItemVo extends BaseItem {

    public ImageVo cover;
    public ImageVo avatar;
    public TextVo title;
    public TextVo prize_num;
    public TextVo comment_num;
    public TextVo view_num;
    public ImageVo prize_icon;
    public ImageVo comment_icon;
    public ImageVo view_icon;
}
