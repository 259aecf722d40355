package com.obdatia.cdfaner.activity.me;

import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheUsersRedMoney() {
        Shopper.logIn();
        String texts = Shopper.texts(Shopper.open(MyWalletActivity.class));
        assertTrue(texts, texts.contains("20 元"));
    }
}
