/*
 * Opens the related-store list for the word "Store 12" and waits until "Store 12 Kitchen" shows.
 * It then checks the title and that tapping the row starts StoreDetailActivity with the store's
 * id.
 */
package com.obdatia.cdfaner.activity.search;

import android.content.Intent;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** "相关店铺": every store of the backend that matches the searched word, a tap opening the store. */
@RunWith(RobolectricTestRunner.class)
public class SearchStoreListActivityTest {

    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void theStoresMatchingTheWordAreListedAndATapOpensTheStore() {
        // The predicate makes open wait for the list to fill. The trailing "Store 12" is the word
        // handed to the screen.
        SearchStoreListActivity list = ContentScreens.open(SearchStoreListActivity.class,
                a -> ContentScreens.shows(a.findViewById(R.id.recyclerView), "Store 12 Kitchen"), "Store 12");
        assertEquals("相关店铺", ContentScreens.text(list, R.id.tv_title));
        Shopper.clickText(list, "Store 12 Kitchen");
        // Reads the intent Robolectric recorded for the tap instead of launching the store screen.
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        // The store id is carried as a string under key "0": "12" for Store 12.
        assertEquals("12", store.getExtras().getSerializable("0"));
    }
}
