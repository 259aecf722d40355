/*
 * Checks the coupon screen opened with a title and "1". Today's tab shows coupon 3 and not coupon
 * 1, the tomorrow tab shows the reverse, and the past-coupons link opens
 * FanerCouponHistoryActivity with its own list. The test does no login.
 */
package com.obdatia.cdfaner.activity.home;

import android.app.Activity;

import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FanerCouponActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void eachDayShowsItsCouponsAndThePastOnesHaveTheirOwnList() {
        FanerCouponActivity coupons = Shopper.open(FanerCouponActivity.class, "Coupons", "1");
        String today = Shopper.texts(coupons);
        assertTrue(today, today.contains("Coupon 3: set meal"));
        // Each tab has an assertFalse as well, so it must replace the list rather than add to it.
        assertFalse(today, today.contains("Coupon 1: set meal"));

        Shopper.clickText(coupons, "Tomorrow");
        String tomorrow = Shopper.texts(coupons);
        assertTrue(tomorrow, tomorrow.contains("Coupon 1: set meal"));
        assertFalse(tomorrow, tomorrow.contains("Coupon 3: set meal"));

        Shopper.clickText(coupons, "往期回顾");
        // follow returns the activity the past-coupons link started.
        Activity history = Shopper.follow(coupons);
        assertEquals(FanerCouponHistoryActivity.class, history.getClass());
        assertTrue(Shopper.texts(history), Shopper.texts(history).contains("Past coupon 1"));
    }
}
