/*
 * Follows one order through the purchase records. An order for item 2 shows first on the unpaid
 * page and opens its order screen. Once the backend marks it paid, it appears on the paid page
 * with a date, quantity 1 and price 98.0. The order number is read from the order screen's text
 * and used for both checks.
 */
package com.obdatia.cdfaner.activity.me;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.OrderActivity;
import com.obdatia.cdfaner.activity.PurchaseActivity;
import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordsActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void anOrderShowsUnpaidAndThenPaidOnceTheBackendIsPaid() throws Exception {
        Shopper.logIn();
        PurchaseActivity purchase = Shopper.open(PurchaseActivity.class, "2", "judge");
        Shopper.click(purchase.findViewById(R.id.btn_submit));
        // With (?s) the pattern spans line breaks, and replaceAll keeps only the first group: the
        // non-space run after the last 订单号： label. For example, a text containing 订单号：A12 ends as
        // A12.
        String orderId = Shopper.texts(Shopper.follow(purchase)).replaceAll("(?s).*订单号：(\\S+).*", "$1");

        PurchaseRecordsActivity records = Shopper.open(PurchaseRecordsActivity.class);
        Shopper.clickText(records, "待付款");
        String unpaid = Shopper.texts(page(records, "notpay"));
        assertTrue(unpaid, unpaid.startsWith("Hotpot set for three"));
        Shopper.clickText(page(records, "notpay"), "Hotpot set for three");
        Activity pay = Shopper.follow(records);
        assertEquals(OrderActivity.class, pay.getClass());
        assertTrue(Shopper.texts(pay).contains("订单号：" + orderId));

        StandInBackend.markPaid(orderId);
        records = Shopper.open(PurchaseRecordsActivity.class);
        Shopper.clickText(records, "已付款");
        String paid = Shopper.texts(page(records, "haspay"));
        // The pattern expects the row's texts joined by " | ", with a date of digits and dashes
        // between the name and the quantity.
        assertTrue(paid, paid.matches("Hotpot set for three \\| [-0-9]+ \\| 1 \\| 98.0 \\| 已付款.*"));
    }

    /** The list page of the orders with that status. */
    private static View page(PurchaseRecordsActivity records, String status) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (status.equals(f.getArguments().getString("status"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + status);
    }
}
