/*
 * Holds user header fields, an avatar_widget, a list of MyRecordItemVo entries and a next value;
 * all fields are public, with no accessors.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class MyRecordVo extends BaseVo {
    public String uid;
    public String username;
    public String avatar;
    public String like_num;
    public String fans_num;
    public String follow_num;
    public int editor;
    public List<MyRecordItemVo> list;
    public int next;
    public DecorationVo avatar_widget;
    public int is_mine;

    public static class MyRecordItemVo extends BaseVo {
        public int id;
        public String uid;
        public String username;
        public String avatar;
        public int type;
        public String content;
        public List<String> image;
        public String link;
        public String input_time;
        public String street;
        public String address;
        public String address_link;
        /**
         * Initialised to an empty string, so an instance made with new has "" here, while every
         * other reference field in the item starts as null.
         */
        public String distance = "";
        public int comment_num;
        public int is_like;
        public String answer_num;
        public String answer;
        public String answer_time;
        public List<AnswerDetailVo.Recommend> recommend;
        public String create_time;
        /**
         * like_num is an int here but a String on the outer class, so code copying it between the
         * two must convert it.
         */
        public int like_num;
        public String status;
    }
}
