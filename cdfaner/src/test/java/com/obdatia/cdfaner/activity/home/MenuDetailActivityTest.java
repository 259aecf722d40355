/*
 * Checks that the store screen's more-dishes control leads to the menu screen, and that the menu,
 * once loaded from the backend, lists a dish together with its price.
 */
package com.obdatia.cdfaner.activity.home;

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
import static com.obdatia.cdfaner.ContentScreens.until;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuDetailActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void theStoresMoreDishesShowTheBackendsMenuWithPrices() {
        // The condition a.detail != null holds the test until store 1's details have arrived, so
        // the more-dishes tap acts on a loaded screen.
        StoreDetailActivity store = open(StoreDetailActivity.class, a -> a.detail != null, "1");
        click(store, R.id.tv_dish_more);
        MenuDetailActivity menu = follow(store, MenuDetailActivity.class);
        until(() -> shows(menu, "Dish 2"));
        assertTrue(shows(menu, "¥48"));
    }
}
