/*
 * Models one comment: author info through User, the text, a timestamp, a star rating, attached
 * Picture entries, and a list of Reply entries with a separate reply count. The like, is_like and
 * isOpen fields have setters, so a caller can update like state and an open flag on the same
 * object. Picture, User and Reply are independent holders that Comment only references.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class Comment extends BaseVo {
    /**
     * Defaults to false, so isOpen() returns false until setIsOpen(true) is called.
     */
    private boolean isOpen;
    private String id;
    private String uid;
    private String content;
    private long create_time;
    /**
     * like is a String and is_like is an int, and each is set on its own, so a caller updating
     * like state has to change both to keep them consistent.
     */
    private String like;
    private int is_like;
    private float star;
    private List<Picture> comment_data;
    private List<Reply> replies;
    /**
     * Kept as a String separate from the replies list, so it can report more replies than the list
     * holds.
     */
    private String replies_count;
    private User user;

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public float getStar() {
        return star;
    }

    public List<Picture> getComment_data() {
        return comment_data;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public String getReplies_count() {
        return replies_count;
    }

    public User getUser() {
        return user;
    }

    /**
     * origin_src and path can be both read and written; id can be written through setId.
     */
    public static class Picture extends BaseVo {
        private String origin_src;
        private String id;
        private String path;

        public String getOrigin_src() {
            return origin_src;
        }

        public void setOrigin_src(String origin_src) {
            this.origin_src = origin_src;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    public static class User extends BaseVo {
        private String username;
        private String avatar128;
        private int is_author;

        public String getUsername() {
            return username;
        }

        public String getAvatar128() {
            return avatar128;
        }

        public int getIs_author() {
            return is_author;
        }
    }

    /**
     * Mixes fields that are only readable (id, input_time, editor) with fields that have setters
     * (uid, username, avatar, content, html, create_time), so a caller can build or edit a reply
     * in place.
     */
    public static class Reply extends BaseVo {
        private String id;
        private String uid;
        private String username;
        private String avatar;
        private String content;
        private String html;
        /**
         * create_time here is a long, while input_time beside it is a String, so the two time
         * values are held in different forms.
         */
        private long create_time;
        private String input_time;
        private int editor;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getInput_time() {
            return input_time;
        }

        public int getEditor() {
            return editor;
        }
    }
}
