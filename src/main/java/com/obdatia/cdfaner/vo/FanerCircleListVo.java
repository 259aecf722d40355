/*
 * Represents one entry in a post list. It shares most of its fields with the detail holder and
 * adds a link, an int type, an eating value, question items and ad info. The like values, the
 * comment count and the follow value have setters; the remaining fields are only readable.
 * FanercircleQaItem exposes public fields with no accessors, while AdInfo keeps private fields
 * behind getters.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class FanerCircleListVo extends BaseVo {
    private String link;
    private int id;
    private String uid;
    private String username;
    private String avatar;
    private DecorationVo avatar_widget;
    private int editor;
    /**
     * type and eating are ints, so each is 0 when never filled.
     */
    private int type;
    private String content;
    private List<String> image;
    private String create_time;
    private String distance;
    private String address;
    private String address_link;
    private int like_num;
    private int is_like;
    /**
     * comment_num has a setter, so a caller can raise the count after a new comment, for example
     * from 4 to 5, without reloading.
     */
    private int comment_num;
    private int is_followed;
    private int eating;
    private List<FanercircleQaItem> qa;
    private AdInfo ad_info;

    public String getLink() {
        return link;
    }

    public int getId() {
        return id;
    }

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

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImage() {
        return image;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_link() {
        return address_link;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public int getEating() {
        return eating;
    }

    public List<FanercircleQaItem> getQa() {
        return qa;
    }

    public AdInfo getAd_info() {
        return ad_info;
    }

    /**
     * Fields are public and are read or written directly, with no getters or setters.
     */
    public static class FanercircleQaItem extends BaseVo {
        public String avatar;
        public String content;
        public String link;
    }

    /**
     * Read-only link, thumbnail and title, all Strings that are null when never filled.
     */
    public static class AdInfo extends BaseVo {
        private String link;
        private String thumb;
        private String title;

        public String getLink() {
            return link;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }
}
