/*
 * Checks the point shop. Exchanging the Store 1 card shows success, and a reopened shop shows the
 * balance fall from 120 to 20. Tapping the header opens the point records with an earned entry.
 */
package com.obdatia.cdfaner.activity.fantuan;

import android.app.Activity;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PointShopActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void exchangingACardSpendsPoints() {
        Shopper.logIn();
        PointShopActivity shop = Shopper.open(PointShopActivity.class);
        // The balance label and its value are matched together as one joined string.
        assertTrue(Shopper.texts(shop), Shopper.texts(shop).contains("我的饭团： | 120"));

        Shopper.clickText(shop, "Exchange for the Store 1 card");
        assertTrue(Shopper.popupTexts(), Shopper.popupTexts().contains("使用100个饭团兑换"));
        Shopper.clickPopup(R.id.tv_submit);
        Activity result = Shopper.follow(shop);
        assertEquals(ExchangeResultActivity.class, result.getClass());
        assertTrue(Shopper.texts(result), Shopper.texts(result).contains("兑换成功"));

        // A new shop screen reads the balance from the backend again: 120 - 100 = 20.
        shop = Shopper.open(PointShopActivity.class);
        assertTrue(Shopper.texts(shop), Shopper.texts(shop).contains("我的饭团： | 20"));
    }

    @Test
    public void thePointRecordsShowWhatWasEarnedAndWhen() {
        Shopper.logIn();
        PointShopActivity shop = Shopper.open(PointShopActivity.class);
        Shopper.click(shop.findViewById(R.id.ll_header));
        Activity records = Shopper.follow(shop);
        assertEquals(MyFantuanPointActivity.class, records.getClass());
        String texts = Shopper.texts(records);
        // The earned entry, its +10 and its date are checked in one assertion, so a failure prints
        // the whole records screen.
        assertTrue(texts, texts.contains("comment 1") && texts.contains("+10") && texts.contains("2026-12-"));
    }
}
