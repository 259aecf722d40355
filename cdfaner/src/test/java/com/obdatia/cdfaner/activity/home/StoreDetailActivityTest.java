/*
 * Exercises the store detail screen against the backend rule: the data shown for store 1,
 * collecting, the guard against a second tap, reviewing, asking for a tasting, the logged-out path
 * and a timed-out request. Tests that change a user's state sign in a new user first, and every
 * store screen is opened through the store helper.
 */
package com.obdatia.cdfaner.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.obdatia.cdfaner.activity.comment.WriteCommentActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.obdatia.cdfaner.ContentScreens.assertToggleKept;
import static com.obdatia.cdfaner.ContentScreens.click;
import static com.obdatia.cdfaner.ContentScreens.follow;
import static com.obdatia.cdfaner.ContentScreens.next;
import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.shows;
import static com.obdatia.cdfaner.ContentScreens.signInNewUser;
import static com.obdatia.cdfaner.ContentScreens.tap;
import static com.obdatia.cdfaner.ContentScreens.text;
import static com.obdatia.cdfaner.ContentScreens.toast;
import static com.obdatia.cdfaner.ContentScreens.until;
import static com.obdatia.cdfaner.ContentScreens.whileRequestsTimeOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /** The store screen as the router opens it for a store id, once the store is shown. */
    static StoreDetailActivity store(String id) {
        // Passing the condition a.detail != null keeps callers from reading the views before the
        // store's data is set.
        return open(StoreDetailActivity.class, a -> a.detail != null, id);
    }

    @Test
    public void showsTheBackendsStoreItsDishesAndComments() {
        StoreDetailActivity activity = store("1");
        assertEquals("Store 1 Kitchen", text(activity, R.id.tv_title));
        assertEquals("1 Food Street, Chengdu", text(activity, R.id.tv_location));
        assertEquals("Sichuan spicy", text(activity, R.id.tv_address));
        assertEquals("Dish 2", text(activity.findViewById(R.id.ll_dish_container), R.id.tv_item_title));
        // The comment count in the button text is the backend's figure for store 1, which is
        // twelve comments.
        assertEquals("共有12条评论,", text(activity, R.id.btn_show_comment));
    }

    @Test
    public void collectingTheStoreIsKeptByTheBackend() throws Exception {
        signInNewUser();
        // The screen is passed as a supplier rather than as an instance, so the helper can open
        // store 5 more than once.
        assertToggleKept(() -> store("5"), R.id.tv_eat);
    }

    @Test
    public void collectingTakesNoSecondTapUntilTheBackendAnswered() throws Exception {
        signInNewUser();
        StoreDetailActivity activity = store("5");
        View like = activity.findViewById(R.id.ll_like);
        String before = text(activity, R.id.tv_eat);
        tap(like);
        assertFalse(like.isClickable()); // a second tap now would toggle the store back
        // A change in the tv_eat label is how the test knows the backend has answered, and only
        // then must the like view take taps again.
        until(() -> !text(activity, R.id.tv_eat).equals(before));
        assertTrue(like.isClickable());
    }

    @Test
    public void aReviewWrittenFromTheStoreShowsOnIt() throws Exception {
        signInNewUser();
        StoreDetailActivity activity = store("7");
        activity.findViewById(R.id.ll_comment).performClick();
        WriteCommentActivity write = follow(activity, WriteCommentActivity.class);
        assertTrue(write.findViewById(R.id.rb_score_store).isShown()); // a store review has stars
        ((RatingBar) write.findViewById(R.id.rb_score_store)).setRating(4);
        // The nano-time suffix makes the text unique, so a review left by an earlier test cannot
        // satisfy the final check.
        String text = "Review " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_content)).setText(text);
        click(write, R.id.tv_right);
        // The check runs on the store screen that opened the writer, so it passes only if that
        // screen shows the new review after the submit.
        until(() -> shows(activity.findViewById(R.id.ll_comment_container), text));
    }

    @Test
    public void askingForATastingShowsTheBackendsAnswer() throws Exception {
        signInNewUser();
        StoreDetailActivity activity = store("5");
        click(activity, R.id.btn_test);
        // The toast appears only once the backend has replied, so the test waits for it before
        // comparing its text.
        until(() -> toast() != null);
        assertEquals("平身,范儿姐已收到", toast());
    }

    @Test
    public void collectingWhenLoggedOutOpensLogin() {
        StoreDetailActivity activity = store("5");
        click(activity, R.id.ll_like);
        // No sign-in comes before this tap, so the next started screen must be the login.
        assertEquals(LoginActivity.class.getName(), next(activity));
    }

    @Test
    public void aStoreRequestThatTimesOutClosesTheDialogAndSaysSo() {
        // Here open has no readiness condition, because the store details never arrive while
        // requests time out.
        whileRequestsTimeOut(() -> open(StoreDetailActivity.class, "1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("服务器开小差了", toast());
    }
}
