/*
 * Binds ll_success of RefundResultActivity from the given root or the window's decor view and
 * nulls it on unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class RefundResultActivity_ViewBinding implements Unbinder {
  private RefundResultActivity target;

  @UiThread
  public RefundResultActivity_ViewBinding(RefundResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundResultActivity_ViewBinding(RefundResultActivity target, View source) {
    this.target = target;

    // Throws if ll_success is absent or is not a LinearLayout.
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundResultActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ll_success = null;
  }
}
