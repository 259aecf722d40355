/*
 * Walks the buying flow from PurchaseActivity through OrderActivity to payment. A login runs
 * before each test, and Payments.succeed(false) runs after each, so a test that made payment
 * succeed leaves it failing for the next. Shopper.open passes the goods id and any further strings
 * as extras. The tests read prices on the purchase screen, submit, follow to the order screen and
 * read the amount due, and orderId pulls the order number from that screen. Goods "1" opened with
 * "judge" closes the screen at once, but opened alone it offers red money.
 */
package com.obdatia.cdfaner.activity;

import android.app.Activity;
import android.widget.TextView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.home.PinGroupActivity;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.obdatia.cdfaner.utils.Payments;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Before
    public void logIn() {
        Shopper.logIn();
    }

    @After
    public void unpaid() {
        Payments.succeed(false);
    }

    /** The order number OrderActivity shows. */
    static String orderId(Activity order) {
        // Takes the first run of non-blank characters after the label; for example, a text with
        // the label followed by "A123 " gives "A123".
        Matcher m = Pattern.compile("订单号：(\\S+)").matcher(Shopper.texts(order));
        // Uses find rather than matches, because the number sits inside all of the screen's text.
        assertTrue(Shopper.texts(order), m.find());
        return m.group(1);
    }

    @Test
    public void buyingCreatesAnOrderThatStaysUnpaid() {
        PurchaseActivity purchase = Shopper.open(PurchaseActivity.class, "2", "judge");
        assertTrue(Shopper.texts(purchase), Shopper.texts(purchase).contains("Hotpot set for three"));
        Shopper.click(purchase.findViewById(R.id.btn_submit));

        Activity order = Shopper.follow(purchase);
        assertEquals(OrderActivity.class, order.getClass());
        assertTrue(Shopper.texts(order), Shopper.texts(order).contains("需付款：98.0元"));
        orderId(order);
        Shopper.click(order.findViewById(R.id.btn_zfbpay));
        // With payment answering unpaid, the order screen starts nothing next; the purchase screen
        // is already finishing once the order has opened.
        assertNull("payment answers unpaid: no result screen", shadowOf(order).getNextStartedActivity());
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void redMoneyComesOffTheOrder() {
        PurchaseActivity purchase = Shopper.open(PurchaseActivity.class, "1");
        TextView total = purchase.findViewById(R.id.tv_total);
        assertEquals("¥ 19.90", total.getText().toString());
        Shopper.click(purchase.findViewById(R.id.cb_red));
        // Ticking cb_red takes the goods' red-money share off the total: 19.90 − 5 = 14.90, which
        // the order later shows with one decimal, as 14.9.
        assertEquals("the goods take 5 of the user's 20", "¥ 14.90", total.getText().toString());
        Shopper.click(purchase.findViewById(R.id.btn_submit));
        assertTrue(Shopper.texts(Shopper.follow(purchase)).contains("需付款：14.9元"));
    }

    @Test
    public void goodsSentByPostCostTheirPostageOnTop() {
        DetailActivity article = Shopper.open(DetailActivity.class, "28");
        Shopper.click(article.findViewById(R.id.btn_buy));
        Activity purchase = Shopper.follow(article);
        assertEquals(PurchaseActivity.class, purchase.getClass());
        assertTrue(purchase.findViewById(R.id.tv_post).isShown());
        assertEquals("运费：¥ 8.00", ((TextView) purchase.findViewById(R.id.tv_transport)).getText().toString());
        ((TextView) purchase.findViewById(R.id.et_post_address)).setText("9 Lane Road");
        // An address is filled in first, since goods sent by post need one.
        Shopper.click(purchase.findViewById(R.id.btn_submit));
        // Postage is added on top: the order asks 33.0, of which 8.00 is postage, so the goods
        // come to 25.0.
        assertTrue(Shopper.texts(Shopper.follow(purchase)).contains("需付款：33.0元"));
    }

    @Test
    public void goodsOrderedAlreadyCloseTheScreen() {
        // isFinishing is read right after opening, with no wait, and no toast may have been shown.
        PurchaseActivity purchase = Shopper.open(PurchaseActivity.class, "1", "judge");
        assertTrue(purchase.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupOpenedAndPaidShowsOnThePinGroupScreen() throws Exception {
        PurchaseActivity purchase = Shopper.open(PurchaseActivity.class, "4", "judge", "0");
        Shopper.click(purchase.findViewById(R.id.btn_submit));
        Activity order = Shopper.follow(purchase);
        assertTrue(Shopper.texts(order), Shopper.texts(order).contains("需付款：30.0元"));

        // The order is marked paid on the backend and Payments is set to succeed before pay is
        // tapped, so a result screen follows; the @After method resets Payments.
        StandInBackend.markPaid(orderId(order));
        Payments.succeed(true);
        Shopper.click(order.findViewById(R.id.btn_zfbpay));
        Activity result = Shopper.follow(order);
        assertEquals(PayResultActivity.class, result.getClass());
        Shopper.clickText(result, "查看拼团详情");
        Activity group = Shopper.follow(result);
        assertEquals(PinGroupActivity.class, group.getClass());
        assertTrue(Shopper.texts(group), Shopper.texts(group).contains("Dim sum for two"));
    }
}
