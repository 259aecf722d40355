/*
 * Checks the red money shown in the wallet. The seeded 20 drops to 10 while an order uses red
 * money and returns when that order is cancelled. A timed-out wallet request must close its
 * progress dialog.
 */
package com.obdatia.cdfaner.activity.me;

import android.app.Activity;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.PurchaseActivity;
import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheUsersRedMoney() {
        Shopper.logIn();
        String texts = wallet();
        assertTrue(texts, texts.contains("20 元"));
    }

    /** Runs after showsTheUsersRedMoney (JUnit's order by name hash), which reads the seeded 20. */
    @Test
    public void theRedMoneyOfACancelledOrderComesBack() {
        Shopper.logIn();
        PurchaseActivity purchase = Shopper.open(PurchaseActivity.class, "2");
        Shopper.click(purchase.findViewById(R.id.cb_red));
        Shopper.click(purchase.findViewById(R.id.btn_submit));
        Activity order = Shopper.follow(purchase);
        // Using red money on the purchase of item 2 leaves 10.0 of the 20. The wallet is opened
        // afresh for each read, so it shows the backend's current amount.
        assertTrue(wallet(), wallet().contains("10.0 元"));

        Shopper.clickText(order, "取消订单");
        // Cancelling needs the popup's confirm button, after which the 10 comes back: 10.0 + 10 =
        // 20.0.
        Shopper.clickPopup(R.id.btn_cancelorder_submit);
        assertTrue(wallet(), wallet().contains("20.0 元"));
    }

    @Test
    public void aWalletRequestThatTimesOutClosesTheDialog() {
        ContentScreens.whileRequestsTimeOut(() -> Shopper.open(MyWalletActivity.class));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String wallet() {
        return Shopper.texts(Shopper.open(MyWalletActivity.class));
    }
}
