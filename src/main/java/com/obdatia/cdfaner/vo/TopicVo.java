/*
 * Holds share info, a TopicInfo, a RepliesNew wrapper around a Comment list and a separate
 * comments_hot list. Every class here implements Serializable directly.
 */
package com.obdatia.cdfaner.vo;

import java.io.Serializable;
import java.util.List;

public class TopicVo implements Serializable {
    public ShareVo share_info;
    public TopicInfo topic_info;
    public RepliesNew comments_new;
    public List<Comment> comments_hot;

    public static class TopicInfo implements Serializable {
        public String id;
        public String title;
        public String content;
        public Cover cover;
        public String video;
        public int zan;
        public int cai;
        /**
         * zaned and caied are Strings while zan and cai are ints, so the first two are compared as
         * text.
         */
        public String zaned;
        public String caied;
    }

    public static class Cover implements Serializable {
        public int height;
        public int width;
        public String thumb;
    }

    public static class RepliesNew implements Serializable {
        public List<Comment> list;
    }
}
