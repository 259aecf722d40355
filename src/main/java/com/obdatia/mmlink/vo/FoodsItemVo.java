/*
 * Pairs a cover image with a title text for one food list item.
 */
package com.obdatia.mmlink.vo;

import com.obdatia.mmlink.adapter.BaseItem;

public class FoodsItemVo extends BaseItem {

    public ImageVo cover;
    public TextVo title;
}
