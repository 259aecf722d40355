/*
 * Checks the reply screen for article comments. A reply sent from it appears among the child
 * comments of the article's first comment, and an empty reply is refused with a toast while the
 * screen stays open. The screen is reached in two ways: by tapping a comment on the article screen
 * and following the activity that tap starts, or by opening it directly with its extras.
 */
package com.obdatia.cdfaner.activity.comment;

import android.view.View;
import android.widget.EditText;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.click;
import static com.obdatia.cdfaner.ContentScreens.follow;
import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.shows;
import static com.obdatia.cdfaner.ContentScreens.signInNewUser;
import static com.obdatia.cdfaner.ContentScreens.toast;
import static com.obdatia.cdfaner.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /** Article 1's screen and its first comment's row, once shown. */
    static View firstComment(DetailActivity article) {
        // Comments load after the article screen opens, so this waits until the container holds a
        // comment text view. The container itself is returned, and findViewById on it finds the
        // first matching view in layout order.
        until(() -> article.findViewById(R.id.ll_comment_container).findViewById(R.id.tv_comment) != null);
        return article.findViewById(R.id.ll_comment_container);
    }

    @Test
    public void aReplyShowsUnderTheCommentOnTheArticle() throws Exception {
        signInNewUser();
        DetailActivity article = open(DetailActivity.class, "1");
        firstComment(article).findViewById(R.id.tv_comment).performClick();
        CommentActivity reply = follow(article, CommentActivity.class);
        // nanoTime makes the text unique, so a reply left under the same comment by an earlier
        // test cannot satisfy the final wait.
        String text = "Reply " + System.nanoTime();
        ((EditText) reply.findViewById(R.id.et_comment_content)).setText(text);
        click(reply, R.id.tv_send);
        // Waiting for the reply screen to finish keeps the check below from reading the article
        // before the send has been handled.
        until(reply::isFinishing);
        // the article reloads and its first comment lists the reply
        until(() -> shows(firstComment(article).findViewById(R.id.ll_child_comment), text));
    }

    @Test
    public void anEmptyReplyIsNotSent() {
        // Opened directly with four extras and without signing anyone in. The test expects the
        // empty-text toast in this state.
        CommentActivity reply = open(CommentActivity.class, "1", "2", "3", "Dawei");
        click(reply, R.id.tv_send);
        assertEquals("请填写回复信息", toast());
        // The screen must stay open so a reply can still be typed.
        assertFalse(reply.isFinishing());
    }
}
