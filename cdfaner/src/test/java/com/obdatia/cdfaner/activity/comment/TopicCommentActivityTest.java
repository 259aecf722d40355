/*
 * Checks the topic opinion screen. It shows the opinion text the backend holds, keeps a reply sent
 * from it, and refuses an empty reply with a toast. Each test opens the screen through opinion(),
 * which passes the id together with the "topicDetail" extra and waits until the comment text is
 * filled.
 */
package com.obdatia.cdfaner.activity.comment;

import android.widget.EditText;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.click;
import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.shows;
import static com.obdatia.cdfaner.ContentScreens.signInNewUser;
import static com.obdatia.cdfaner.ContentScreens.text;
import static com.obdatia.cdfaner.ContentScreens.toast;
import static com.obdatia.cdfaner.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopicCommentActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /** A topic opinion's screen as TopicActivity opens it for a row of its list, once it shows. */
    static TopicCommentActivity opinion(String id) {
        // The wait ends once tv_comment is no longer empty, meaning the opinion has loaded.
        return open(TopicCommentActivity.class, a -> !text(a, R.id.tv_comment).isEmpty(), id, "topicDetail");
    }

    @Test
    public void showsTheOpinionFromTheBackend() {
        TopicCommentActivity activity = opinion("40");
        assertEquals("Opinion 4: spicy food is better in winter.", text(activity, R.id.tv_comment));
    }

    @Test
    public void aReplyIsKeptByTheBackend() throws Exception {
        signInNewUser();
        TopicCommentActivity activity = opinion("41");
        // nanoTime makes the reply unique, so replies left on opinion 41 by earlier runs cannot
        // satisfy the checks.
        String text = "Reply " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.et_comment_content)).setText(text);
        click(activity, R.id.tv_send);
        // The reply must first appear in the screen's own reply container.
        until(() -> shows(activity.findViewById(R.id.ll_comment_container1), text));
        // A second screen is opened for the same opinion. This shows the reply came back from the
        // backend, not just from the first screen's views.
        assertTrue(shows(opinion("41"), text));
    }

    @Test
    public void anEmptyReplyIsNotSent() {
        TopicCommentActivity activity = opinion("41");
        // No text is typed, so the send finds an empty field.
        click(activity, R.id.tv_send);
        assertEquals("请填写回复信息", toast());
    }
}
