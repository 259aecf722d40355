/*
 * Carries one reply or comment: its own id, type, content and time, the article, store and topic
 * it belongs to, and the writing User. is_author appears twice, as a public field here and as a
 * field with a getter on User, and each is read from its own level of the JSON.
 */
package com.obdatia.cdfaner.vo;

public class ReplyComment extends BaseVo {
    /**
     * Public with no getter, so callers read it directly; it is separate from User.is_author.
     */
    public String is_author;
    private String id;
    private String type;
    private String content;
    private String create_time;
    private String my_message;
    private String article_id;
    private String article_title;
    private String author_id;
    private String store_id;
    private String store_title;
    private String topic_id;
    private String topic_title;
    /**
     * Also public and without a getter, like is_author.
     */
    public String circle_id;
    private User user;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMy_message() {
        return my_message;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_title() {
        return store_title;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public User getUser() {
        return user;
    }

    public static class User extends BaseVo {
        private String uid;
        private String nickname;
        /**
         * avatar128 is read from a key of that exact name.
         */
        private String avatar128;
        private String is_author;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar128() {
            return avatar128;
        }

        public String getIs_author() {
            return is_author;
        }
    }
}
