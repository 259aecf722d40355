// Stand-in for Umeng feedback's Conversation: the user's messages are recorded here; a sync "sends" the new ones
// (reported back on the main thread) and, with no feedback server, receives no developer reply.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Conversation {
    private final List<Reply> replies = new ArrayList<>();
    private final List<Reply> unsent = new ArrayList<>();

    public synchronized List<Reply> getReplyList() {
        return new ArrayList<>(replies);
    }

    public synchronized void addUserReply(String content) {
        Reply reply = new Reply(content, "user_reply", System.currentTimeMillis());
        replies.add(reply);
        unsent.add(reply);
    }

    public void sync(final SyncListener listener) {
        final List<Reply> sent;
        synchronized (this) {
            sent = new ArrayList<>(unsent);
            unsent.clear();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSendUserReply(sent);
                listener.onReceiveDevReply(Collections.<Reply>emptyList());
            }
        });
    }
}
