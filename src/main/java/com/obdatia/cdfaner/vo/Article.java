/*
 * Holds one article entry: its text, thumbnails, display type and style, optional sub-entries
 * (Tab) and tags, location and author. Only id and msgId have setters, and every other field is
 * read-only through this class.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class Article extends BaseVo {
    private String id;
    private String title;
    /**
     * title and article_title are separate fields with no fallback between them, and each getter
     * returns only its own field.
     */
    private String article_title;
    private String desc;
    private String thumb;
    private String thumb_share;
    private String link;
    /**
     * show_type and show_style are ints, so a missing value reads as 0.
     */
    private int show_type;
    private int show_style;
    /**
     * The article's sub-entries, each a Tab; null when not set.
     */
    private List<Tab> lists;
    /**
     * Tags reuse ArticleDetail.Tag, so any change to that type changes what this list holds.
     */
    private List<ArticleDetail.Tag> tags;
    private String district;
    private String region;
    /**
     * lat and lon are strings, so callers have to parse them before doing arithmetic.
     */
    private String lat;
    private String lon;
    private String views;
    private String issue_tag;
    /**
     * need_userinfo and need_weixin are strings, not booleans, and are returned as stored, as in
     * Tab and ArticleDetail.AdInfo.
     */
    private String need_userinfo;
    private String need_weixin;
    private AuthorInfo authorInfo;
    private String msgId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumb_share() {
        return thumb_share;
    }

    public String getLink() {
        return link;
    }

    public int getShow_type() {
        return show_type;
    }

    public int getShow_style() {
        return show_style;
    }

    public List<Tab> getLists() {
        return lists;
    }

    public List<ArticleDetail.Tag> getTags() {
        return tags;
    }

    public String getDistrict() {
        return district;
    }

    public String getRegion() {
        return region;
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

    public String getIssue_tag() {
        return issue_tag;
    }

    public String getNeed_userinfo() {
        return need_userinfo;
    }

    public String getNeed_weixin() {
        return need_weixin;
    }

    public AuthorInfo getAuthorInfo() {
        return authorInfo;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * A sub-entry whose fields mostly match the article's, plus url, need_coordinate and
     * new_message, all held as strings with getters only.
     */
    public static class Tab extends BaseVo {
        private String id;
        private String title;
        private String desc;
        private String thumb;
        private String thumb_share;
        private String link;
        private String url;
        private String views;
        private String need_userinfo;
        private String need_weixin;
        private String need_coordinate;
        private String new_message;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getThumb() {
            return thumb;
        }

        public String getThumb_share() {
            return thumb_share;
        }

        public String getLink() {
            return link;
        }

        public String getUrl() {
            return url;
        }

        public String getViews() {
            return views;
        }

        public String getNeed_userinfo() {
            return need_userinfo;
        }

        public String getNeed_weixin() {
            return need_weixin;
        }

        public String getNeed_coordinate() {
            return need_coordinate;
        }

        public String getNew_message() {
            return new_message;
        }
    }

    /**
     * An article's author, a type that ArticleDetail reuses for its authorInfo. It holds both name
     * and author_name, and both id and authorId, with no link between the fields of each pair.
     */
    public static class AuthorInfo extends BaseVo {
        private String id;
        private String authorId;
        private String name;
        private String author_name;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getAuthorId() {
            return authorId;
        }

        public String getName() {
            return name;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
