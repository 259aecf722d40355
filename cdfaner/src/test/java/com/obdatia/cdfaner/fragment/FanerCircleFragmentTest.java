/*
 * Drives the circle tab of the main screen against the backend. circleTab opens MainTabVPActivity,
 * clicks the find tab and takes the FanerCircleFragment from the fragment manager. Row 0 of its
 * list is the header and posts start at row 1. Tests sign in through SignedIn.as where needed,
 * wait for rows with ListRows.showing, act on them, and compare with what the backend holds
 * through SignedIn.read. opened drains the started intents to check that a screen was launched.
 */
package com.obdatia.cdfaner.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.obdatia.cdfaner.activity.MainTabVPActivity;
import com.obdatia.cdfaner.activity.comment.WriteCommentActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleDetailActivity;
import com.obdatia.cdfaner.activity.fanercircle.ChooseBusinessDistrictActivity;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle tab of the main screen: the backend's posts under the user's header, liking one, publishing one. */
@RunWith(RobolectricTestRunner.class)
public class FanerCircleFragmentTest {
    /**
     * One backend for the whole class, so a like or a published post stays in it for later tests.
     */
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void theCircleTabListsTheBackendsPostsUnderTheUser() throws Exception {
        // Signs in before the tab opens, so the header row shows the user's name.
        SignedIn.as("13800000001", "secret1");
        FanerCircleFragment circle = circleTab();
        // Waits until row 1's description holds Post 1's text and returns that row, whose author
        // is then checked.
        View post = ListRows.showing(circle.getRecyclerView(), 1, R.id.tv_desc, "Post 1: lunch at Store 2, the dumplings were great.");
        assertEquals("Lili", ListRows.text(post, R.id.tv_name));
        assertEquals("Xiaoming", ListRows.text(ListRows.row(circle.getRecyclerView(), 0), R.id.tv_header_name));
    }

    @Test
    public void aTapOnAPostsWordsOpensThePost() {
        // No sign-in is needed here: opening a post works logged out.
        FanerCircleFragment circle = circleTab();
        View words = ListRows.showing(circle.getRecyclerView(), 1, R.id.tv_desc, "Post 1: lunch at Store 2, the dumplings were great.").findViewById(R.id.tv_desc);
        // Brings the description on screen before tapping it through ContentScreens.tap.
        ListRows.scrollIntoView(words);
        ContentScreens.tap(words);
        // opened consumes every queued start, so screens started meanwhile do not hide the detail
        // screen.
        assertTrue(opened(circle.activity, FanerCircleDetailActivity.class));
    }

    @Test
    public void likingAPostCountsTheLikeInTheBackend() throws Exception {
        SignedIn.as("13800000001", "secret1");
        // The backend count is read before the tab opens, so the increase checked below comes from
        // this like alone.
        int before = likes();
        View post = ListRows.showing(circleTab().getRecyclerView(), 1, R.id.tv_desc, "Post 1: lunch at Store 2, the dumplings were great.");
        String shown = ListRows.text(post, R.id.tv_like_num);

        post.findViewById(R.id.fl_like).performClick();
        // Waits for the label to change, then requires exactly one more. For example, "3" must
        // become "4".
        ContentScreens.until(() -> !ListRows.text(post, R.id.tv_like_num).equals(shown));
        assertEquals(Integer.parseInt(shown) + 1, Integer.parseInt(ListRows.text(post, R.id.tv_like_num)));
        // The backend must have counted the same single like.
        assertEquals(before + 1, likes());
    }

    @Test
    public void aPublishedPostLeadsTheCircle() throws Exception {
        SignedIn.as("13800000001", "secret1");
        FanerCircleFragment circle = circleTab();
        // Waits for the first load, so the check at row 1 after publishing sees the list refreshed
        // by the new post.
        ListRows.row(circle.getRecyclerView(), 1);
        // as the main screen's "+" window opens it for a circle post
        WriteCommentActivity write = ContentScreens.open(WriteCommentActivity.class, "", "", WriteCommentActivity.FOOD_PICTURE_LIST);
        TextView location = write.findViewById(R.id.current_location_tv);
        // The location label fills asynchronously, and the published post must later show the same
        // text.
        ContentScreens.until(() -> location.getText().length() > 0);
        ((EditText) write.findViewById(R.id.et_content)).setText("Hotpot night with friends");
        // tv_right publishes, and the screen finishing marks the send as done.
        write.findViewById(R.id.tv_right).performClick();
        ContentScreens.until(write::isFinishing);

        // The new post now leads at row 1, ahead of Post 1, with the signed-in name and the
        // written screen's location.
        View post = ListRows.showing(circle.getRecyclerView(), 1, R.id.tv_desc, "Hotpot night with friends");
        assertEquals("Xiaoming", ListRows.text(post, R.id.tv_name));
        assertEquals(location.getText().toString(), ListRows.text(post, R.id.tv_location));
    }

    @Test
    public void theNearbyTabLeadsWithTheNearestPost() throws Exception {
        SignedIn.as("13800000001", "secret1");
        FanerCircleFragment circle = circleTab();
        // Waits for the default order first, so the next wait on row 1 reflects the switch to
        // nearby.
        ListRows.showing(circle.getRecyclerView(), 1, R.id.tv_desc, "Post 1: lunch at Store 2, the dumplings were great.");
        // The nearby control lives in the header row, row 0.
        ListRows.row(circle.getRecyclerView(), 0).findViewById(R.id.ll_header_fanercircle_nearby).performClick();
        // the stand-in location is central Chengdu (30.657, 104.066); post 6 is the nearest
        ListRows.showing(circle.getRecyclerView(), 1, R.id.tv_desc, "Post 6: lunch at Store 7, the dumplings were great.");
    }

    @Test
    public void aChosenBusinessDistrictNarrowsTheCircleToItsPosts() throws Exception {
        SignedIn.as("13800000001", "secret1");
        FanerCircleFragment circle = circleTab();
        ListRows.row(circle.getRecyclerView(), 1);
        // ll_content_title is clicked through the activity, which finds it in the circle tab's
        // views.
        ContentScreens.click(circle.activity, R.id.ll_content_title);
        // Only the start is checked. The chooser is then opened directly rather than from that
        // intent.
        assertTrue(opened(circle.activity, ChooseBusinessDistrictActivity.class));

        ChooseBusinessDistrictActivity choose = ContentScreens.open(ChooseBusinessDistrictActivity.class);
        ViewGroup districts = choose.findViewById(R.id.fl_other_circle);
        // Three district views are expected; the third, index 2, is Jiuyanqiao.
        ContentScreens.until(() -> districts.getChildCount() == 3);
        assertEquals("Jiuyanqiao", ((TextView) districts.getChildAt(2)).getText().toString());
        districts.getChildAt(2).performClick();
        // Picking finishes the chooser at once. The circle then shows Jiuyanqiao's posts with Post
        // 2 first, and the bottom title names the district.
        assertTrue(choose.isFinishing());

        ListRows.showing(circle.getRecyclerView(), 1, R.id.tv_desc, "Post 2: lunch at Store 3, the dumplings were great.");
        assertEquals("Jiuyanqiao", ((TextView) circle.getView().findViewById(R.id.tv_content_title_bottom)).getText().toString());
    }

    @Test
    public void loggedOutTheHeaderSaysSoAndALikeOpensTheLogin() {
        FanerCircleFragment circle = circleTab();
        // No sign-in here, so the header name settles on 未登录 once loaded.
        ContentScreens.until(() -> "未登录".equals(ListRows.text(ListRows.row(circle.getRecyclerView(), 0), R.id.tv_header_name)));
        ListRows.row(circle.getRecyclerView(), 1).findViewById(R.id.fl_like).performClick();
        // A like without a user starts LoginActivity instead of counting.
        assertEquals(LoginActivity.class.getName(), ContentScreens.next(circle.activity));
    }

    /**
     * Clicking the tab first puts the fragment among the manager's fragments. The first
     * FanerCircleFragment found is returned, and none found fails the test.
     */
    private static FanerCircleFragment circleTab() {
        MainTabVPActivity main = ContentScreens.open(MainTabVPActivity.class);
        ContentScreens.click(main, R.id.tab_find_layout);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FanerCircleFragment) {
                return (FanerCircleFragment) f;
            }
        }
        throw new AssertionError("no circle tab");
    }

    /** Whether activity has started a screen of class cls (among the others it started meanwhile). */
    private static boolean opened(Activity activity, Class<?> cls) {
        // Pops started intents until one matches or the queue is empty. Intents popped before the
        // match are consumed and lost to later checks.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Post 1's like count as the backend holds it. */
    private static int likes() throws Exception {
        // The detail answer keeps like_num under data. Casting to Number accepts whichever numeric
        // type the parser produced.
        Map<String, Object> post = SignedIn.read("https://api.foodcircle.example/api/food_circle/detail/1");
        return ((Number) ((Map<?, ?>) post.get("data")).get("like_num")).intValue();
    }
}
