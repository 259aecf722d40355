/*
 * Tests refund requests through OrderDetailActivity and RefundActivity against StandInBackend,
 * after a login before each test. askRefund opens the order's detail, passes its vo field to
 * RefundActivity, submits and confirms in the dialog. S1 is a paid order whose status text changes
 * after the request. S2 is an unpaid order that the backend refuses, showing a toast.
 */
package com.obdatia.cdfaner.activity;

import android.app.Dialog;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Before
    public void logIn() {
        Shopper.logIn();
    }

    private static void askRefund(String orderId) {
        OrderDetailActivity detail = Shopper.open(OrderDetailActivity.class, orderId);
        // The detail screen's private vo field is read by reflection and passed as the refund
        // screen's extra.
        RefundActivity refund = Shopper.open(RefundActivity.class, (Serializable) ReflectionHelpers.getField(detail, "vo"));
        Shopper.click(refund.findViewById(R.id.btn_submit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Tapping tv_cancel in the latest dialog is what sends the request on in this flow.
        Shopper.click(confirm.findViewById(R.id.tv_cancel));
        // No toast means the request was accepted, so RefundResultActivity must have started; with
        // a toast the caller checks its text instead.
        if (ShadowToast.getTextOfLatestToast() == null) {
            assertEquals(RefundResultActivity.class, Shopper.follow(refund).getClass());
        }
    }

    @Test
    public void aRefundRequestChangesThePaidOrder() {
        OrderDetailActivity detail = Shopper.open(OrderDetailActivity.class, "S1");
        String before = Shopper.texts(detail);
        assertTrue(before, before.contains("申请退款") && before.contains("paid"));

        askRefund("S1");
        // A fresh detail screen is opened so the status is loaded again, not read from the screen
        // opened before.
        String after = Shopper.texts(Shopper.open(OrderDetailActivity.class, "S1"));
        assertTrue(after, after.contains("refund asked for"));
    }

    @Test
    public void anUnpaidOrderCannotBeRefunded() {
        askRefund("S2");
        assertEquals("only a paid order can be refunded", ShadowToast.getTextOfLatestToast());
    }
}
