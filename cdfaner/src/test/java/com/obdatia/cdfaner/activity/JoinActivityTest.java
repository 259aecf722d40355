/*
 * Signs a shopper in before each test, then opens the join screen by activity id, with an extra
 * "judge" in two tests. Three outcomes are checked. A paid activity leads to an order screen with
 * its price and details, and the payment answers unpaid. An activity that asks for a note refuses
 * to submit without one. An already joined activity closes at once.
 */
package com.obdatia.cdfaner.activity;

import android.app.Activity;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Before
    public void logIn() {
        Shopper.logIn();
    }

    @Test
    public void signingUpForAPaidActivityMakesAnOrderToPay() {
        JoinActivity join = Shopper.open(JoinActivity.class, "3", "judge");
        assertTrue(Shopper.texts(join), Shopper.texts(join).contains("Sichuan cooking class"));
        Shopper.click(join.findViewById(R.id.btn_submit));

        // Shopper.follow builds the screen that the submit started, which must be the order
        // screen.
        Activity order = Shopper.follow(join);
        assertEquals(ActOrderActivity.class, order.getClass());
        String texts = Shopper.texts(order);
        // The order text must show the amount due of 50.0, an order number beginning with O, and
        // the activity's address and phone.
        assertTrue(texts, texts.contains("Sichuan cooking class") && texts.contains("需付款：¥ 50.0") && texts.contains("订单号：O")
                && texts.contains("活动地址：7 Food Street") && texts.contains("联系电话：028-88880007"));
        Shopper.click(order.findViewById(R.id.btn_zfbpay));
        // An unpaid payment answer must start no further screen.
        assertNull("payment answers unpaid", shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void anActivityThatAsksForANoteWantsOne() {
        JoinActivity join = Shopper.open(JoinActivity.class, "1");
        Shopper.click(join.findViewById(R.id.btn_submit));
        assertEquals("请填写备注信息", ShadowToast.getTextOfLatestToast());
        // The screen stays open so the note can still be entered.
        assertFalse(join.isFinishing());
    }

    @Test
    public void anActivitySignedUpForAlreadyClosesTheScreen() {
        // For activity 1 with "judge", the screen is finishing already when setup returns.
        assertTrue(Shopper.open(JoinActivity.class, "1", "judge").isFinishing());
    }
}
