/*
 * Drives the message centre for a signed-in user: each category row of rl_list is tapped through
 * the open helper, and the screen it starts is checked against the backend's messages. As the
 * casts show, position 0 is system messages, 1 store recommendations, 2 replies, 3 critic updates,
 * 4 my comments and 5 likes. A logged-out open finishes the centre and starts the login.
 */
package com.obdatia.cdfaner.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.activity.ExpertUpdateActivity;
import com.obdatia.cdfaner.activity.GoodStoresRecommendActivity;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.obdatia.cdfaner.activity.ReplyActivity;
import com.obdatia.cdfaner.activity.SystemMsgActivity;
import com.obdatia.cdfaner.activity.comment.LikedActivity;
import com.obdatia.cdfaner.activity.comment.MyCommentActivity;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre: its categories from the backend, each opening its list, and the new marks. */
@RunWith(RobolectricTestRunner.class)
public class MsgIndexActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void readingTheSystemMessagesClearsTheirNewMark() throws Exception {
        SignedIn.as("13800000001", "secret1");
        MsgIndexActivity index = ContentScreens.open(MsgIndexActivity.class);
        View system = ListRows.row(index, R.id.rl_list, 0);
        assertEquals("System", ListRows.text(system, R.id.tv_name));
        // The system row starts with its new-message mark visible, and the test later expects the
        // mark gone once the messages have been read.
        assertEquals(View.VISIBLE, system.findViewById(R.id.iv_has_msg).getVisibility());

        SystemMsgActivity notices = (SystemMsgActivity) open(index, 0);
        RecyclerView list = notices.findViewById(R.id.rl_list);
        // Row 0 is fetched only so that the first page is in the list before its item count is
        // taken.
        ListRows.row(list, 0);
        int firstPage = list.getAdapter().getItemCount();
        // Scrolling far past the end reaches the bottom of the list, and a growing item count
        // shows that a second page was loaded and added.
        list.scrollBy(0, 100000);
        ContentScreens.until(() -> list.getAdapter().getItemCount() > firstPage);

        // A fresh message centre is opened so the mark reflects what the backend now reports.
        View again = ListRows.row(ContentScreens.open(MsgIndexActivity.class), R.id.rl_list, 0);
        assertEquals(View.GONE, again.findViewById(R.id.iv_has_msg).getVisibility());
    }

    @Test
    public void eachCategoryListsWhatTheBackendHolds() throws Exception {
        SignedIn.as("13800000001", "secret1");
        MsgIndexActivity index = ContentScreens.open(MsgIndexActivity.class);

        View store = ListRows.row((GoodStoresRecommendActivity) open(index, 1), R.id.rl_list, 0);
        assertEquals("Store 1 Kitchen opened near you", ListRows.text(store, R.id.tv_title));
        View critic = ListRows.row((ExpertUpdateActivity) open(index, 3), R.id.rl_list, 0);
        assertEquals("New article 1 from a critic you follow", ListRows.text(critic, R.id.tv_title));
        assertEquals("the critic who wrote article 1", "Food critic 1", ListRows.text(critic, R.id.tv_name));

        View reply = ListRows.row((ReplyActivity) open(index, 2), R.id.rl_list, 0);
        assertEquals("Dawei", ListRows.text(reply, R.id.tv_comm_nick));
        assertEquals("回复你：", ListRows.text(reply, R.id.iv_comm_user_text));
        assertEquals("Reply 1 to your comment.", ListRows.text(reply, R.id.iv_comm_content));

        View mine = ListRows.row((MyCommentActivity) open(index, 4), R.id.rl_list, 0);
        // My own comments carry the nickname 我, and only the prefix of their content is fixed.
        assertEquals("我", ListRows.text(mine, R.id.tv_comm_nick));
        assertTrue(ListRows.text(mine, R.id.iv_comm_content).startsWith("Comment "));

        View liked = ListRows.row((LikedActivity) open(index, 5), R.id.rl_list, 0);
        assertEquals("Dawei", ListRows.text(liked, R.id.tv_comm_nick));
    }

    @Test
    public void aGoodStoreOrCriticUpdateRowOpensItsArticle() throws Exception {
        SignedIn.as("13800000001", "secret1");
        MsgIndexActivity index = ContentScreens.open(MsgIndexActivity.class);
        GoodStoresRecommendActivity stores = (GoodStoresRecommendActivity) open(index, 1);
        ListRows.row(stores, R.id.rl_list, 0).findViewById(R.id.ll_item).performClick();
        // The store recommendation row leads to article 15 and the critic row to article 1, each
        // read from the DetailActivity extra.
        assertEquals("the article on Store 1 Kitchen", "15", article(stores));
        ExpertUpdateActivity critic = (ExpertUpdateActivity) open(index, 3);
        ListRows.row(critic, R.id.rl_list, 0).findViewById(R.id.ll_item).performClick();
        assertEquals("the critic's new article 1", "1", article(critic));
    }

    /** The id of the article the screen opened (DetailActivity's extra "0"). */
    private static Object article(Activity activity) {
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so each call sees the next one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getSerializableExtra("0");
    }

    @Test
    public void loggedOutOpensTheLoginInstead() {
        MsgIndexActivity index = ContentScreens.open(MsgIndexActivity.class);
        // Without a signed-in user, the centre finishes itself at once and starts the login.
        assertTrue(index.isFinishing());
        assertEquals(LoginActivity.class.getName(), ContentScreens.next(index));
    }

    /** Taps the category at position and starts the screen it opens. */
    private static Activity open(MsgIndexActivity index, int position) throws Exception {
        // The tap goes to the row's rl_item view, not to the row itself.
        ListRows.row(index, R.id.rl_list, position).findViewById(R.id.rl_item).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        // The class named in the intent is loaded reflectively and built with that same intent, so
        // the new screen sees the extras the centre put in. setup() then takes it through its
        // lifecycle up to resumed and visible.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
}
