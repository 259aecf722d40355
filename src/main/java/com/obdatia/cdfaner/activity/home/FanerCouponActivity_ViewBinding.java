/*
 * Binds the three view fields of FanerCouponActivity to views under a root view, and clears them
 * again on unbind.
 */
package com.obdatia.cdfaner.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class FanerCouponActivity_ViewBinding implements Unbinder {
  private FanerCouponActivity target;

  @UiThread
  public FanerCouponActivity_ViewBinding(FanerCouponActivity target) {
    // With no root given, the activity window's decor view is used, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanerCouponActivity_ViewBinding(FanerCouponActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws here, at bind time,
    // instead of failing later.
    target.category_ll = Utils.findRequiredViewAsType(source, R.id.category_ll, "field 'category_ll'", LinearLayout.class);
    target.surplus_time_tv = Utils.findRequiredViewAsType(source, R.id.surplus_time_tv, "field 'surplus_time_tv'", TextView.class);
    target.coupon_null_ll = Utils.findRequiredViewAsType(source, R.id.coupon_null_ll, "field 'coupon_null_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanerCouponActivity target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category_ll = null;
    target.surplus_time_tv = null;
    target.coupon_null_ll = null;
  }
}
