/*
 * Holds one post's text and author fields, a share block, a list of AnswerDetailVo entries and a
 * next counter.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class AnswerListVo extends BaseVo {
    private String id;
    private String street;
    private String create_time;
    private String content;
    private String status;
    private String title;
    private String username;
    private String avatar;
    private AnswerDetailVo.ShareVo share;
    private List<AnswerDetailVo> answer;

    /**
     * This is a primitive int, so it reads 0 when never assigned. The class has no setters, so
     * nothing in it assigns any field, and they stay null or 0 unless filled reflectively.
     */
    private int next;

    public String getId() {
        return id;
    }

    public String getStreet() {
        return street;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public AnswerDetailVo.ShareVo getShare() {
        return share;
    }

    public List<AnswerDetailVo> getAnswer() {
        return answer;
    }

    public int getNext() {
        return next;
    }
}
