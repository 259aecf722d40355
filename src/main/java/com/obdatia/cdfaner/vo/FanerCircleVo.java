/*
 * A user's profile header combined with a page of post entries inherited from BaseListVo. Only
 * fans_num and is_followed can be changed, so a caller can update the follower count and the
 * follow flag together.
 */
package com.obdatia.cdfaner.vo;

public class FanerCircleVo extends BaseListVo<FanerCircleListVo> {
    private String uid;
    private String username;
    private String avatar;
    private DecorationVo avatar_widget;
    private int editor;
    /**
     * like_num and follow_num are Strings while fans_num is an int, so only fans_num can be
     * incremented directly, for example from 12 to 13 after a follow.
     */
    private String like_num;
    private int fans_num;
    private String follow_num;
    private int is_followed;
    private int is_mine;
    private int new_message;
    private String report_link;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public DecorationVo getAvatar_widget() {
        return avatar_widget;
    }

    public int getEditor() {
        return editor;
    }

    public String getLike_num() {
        return like_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public int getNew_message() {
        return new_message;
    }

    public String getReport_link() {
        return report_link;
    }
}
