// Stand-in for Umeng feedback's Reply: one message of the feedback conversation.
package com.umeng.fb.model;

public class Reply {
    public final String content;
    public final String type;
    public final long created_at;

    Reply(String content, String type, long createdAt) {
        this.content = content;
        this.type = type;
        this.created_at = createdAt;
    }
}
