/*
 * Follows a purchase into OrderActivity, then tests cancelling an order and paying for goods with
 * red money alone. Each test logs in first. buy opens PurchaseActivity with a goods id and
 * "judge", submits, and asserts that OrderActivity comes next. Results are checked afterwards by
 * opening OrderDetailActivity or MyWalletActivity.
 */
package com.obdatia.cdfaner.activity;

import android.app.Activity;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.me.MyWalletActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Before
    public void logIn() {
        Shopper.logIn();
    }

    /**
     * Shared entry for both tests: goods "2" give an order that can be cancelled, and goods "5"
     * one paid with red money only.
     */
    private static Activity buy(String goodsId) {
        PurchaseActivity purchase = Shopper.open(PurchaseActivity.class, goodsId, "judge");
        Shopper.click(purchase.findViewById(R.id.btn_submit));
        Activity order = Shopper.follow(purchase);
        assertEquals(OrderActivity.class, order.getClass());
        return order;
    }

    @Test
    public void aCancelledOrderIsCancelledOnTheBackend() {
        Activity order = buy("2");
        // Read before cancelling, because the order screen finishes once the cancel goes through.
        String orderId = PurchaseActivityTest.orderId(order);
        Shopper.clickText(order, "取消订单");
        // The confirm button sits in a popup, so Shopper.clickPopup finds it by id outside the
        // order's views.
        Shopper.clickPopup(R.id.btn_cancelorder_submit);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        String detail = Shopper.texts(Shopper.open(OrderDetailActivity.class, orderId));
        assertTrue(detail, detail.contains("已取消"));
    }

    @Test
    public void goodsForRedMoneyOnlyArePaidWithRedMoney() {
        Activity order = buy("5");
        // The btn_zfbpay button is not shown for these goods, so btn_submit is what pays.
        assertFalse(order.findViewById(R.id.btn_zfbpay).isShown());
        Shopper.click(order.findViewById(R.id.btn_submit));
        Activity result = Shopper.follow(order);
        assertEquals(PayResultActivity.class, result.getClass());
        assertTrue(Shopper.texts(result), Shopper.texts(result).contains("付款成功"));
        String wallet = Shopper.texts(Shopper.open(MyWalletActivity.class));
        // The wallet is reopened after paying, and its text must show "10.0 元".
        assertTrue(wallet, wallet.contains("10.0 元"));
    }
}
