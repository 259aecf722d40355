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
public class DiscountCardActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheUsersCardsNotYetUsed() {
        Shopper.logIn();
        String texts = Shopper.texts(Shopper.open(DiscountCardActivity.class));
        assertTrue(texts, texts.contains("Card 1: 20% off") && texts.contains("可使用"));
        assertFalse(texts, texts.contains("Used card"));
    }
}
