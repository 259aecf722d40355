/*
 * Opens TopicActivity for a topic id, taking it as ready once its bar title is filled. It checks
 * the topic's text and opinions, that a vote raises the count kept by the backend, and that an
 * opinion written through WriteCommentActivity appears on the topic.
 */
package com.obdatia.cdfaner.activity;

import android.widget.EditText;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.comment.WriteCommentActivity;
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
import static com.obdatia.cdfaner.ContentScreens.text;
import static com.obdatia.cdfaner.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /** The topic screen as the router opens it for a topic id, once the topic shows. */
    static TopicActivity topic(String id) {
        return open(TopicActivity.class, a -> !text(a, R.id.tv_bar_title).isEmpty(), id);
    }

    @Test
    public void showsTheBackendsTopicAndItsOpinions() {
        TopicActivity activity = topic("1");
        assertEquals("Debate 1: is spicier always better?", text(activity, R.id.tv_bar_title));
        assertTrue(shows(activity, "Tell us what you think about topic 1."));
        assertTrue(shows(activity, "spicy food is better in winter."));
    }

    @Test
    public void aVoteForTheTopicIsCountedByTheBackend() throws Exception {
        signInNewUser();
        TopicActivity activity = topic("2");
        // Keeps only the digits of the button label, so a label ending in "(12)" gives 12; any
        // other digit in the label would be joined in.
        int votes = Integer.parseInt(text(activity, R.id.btn_support).replaceAll("\\D", ""));
        click(activity, R.id.btn_support);
        // The voted label with the count one higher, so 12 votes before gives "已赞(13)".
        String voted = "已赞(" + (votes + 1) + ")";
        until(() -> text(activity, R.id.btn_support).equals(voted));
        // A newly opened topic screen loads the count again, so the vote must have been stored by
        // the backend.
        assertEquals(voted, text(topic("2"), R.id.btn_support));
    }

    @Test
    public void anOpinionWrittenOnTheTopicShowsOnIt() throws Exception {
        signInNewUser();
        TopicActivity activity = topic("3");
        click(activity, R.id.rl_comment2);
        WriteCommentActivity write = follow(activity, WriteCommentActivity.class);
        // nanoTime makes the text unique, so an opinion left by another test in the shared backend
        // can't satisfy the wait.
        String text = "Opinion " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_content)).setText(text);
        click(write, R.id.tv_right);
        until(() -> shows(activity, text));
    }
}
