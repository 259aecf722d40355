/*
 * Holds one video entry's preview image and its title, date, play count, time and content texts.
 */
package com.obdatia.mmlink.vo;

import com.obdatia.mmlink.adapter.BaseItem;

public class VideoItemVo extends BaseItem {

    public ImageVo videoImage;
    public TextVo videoTitle;
    public TextVo videoDate;
    public TextVo videoPlayNumber;
    public TextVo videoTime;
    public TextVo videoContent;
}
