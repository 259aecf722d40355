/*
 * Tests the critic's page against the class-wide backend rule. The author helper opens the page
 * and waits until the follow button has a label, and followers reads the follower count. The tests
 * check the page's content, the fifth hot article's more link, following as a new user, following
 * when the backend already holds the follow, and following while logged out. The tests that expect
 * the follow to go through call signInNewUser first.
 */
package com.obdatia.cdfaner.activity;

import android.view.View;

import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.Accounts;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.click;
import static com.obdatia.cdfaner.ContentScreens.follow;
import static com.obdatia.cdfaner.ContentScreens.next;
import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.shows;
import static com.obdatia.cdfaner.ContentScreens.signInNewUser;
import static com.obdatia.cdfaner.ContentScreens.text;
import static com.obdatia.cdfaner.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthorInfoActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /** The critic's page as the router opens it for an author id, once it shows. */
    static AuthorInfoActivity author(String id) {
        // A non-empty tv_add_watch is the sign that the backend's answer has been applied to the
        // page. Reading other views before then could find the empty layout.
        return open(AuthorInfoActivity.class, a -> !text(a, R.id.tv_add_watch).isEmpty(), id);
    }

    static int followers(AuthorInfoActivity activity) {
        // Every non-digit is stripped before parsing, so a label like "x 12" gives 12. A label
        // with no digits makes parseInt throw NumberFormatException.
        return Integer.parseInt(text(activity, R.id.tv_watch_num).replaceAll("\\D", ""));
    }


    @Test
    public void showsTheCriticsPageFromTheBackend() {
        AuthorInfoActivity activity = author("1");
        assertEquals("Food critic 1", text(activity, R.id.tv_author_name));
        assertEquals("I eat so you know where to go (1).", text(activity, R.id.tv_desc));
        assertTrue(shows(activity, "Hand-pulled noodles at Old Lane"));
        assertTrue(shows(activity, "Message 1 to the critic: thanks for the tip."));
    }

    @Test
    public void theFifthHotArticleLeadsToAllTheCriticsArticles() {
        AuthorInfoActivity activity = author("1");
        // Index 4 is the fifth row of the recommend list. Its iv_more is asserted shown before the
        // click, so the test proves the page actually displays it.
        View fifth = ListRows.row(activity, R.id.rv_recommend_list, 4);
        assertTrue(fifth.findViewById(R.id.iv_more).isShown());
        fifth.findViewById(R.id.iv_more).performClick();
        // The critic's article list must receive the author id under extra key "0".
        assertEquals("1", follow(activity, DarenFoodTripListActivity.class).getIntent().getSerializableExtra("0"));
    }

    @Test
    public void followingTheCriticIsCountedByTheBackend() throws Exception {
        signInNewUser();
        AuthorInfoActivity activity = author("5");
        int before = followers(activity);
        click(activity, R.id.tv_add_watch);
        until(() -> text(activity, R.id.tv_add_watch).equals("已关注"));
        // The page is opened a second time so that the label and the count are read back from the
        // backend, not only from the first page's local state.
        AuthorInfoActivity again = author("5");
        assertEquals("已关注", text(again, R.id.tv_add_watch));
        assertEquals(before + 1, followers(again));
    }

    @Test
    public void followingACriticFollowedMeanwhileElsewhereShowsFollowed() throws Exception {
        JSONObject user = signInNewUser();
        // The page is opened before the follow is sent straight through the account API, so it
        // still shows the unfollowed label when its button is clicked.
        AuthorInfoActivity activity = author("6");
        // the backend answers 410 (followed already), which the page takes as done
        Accounts.call(Accounts.API + "Api/Author/follow", "authorId", "6", "sid", user.getString("sid"), "token", user.getString("token"));
        click(activity, R.id.tv_add_watch);
        until(() -> text(activity, R.id.tv_add_watch).equals("已关注"));
    }

    @Test
    public void followingWhenLoggedOutOpensLogin() {
        AuthorInfoActivity activity = author("5");
        click(activity, R.id.tv_add_watch);
        // next gives the class name of the next activity the page started.
        assertEquals(LoginActivity.class.getName(), next(activity));
    }
}
