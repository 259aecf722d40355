/*
 * Opens OnSaleActivity through Shopper.open with a title and an id. It reads the first fragment's
 * text for the current deals and taps a deal to see that DetailActivity starts next. It then
 * switches tabs by the tab's label and reads the second fragment for past deals. Fragment order in
 * the support manager is taken to be the tab order.
 */
package com.obdatia.cdfaner.activity;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnSaleActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheDealsOnNowAndThePastOnesOnTheirTab() {
        OnSaleActivity sale = Shopper.open(OnSaleActivity.class, "On sale", "1");
        // Shopper.texts gathers the fragment view's text, and the message argument prints all of
        // it if a check fails.
        String now = Shopper.texts(sale.getSupportFragmentManager().getFragments().get(0).getView());
        assertTrue(now, now.contains("Tuesday deal 1"));
        assertFalse(now, now.contains("Weekend deal"));
        Shopper.clickText(sale, "Tuesday deal 1");
        assertEquals(DetailActivity.class.getName(), ContentScreens.next(sale));
        Shopper.clickText(sale, "往期回顾");
        String past = Shopper.texts(sale.getSupportFragmentManager().getFragments().get(1).getView());
        assertTrue(past, past.contains("Weekend deal 1"));
    }
}
