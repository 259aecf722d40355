/*
 * Binds OrderActivity's four order labels and three buttons, and sends taps on btn_wxpay,
 * btn_zfbpay and btn_submit to wxPay, zfbPay and redMoneyPay. The buttons are kept in two places.
 * They are activity fields, so doBusiness can show or hide them, and private references here for
 * unbind. unbind nulls the seven fields, detaches the three listeners and refuses a second call.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Saved so unbind can detach listeners even after the matching activity fields are nulled.
   */
  private View wxPayView;

  private View zfbPayView;

  private View submitView;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderCast = Utils.findRequiredViewAsType(source, R.id.tv_order_cast, "field 'tvOrderCast'", TextView.class);
    // Each button is found once, cast to Button for the field and reused as the click target. A
    // missing id or wrong type throws with both the field and the method named.
    view = Utils.findRequiredView(source, R.id.btn_wxpay, "field 'btnWxpay' and method 'wxPay'");
    target.btnWxpay = Utils.castView(view, R.id.btn_wxpay, "field 'btnWxpay'", Button.class);
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zfbpay, "field 'btnZfbpay' and method 'zfbPay'");
    target.btnZfbpay = Utils.castView(view, R.id.btn_zfbpay, "field 'btnZfbpay'", Button.class);
    zfbPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zfbPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'redMoneyPay'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    // The debouncing listener filters rapid repeated taps before redMoneyPay sends its request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redMoneyPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderTitle = null;
    target.tvOrderDesc = null;
    target.tvOrderNum = null;
    target.tvOrderCast = null;
    target.btnWxpay = null;
    target.btnZfbpay = null;
    target.btnSubmit = null;

    // Detaching the listeners keeps a later tap from calling pay methods on an unbound activity.
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    zfbPayView.setOnClickListener(null);
    zfbPayView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
