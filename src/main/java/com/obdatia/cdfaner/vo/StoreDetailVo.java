/*
 * Holds one store's detail as public fields: contact fields, lists of SaleVo, Dish, Article and
 * Comment entries, coordinates, a score and a ShareCodeVo.Share block.
 */
package com.obdatia.cdfaner.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreDetailVo extends BaseVo {
    public String commentcount;
    public String tel;
    public String address;
    public List<SaleVo> activity;
    public List<Dish> dish;
    public List<Article> assess;
    public double lat; // 纬度
    /**
     * Maps the JSON key long onto the field log, because long is a Java keyword and cannot be used
     * as a field name.
     */
    @SerializedName("long")
    public double log; // 经度
    public int id;
    public String title;
    public String thumb;
    public String tags;
    public double score;
    public List<Comment> commentlist;
    public String is_liked;
    public String activity_title;
    public String assess_title;
    public String spending;
    public int is_cdfer;
    public String need_test;
    public ShareCodeVo.Share share;

    public static class Dish {
        public String id;
        public String title;
        public String link;
        public String thumb;
    }
}
