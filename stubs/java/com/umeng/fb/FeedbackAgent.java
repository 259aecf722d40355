// Stand-in for Umeng feedback's FeedbackAgent: one conversation and one user info per app run, recorded in memory and sent nowhere.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    private static final Conversation defaultConversation = new Conversation();
    private static volatile UserInfo userInfo;

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return defaultConversation;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    /** Would upload the user info; there is no feedback server, so it stays recorded here. */
    public void updateUserInfo() {
    }
}
