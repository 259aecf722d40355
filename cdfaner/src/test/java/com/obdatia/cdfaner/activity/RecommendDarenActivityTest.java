/*
 * Tests following a critic from RecommendDarenActivity's list. critics opens the list and waits
 * until more than two rows are laid out, so row 2 exists. A newly signed-in user taps the third
 * row's follow icon and waits for its tag to become "1". The test then opens that critic's
 * AuthorInfoActivity to see the follow there. With nobody signed in, the tap leads to
 * LoginActivity instead.
 */
package com.obdatia.cdfaner.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.follow;
import static com.obdatia.cdfaner.ContentScreens.next;
import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.signInNewUser;
import static com.obdatia.cdfaner.ContentScreens.text;
import static com.obdatia.cdfaner.ContentScreens.until;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecommendDarenActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    static RecommendDarenActivity critics() {
        // getChildCount counts the rows laid out, so more than 2 means at least three are on
        // screen.
        return open(RecommendDarenActivity.class, a -> ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildCount() > 2);
    }

    @Test
    public void followingACriticFromTheListShowsOnTheirPage() throws Exception {
        // signInNewUser gives this test an account of its own, under which the follow is made.
        signInNewUser();
        RecommendDarenActivity list = critics();
        View third = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(2);
        assertEquals("Food critic 3", text(third, R.id.tv_item_name));
        View follow = third.findViewById(R.id.iv_item);
        follow.performClick();
        // Tag "1" on the icon is taken as the followed state, and the test waits for it before
        // opening the page.
        until(() -> "1".equals(follow.getTag()));
        Shopper.clickText(third, "Food critic 3");
        AuthorInfoActivity page = follow(list, AuthorInfoActivity.class);
        // Waits until the button has any text before checking which text it is.
        until(() -> !text(page, R.id.tv_add_watch).isEmpty());
        assertEquals("已关注", text(page, R.id.tv_add_watch));
    }

    @Test
    public void followingWhenLoggedOutOpensLogin() {
        RecommendDarenActivity list = critics();
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_item).performClick();
        // next gives the class name of the activity started next: login, in place of a follow.
        assertEquals(LoginActivity.class.getName(), next(list));
    }
}
