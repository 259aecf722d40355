/*
 * Holds one news entry's title, date, author, content and comment-count texts, plus a list of
 * pictures.
 */
package com.obdatia.mmlink.vo;

import com.obdatia.mmlink.adapter.BaseItem;

import java.util.List;

public class NewsItemVo extends BaseItem {

    public TextVo newsTitle;
    public TextVo newsDate;
    public TextVo newsAuthor;
    public TextVo newsContent;
    public List<ImageVo> newsPicList;
    public TextVo commentNum;
}
