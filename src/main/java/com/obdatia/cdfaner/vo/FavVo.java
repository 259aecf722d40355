/*
 * Read-only entry with an id, title, thumbnail, link, district, category name, an int color,
 * add_ym, coordinates and views; no member in the class sets any of them.
 */
package com.obdatia.cdfaner.vo;

public class FavVo extends BaseVo {
    private String id;
    private String title;
    private String thumb;
    private String link;
    private String district;
    private String cate_name;
    /**
     * color is the only int field, so it is 0 when never filled, while every String field here is
     * null.
     */
    private int color;
    private String add_ym;
    private String lat;
    private String lon;
    private String views;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }

    public String getDistrict() {
        return district;
    }

    public String getCate_name() {
        return cate_name;
    }

    public int getColor() {
        return color;
    }

    public String getAdd_ym() {
        return add_ym;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getViews() {
        return views;
    }
}
