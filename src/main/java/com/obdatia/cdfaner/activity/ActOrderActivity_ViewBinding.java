/*
 * Binds ActOrderActivity's eight order labels and sends taps on the two pay buttons to wxPay and
 * zfbPay. The bound views and listeners stay in place until unbind. unbind nulls the labels,
 * detaches both listeners and rejects a second call.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class ActOrderActivity_ViewBinding implements Unbinder {
  private ActOrderActivity target;

  /**
   * The pay buttons are not fields of the activity, so these references are the only way unbind
   * can reach them to remove their listeners.
   */
  private View wxPayView;

  private View zfbPayView;

  @UiThread
  public ActOrderActivity_ViewBinding(ActOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActOrderActivity_ViewBinding(final ActOrderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws IllegalStateException that names the field,
    // at bind time.
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    // Looked up as a plain View because only the click is needed. A missing btn_wxpay throws with
    // the method name in the message.
    view = Utils.findRequiredView(source, R.id.btn_wxpay, "method 'wxPay'");
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zfbpay, "method 'zfbPay'");
    zfbPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zfbPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActOrderActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.tvCount = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvContactPhone = null;
    target.tvOrderId = null;
    target.tvRed = null;
    target.tvCost = null;

    // Detaching the listeners stops the buttons from holding the activity and from calling its pay
    // methods after unbind.
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    zfbPayView.setOnClickListener(null);
    zfbPayView = null;
  }
}
