package com.obdatia.cdfaner.utils;

import android.app.Activity;
import android.widget.Toast;

import com.obdatia.cdfaner.activity.PayResultActivity;
import com.pritaren.commonjar.activity.BaseActivity;

/**
 * Pays an order with WeChat pay or Alipay. No payment SDK is part of this build, so every payment
 * ends unpaid; only a test's own setPaid call may make it succeed.
 */
public class PayUtils {

    private static boolean paid = false;

    private Activity activity;
    private String totalPrice;
    private String subject;
    private String orderId;

    public PayUtils(Activity activity, String totalPrice, String desc, String subject, String orderId) {
        this.activity = activity;
        this.totalPrice = totalPrice;
        this.subject = subject;
        this.orderId = orderId;
    }

    /**
     * For tests only: what the payment services answer from now on.
     */
    static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * WeChat reports a paid order to the result screen.
     */
    public void WxPay() {
        if (paid) {
            ((BaseActivity) activity).skip(PayResultActivity.class, true, orderId);
        } else {
            notPaid();
        }
    }

    /**
     * Alipay: callback hears of a paid order.
     */
    public void zhifubaoPay(ICallPayResult callback) {
        if (paid) {
            callback.callSuccessPayResult(orderId);
        } else {
            notPaid();
        }
    }

    private void notPaid() {
        Toast.makeText(activity, "支付未完成：" + subject + " " + totalPrice + "元", Toast.LENGTH_SHORT).show();
    }

    public interface ICallPayResult {
        void callSuccessPayResult(String result);
    }
}
