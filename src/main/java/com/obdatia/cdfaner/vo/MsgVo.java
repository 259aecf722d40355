/*
 * Holds one message with its type, text, sender name and avatar, and the related article and
 * author ids, all as Strings. is_read is the only field with a setter, so marking a message as
 * read changes just that value on the existing object.
 */
package com.obdatia.cdfaner.vo;

public class MsgVo extends BaseVo {
    private String id;
    private String type;
    private String message;
    private String username;
    private String avatar;
    private String article_id;
    private String author_id;
    private String is_read;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
