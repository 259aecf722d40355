package com.obdatia.cdfaner.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.obdatia.cdfaner.activity.MainTabVPActivity;
import com.obdatia.cdfaner.activity.comment.WriteCommentActivity;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The circle tab of the main screen: the backend's posts under the user's header, liking one, publishing one. */
@RunWith(RobolectricTestRunner.class)
public class FanerCircleFragmentTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void theCircleTabListsTheBackendsPostsUnderTheUser() throws Exception {
        SignedIn.as("13800000001", "secret1");
        FanerCircleFragment circle = circleTab();
        assertEquals("Xiaoming", ListRows.text(ListRows.row(circle.getRecyclerView(), 0), R.id.tv_header_name));
        View post = ListRows.row(circle.getRecyclerView(), 1);
        assertEquals("Lili", ListRows.text(post, R.id.tv_name));
        assertEquals("Post 1: lunch at Store 2, the dumplings were great.", ListRows.text(post, R.id.tv_desc));
    }

    @Test
    public void likingAPostCountsTheLikeInTheBackend() throws Exception {
        SignedIn.as("13800000001", "secret1");
        int before = likes();
        View post = ListRows.row(circleTab().getRecyclerView(), 1);
        String shown = ListRows.text(post, R.id.tv_like_num);

        post.findViewById(R.id.fl_like).performClick();
        ContentScreens.until(() -> !ListRows.text(post, R.id.tv_like_num).equals(shown));
        assertEquals(Integer.parseInt(shown) + 1, Integer.parseInt(ListRows.text(post, R.id.tv_like_num)));
        assertEquals(before + 1, likes());
    }

    @Test
    public void aPublishedPostLeadsTheCircle() throws Exception {
        SignedIn.as("13800000001", "secret1");
        FanerCircleFragment circle = circleTab();
        ListRows.row(circle.getRecyclerView(), 1);
        // as the main screen's "+" window opens it for a circle post
        WriteCommentActivity write = ContentScreens.open(WriteCommentActivity.class, "", "", WriteCommentActivity.FOOD_PICTURE_LIST);
        TextView location = write.findViewById(R.id.current_location_tv);
        ContentScreens.until(() -> location.getText().length() > 0);
        ((EditText) write.findViewById(R.id.et_content)).setText("Hotpot night with friends");
        write.findViewById(R.id.tv_right).performClick();
        ContentScreens.until(write::isFinishing);

        ContentScreens.until(() -> ListRows.text(ListRows.row(circle.getRecyclerView(), 1), R.id.tv_desc).equals("Hotpot night with friends"));
        View post = ListRows.row(circle.getRecyclerView(), 1);
        assertEquals("Xiaoming", ListRows.text(post, R.id.tv_name));
        assertEquals(location.getText().toString(), ListRows.text(post, R.id.tv_location));
    }

    @Test
    public void loggedOutTheHeaderSaysSoAndALikeOpensTheLogin() {
        FanerCircleFragment circle = circleTab();
        assertEquals("未登录", ListRows.text(ListRows.row(circle.getRecyclerView(), 0), R.id.tv_header_name));
        ListRows.row(circle.getRecyclerView(), 1).findViewById(R.id.fl_like).performClick();
        assertEquals(LoginActivity.class.getName(), ContentScreens.next(circle.activity));
    }

    private static FanerCircleFragment circleTab() {
        MainTabVPActivity main = ContentScreens.open(MainTabVPActivity.class);
        main.findViewById(R.id.tab_find_layout).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FanerCircleFragment) {
                return (FanerCircleFragment) f;
            }
        }
        throw new AssertionError("no circle tab");
    }

    /** Post 1's like count as the backend holds it. */
    private static int likes() throws Exception {
        Map<String, Object> post = SignedIn.read("https://api.foodcircle.example/api/food_circle/detail/1");
        return ((Number) ((Map<?, ?>) post.get("data")).get("like_num")).intValue();
    }
}
