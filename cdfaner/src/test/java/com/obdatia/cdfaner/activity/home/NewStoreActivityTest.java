/*
 * Drives the album screen through to a month's picks. The album for id 1 lists its stores, its
 * right-hand title button opens the month list, and the first month row opens the same screen
 * class with that month's stores. The last check shows that the second screen loaded its own
 * stores rather than the album's.
 */
package com.obdatia.cdfaner.activity.home;

import android.support.v7.widget.RecyclerView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.click;
import static com.obdatia.cdfaner.ContentScreens.follow;
import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.shows;
import static com.obdatia.cdfaner.ContentScreens.text;
import static com.obdatia.cdfaner.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class NewStoreActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheAlbumsStoresAndOpensAPastMonthsPicks() {
        NewStoreActivity stores = open(NewStoreActivity.class, a -> shows(a, "Store 2 Kitchen"), "1");
        assertEquals("吃新鲜", text(stores, R.id.tv_title));
        click(stores, R.id.tv_right);
        GetMonthActivity months = follow(stores, GetMonthActivity.class);
        RecyclerView list = months.findViewById(R.id.recyclerView);
        // Rows are laid out only after the month list has loaded, so the test waits before it taps
        // the first one.
        until(() -> list.getChildCount() > 0);
        // a month's row opens its picks, titled by the month
        list.getChildAt(0).performClick();
        NewStoreActivity picks = follow(months, NewStoreActivity.class);
        assertEquals("Picks of month 1", text(picks, R.id.tv_title));
        until(() -> shows(picks, "Store 12 Kitchen"));
        assertFalse("the album's stores are not the month's", shows(picks, "Store 2 Kitchen"));
    }
}
