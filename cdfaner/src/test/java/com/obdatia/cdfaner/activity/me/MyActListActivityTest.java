/*
 * Checks a logged-in user's activity sign-ups on the screen's two tabs. The free tab lists the
 * tasting evening but not the paid workshop, and after the paid tab is tapped its page lists the
 * workshop.
 */
package com.obdatia.cdfaner.activity.me;

import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyActListActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void freeAndPaidSignUpsShowOnTheirTabs() {
        Shopper.logIn();
        MyActListActivity acts = Shopper.open(MyActListActivity.class);
        // Fragments are read by index, with the free page at 0 and the paid page at 1.
        String free = Shopper.texts(acts.getSupportFragmentManager().getFragments().get(0).getView());
        assertTrue(free, free.contains("Free tasting evening sign-up"));
        assertFalse(free, free.contains("Dumpling workshop"));
        Shopper.clickText(acts, "付费活动");
        String paid = Shopper.texts(acts.getSupportFragmentManager().getFragments().get(1).getView());
        assertTrue(paid, paid.contains("Dumpling workshop sign-up"));
    }
}
