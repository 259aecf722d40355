/*
 * Checks the circle post detail screen. The post is row 0 of its RecyclerView and replies follow
 * from row 1. A sent reply becomes row 1 and raises the reply count by one. The like, collect and
 * follow controls each confirm with a toast. Both tests sign in the same user before opening post
 * 1.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A circle post with its replies; replying to it. */
@RunWith(RobolectricTestRunner.class)
public class FanerCircleDetailActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void aReplySentShowsFirstUnderThePostWithTheCountUp() throws Exception {
        SignedIn.as("13800000001", "secret1");
        FanerCircleDetailActivity detail = ContentScreens.open(FanerCircleDetailActivity.class, "1");
        RecyclerView list = detail.getRecyclerView();
        View post = ListRows.row(list, 0);
        assertEquals("Post 1: lunch at Store 2, the dumplings were great.", ListRows.text(post, R.id.tv_desc));
        // Post 1 starts with 7 replies, as the reply label in the post row shows.
        assertEquals("回复 (7)", ListRows.text(post, R.id.tv_total_reply));
        assertEquals("Circle comment 2: looks tasty.", ListRows.text(ListRows.row(list, 1), R.id.tv_content));

        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("Went there too, great dumplings");
        ContentScreens.click(detail, R.id.tv_send);
        // Row 0 is looked up again on every check rather than reused. The send is treated as done
        // once the count goes from 7 to 8.
        ContentScreens.until(() -> ListRows.text(ListRows.row(list, 0), R.id.tv_total_reply).equals("回复 (8)"));
        // The new reply takes row 1, ahead of the earlier replies.
        View reply = ListRows.row(list, 1);
        // The reply carries the signed-in user's name.
        assertEquals("Xiaoming", ListRows.text(reply, R.id.tv_name));
        assertEquals("Went there too, great dumplings", ListRows.text(reply, R.id.tv_content));
    }

    @Test
    public void likeCollectAndFollowSayWhatWasDone() throws Exception {
        SignedIn.as("13800000001", "secret1");
        FanerCircleDetailActivity detail = ContentScreens.open(FanerCircleDetailActivity.class, "1");
        View post = ListRows.row(detail.getRecyclerView(), 0);
        String[] said = {"liked", "collected", "followed"}; // post 1 is Lili's, none of it done yet
        int[] taps = {R.id.fl_like, R.id.ll_collect, R.id.iv_avator_cover};
        for (int i = 0; i < taps.length; i++) {
            // Toasts are cleared before each tap so the wait sees only the toast this tap causes.
            // Otherwise the previous toast would end the wait at once.
            ShadowToast.reset();
            post.findViewById(taps[i]).performClick();
            ContentScreens.until(() -> ContentScreens.toast() != null);
            // said[i] pairs with taps[i]: the like, then the collect, then a follow through the
            // author's avatar.
            assertEquals(said[i], ContentScreens.toast());
        }
    }
}
