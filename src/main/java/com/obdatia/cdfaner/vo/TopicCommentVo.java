/*
 * Groups one TopicVo.TopicInfo, one Comment and a list of Comment.Reply as public fields.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class TopicCommentVo {
    public TopicVo.TopicInfo topic_info;
    public Comment comment_info;
    public List<Comment.Reply> replies;
}
