/*
 * Checks that PayUtils.zhifubaoPay reports to its callback only after the static paid switch is
 * set. tearDown puts the switch back so later tests start unpaid.
 */
package com.obdatia.cdfaner.utils;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {

    @After
    public void tearDown() {
        // The paid flag is static and outlives the test instance, so without this reset a true
        // value would carry into every later test in the same JVM.
        PayUtils.setPaid(false);
    }

    @Test
    public void anOrderStaysUnpaidUnlessTheTestSaysOtherwise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> paid = new ArrayList<>();
        PayUtils.ICallPayResult callback = new PayUtils.ICallPayResult() {
            @Override
            public void callSuccessPayResult(String result) {
                paid.add(result);
            }
        };
        // The flag has not been set yet, so the assertion below expects this call to leave the
        // callback untouched.
        new PayUtils(activity, "9.90", "desc", "subject", "order-1").zhifubaoPay(callback);
        assertEquals(0, paid.size());

        // The order, amount and callback are the same as above; only the switch differs, so the
        // second call adds exactly one result.
        PayUtils.setPaid(true);
        new PayUtils(activity, "9.90", "desc", "subject", "order-1").zhifubaoPay(callback);
        assertEquals(1, paid.size());
    }
}
