/*
 * Opens the nearby list and checks that its first row is the store closest to the device's
 * location. It then follows that row to the store screen and checks the store id the screen
 * receives.
 */
package com.obdatia.cdfaner.activity.home;

import android.support.v7.widget.RecyclerView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.Shopper;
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
public class NearbyActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void listsTheStoresNearestTheLocationFirstAndOpensOne() {
        // The readiness condition passed to open requires at least one laid-out row, because
        // getChildAt(0) below returns null on an empty list.
        NearbyActivity nearby = open(NearbyActivity.class, a -> ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildCount() > 0, "Nearby");
        RecyclerView list = nearby.findViewById(R.id.recyclerView);
        // the location stand-in puts the phone in central Chengdu (30.657, 104.066); store 15 is the nearest
        assertEquals("Store 15 Kitchen", text(list.getChildAt(0), R.id.tv_name));
        Shopper.clickText(list.getChildAt(0), "Store 15 Kitchen");
        StoreDetailActivity store = follow(nearby, StoreDetailActivity.class);
        // The store screen receives its id as a String, in the serializable extra under key "0".
        assertEquals("15", store.getIntent().getSerializableExtra("0"));
    }
}
