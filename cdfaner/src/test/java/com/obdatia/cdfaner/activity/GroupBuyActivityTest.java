/*
 * Opens the group-buy screen for store 1 with its name and image path. Its text must list the
 * second set meal and voucher but not "Set meal 1 ". The trailing space keeps a name like "Set
 * meal 10" from counting as a match.
 */
package com.obdatia.cdfaner.activity;

import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheStoresGroupBuyOffers() {
        String texts = Shopper.texts(Shopper.open(GroupBuyActivity.class, "1", "Store 1 Kitchen", "uploads/store/1.png"));
        assertTrue(texts, texts.contains("Set meal 2") && texts.contains("Voucher 2"));
        assertFalse(texts, texts.contains("Set meal 1 "));
    }
}
