/*
 * Checks a circle user's page. The header is row 0 and the user's posts follow. Following another
 * user changes the header's follow label, raises the fan count from 0 to 1, and lists the follower
 * on the fans screen. On the signed-in user's own page, the follow control is gone. Both tests
 * sign in as the user whose id is 1, so user 2's page belongs to someone else.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A circle user's page: their posts under their header, following them, and their fans. */
@RunWith(RobolectricTestRunner.class)
public class FanerCircleUserListActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void followingAUserMakesMeOneOfTheirFans() throws Exception {
        SignedIn.as("13800000001", "secret1");
        FanerCircleUserListActivity page = ContentScreens.open(FanerCircleUserListActivity.class, "2");
        RecyclerView list = page.getRecyclerView();
        View header = ListRows.showing(list, 0, R.id.tv_header_user_name, "Lili");
        // Before the tap, the label shows the not-following text and the fan count is 0.
        assertEquals("关注", ListRows.text(header, R.id.tv_user_header_follow_content));
        assertEquals("0", ListRows.text(header, R.id.tv_num_fans));
        assertEquals("Post 1: lunch at Store 2, the dumplings were great.", ListRows.text(ListRows.row(list, 1), R.id.tv_desc));

        header.findViewById(R.id.ll_user_header_follow).performClick();
        // The fan count is read only after the label has changed, so it reflects the accepted
        // follow.
        ContentScreens.until(() -> ListRows.text(header, R.id.tv_user_header_follow_content).equals("已关注"));
        assertEquals("1", ListRows.text(header, R.id.tv_num_fans));
        header.findViewById(R.id.ll_fans).performClick();
        // Tapping the fans area starts the fans screen, and follow takes it from the page.
        FanerCircleFollowZanActivity fans = ContentScreens.follow(page, FanerCircleFollowZanActivity.class);
        // The new follower is listed first.
        ListRows.showing(fans.getRecyclerView(), 0, R.id.tv_name, "Xiaoming");
    }

    @Test
    public void myOwnPageHasNoFollowButton() throws Exception {
        SignedIn.as("13800000001", "secret1");
        FanerCircleUserListActivity page = ContentScreens.open(FanerCircleUserListActivity.class, "1");
        View header = ListRows.showing(page.getRecyclerView(), 0, R.id.tv_header_user_name, "Xiaoming");
        // GONE rather than INVISIBLE, so the control takes no space in the header.
        assertTrue(header.findViewById(R.id.ll_user_header_follow).getVisibility() == View.GONE);
    }
}
