/*
 * Opens store "2", taps the second picture of the first comment and checks PicScannerActivity's
 * counter. The counter reads position/total and starts at one: tapping index 1 of two shows "2/2",
 * and paging to item 0 shows "1/2".
 */
package com.obdatia.cdfaner.activity;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.follow;
import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PicScannerActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void aCommentsPictureOpensTheViewerAtItAndPagingCounts() {
        // Waits until the container both exists and holds at least one comment's pictures before
        // any child is read.
        StoreDetailActivity store = open(StoreDetailActivity.class, a -> a.findViewById(R.id.ll_pic_container) != null
                && ((ViewGroup) a.findViewById(R.id.ll_pic_container)).getChildCount() > 0, "2");
        // Child 0 is the first comment's row of pictures; getChildAt(1) below picks its second
        // picture.
        ViewGroup pictures = (ViewGroup) ((ViewGroup) store.findViewById(R.id.ll_pic_container)).getChildAt(0);
        pictures.getChildAt(1).performClick();
        PicScannerActivity viewer = follow(store, PicScannerActivity.class);
        assertEquals("2/2", text(viewer, R.id.tv_current));
        ((ViewPager) viewer.findViewById(R.id.vp_pager)).setCurrentItem(0);
        assertEquals("1/2", text(viewer, R.id.tv_current));
    }
}
