/*
 * Holds a list of Welfare entries and a next int; each entry is Serializable through BaseVo.
 */
package com.obdatia.cdfaner.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WelfareVo extends BaseVo {
    public List<Welfare> list;
    public int next;

    public static class Welfare extends BaseVo {
        public int id;
        public String title;
        public String district;
        public String thumb;
        public String link;
        public int views;
        public int reply_count; // 线路评论数量（留言的数量）
        public String end_date; // 结束时间
        /**
         * Maps the JSON key long onto the field log, because long is a reserved word in Java.
         */
        @SerializedName("long")
        public double log; // 经
        public double lat; // 纬
    }

}
