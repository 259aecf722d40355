/*
 * Carries one store: id, title, thumb, tags and coupons as lists of titled items, star, spending,
 * coordinates and a link. Three values have setters, thumb, tag_header_nearby and showType, so
 * list code can change them after reading.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class StoreVo extends BaseVo {
    private String id;
    private String title;
    private String thumb;
    private List<Tag> tags;
    private String star;
    private String spending;
    /**
     * lat and lon are strings and must be parsed before any distance math.
     */
    private String lat;
    private String lon;
    private String link;
    private int is_cdfer;
    private List<Coupon> coupon;
    private int tag_header_nearby;
    /**
     * showType is camel case, unlike the other keys, and stays 0 unless the reply or setShowType
     * sets it.
     */
    private int showType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getStar() {
        return star;
    }

    public String getSpending() {
        return spending;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getLink() {
        return link;
    }

    public int getIs_cdfer() {
        return is_cdfer;
    }

    public List<Coupon> getCoupon() {
        return coupon;
    }

    public int getTag_header_nearby() {
        return tag_header_nearby;
    }

    public void setTag_header_nearby(int tag_header_nearby) {
        this.tag_header_nearby = tag_header_nearby;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Tag and Coupon each hold only a title.
     */
    public static class Tag extends BaseVo {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class Coupon extends BaseVo {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
