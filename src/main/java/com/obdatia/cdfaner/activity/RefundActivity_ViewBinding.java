/*
 * Binds the code container and money text of RefundActivity, and sends debounced btn_submit clicks
 * to refund(). unbind nulls those fields, detaches the listener, and throws IllegalStateException
 * if called a second time.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  private View btnSubmitView;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    target.ll_code_container = Utils.findRequiredViewAsType(source, R.id.ll_code_container, "field 'll_code_container'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // The submit button is not an activity field, so only its click is wired. It is kept in
    // btnSubmitView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'refund'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refund();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind hits the guard above.
    this.target = null;

    target.ll_code_container = null;
    target.tv_money = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
