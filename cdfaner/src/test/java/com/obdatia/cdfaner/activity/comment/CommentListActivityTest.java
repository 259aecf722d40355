/*
 * Checks the comment list opened with "2": its title, its first comment as the backend sends it,
 * and that a like on a comment is stored by the backend rather than only drawn on the row. The
 * helpers open the list, wait until it shows comments, and then find rows among the RecyclerView's
 * children by the text they show.
 */
package com.obdatia.cdfaner.activity.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.shows;
import static com.obdatia.cdfaner.ContentScreens.signInNewUser;
import static com.obdatia.cdfaner.ContentScreens.tap;
import static com.obdatia.cdfaner.ContentScreens.text;
import static com.obdatia.cdfaner.ContentScreens.until;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    static RecyclerView rows(CommentListActivity list) {
        return list.findViewById(R.id.rl_list);
    }

    /** The list of article 2's comments, once the backend's first page shows. */
    static CommentListActivity list() {
        // open keeps checking this predicate until the screen shows "Comment ", which marks the
        // first page as loaded.
        return open(CommentListActivity.class, a -> shows(a, "Comment "), "2");
    }

    /** The row of the list that shows comment text, or null. */
    static View row(CommentListActivity list, String comment) {
        // Only rows attached as children of the RecyclerView are searched, so a comment scrolled
        // out of the laid-out rows gives null.
        for (int i = 0; i < rows(list).getChildCount(); i++) {
            if (shows(rows(list).getChildAt(i), comment)) {
                return rows(list).getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void showsTheArticlesCommentsFromTheBackend() {
        CommentListActivity list = list();
        assertEquals("所有评论", text(list, R.id.tv_title));
        assertEquals("Comment 1: went there last week, worth it.", text(rows(list).getChildAt(0), R.id.tv_comment));
    }

    @Test
    public void aLikedCommentKeepsItsCountInTheBackend() throws Exception {
        signInNewUser(); // one who has liked nothing yet
        CommentListActivity list = list();
        View row = rows(list).getChildAt(0);
        String comment = text(row, R.id.tv_comment);
        // The count is read before the tap so the wait can look for exactly one more. If
        // tv_like_num does not hold a number, Integer.parseInt throws NumberFormatException here.
        int before = Integer.parseInt(text(row, R.id.tv_like_num));
        tap(row.findViewById(R.id.ib_support)); // the thumb, by a finger
        // The wait is on the tapped row itself; for example, 5 before the tap must become 6.
        until(() -> text(row, R.id.tv_like_num).equals(String.valueOf(before + 1)));
        // A fresh list screen is opened and the same comment is found by its text rather than by
        // position. The count therefore has to come back from the backend, not from the tapped
        // row.
        assertEquals(String.valueOf(before + 1), text(row(list(), comment), R.id.tv_like_num));
    }
}
