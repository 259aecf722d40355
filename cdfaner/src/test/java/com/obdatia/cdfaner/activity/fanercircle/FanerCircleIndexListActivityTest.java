package com.obdatia.cdfaner.activity.fanercircle;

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

@RunWith(RobolectricTestRunner.class)
public class FanerCircleIndexListActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /** The stand-in location is central Chengdu (30.657, 104.066); post 6 is the nearest, below the header with the user. */
    @Test
    public void theNearbyCircleListsTheNearestPostFirst() throws Exception {
        SignedIn.as("13800000001", "secret1");
        FanerCircleIndexListActivity nearby = ContentScreens.open(FanerCircleIndexListActivity.class);
        ListRows.showing(nearby.getRecyclerView(), 0, R.id.tv_header_name, "Xiaoming");
        ListRows.showing(nearby.getRecyclerView(), 1, R.id.tv_desc, "Post 6: lunch at Store 7, the dumplings were great.");
    }

    /** The nearby list's adapter has no circle fragment: a like goes through the list's own presenter, a follow tap does nothing. */
    @Test
    public void aLikeOnTheNearbyListCountsUpAndAFollowTapDoesNotCrash() throws Exception {
        SignedIn.as("13800000001", "secret1");
        FanerCircleIndexListActivity nearby = ContentScreens.open(FanerCircleIndexListActivity.class);
        View post = ListRows.showing(nearby.getRecyclerView(), 1, R.id.tv_desc, "Post 6: lunch at Store 7, the dumplings were great.");
        int likes = Integer.parseInt(ContentScreens.text(post, R.id.tv_like_num));
        post.findViewById(R.id.fl_like).performClick();
        ContentScreens.until(() -> ContentScreens.text(post, R.id.tv_like_num).equals("" + (likes + 1)));
        post.findViewById(R.id.iv_avator_cover).performClick();
    }
}
