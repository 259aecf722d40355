/*
 * Checks a logged-in user's discount card bag. The bag lists only unused cards, and a coupon
 * bought through the purchase, order and result screens is added to it.
 */
package com.obdatia.cdfaner.activity.me;

import android.app.Activity;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.PurchaseActivity;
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

    @Test
    public void aCouponPaidWithRedMoneyGoesIntoTheCardBag() {
        Shopper.logIn();
        PurchaseActivity purchase = Shopper.open(PurchaseActivity.class, "5");
        Shopper.click(purchase.findViewById(R.id.btn_submit));
        // Each submit starts the next screen, and follow returns the screen that the previous one
        // started, so the steps must run in this order: purchase, order, result, bag.
        Activity order = Shopper.follow(purchase);
        Shopper.click(order.findViewById(R.id.btn_submit));
        Activity result = Shopper.follow(order);
        assertTrue(Shopper.texts(result), Shopper.texts(result).contains("优惠卷已放入卡包"));

        // The link text on the result screen opens the card bag, which must now hold the coupon
        // just bought.
        Shopper.clickText(result, "查看我的卡包");
        String bag = Shopper.texts(Shopper.follow(result));
        assertTrue(bag, bag.contains("Red packet dessert"));
    }
}
