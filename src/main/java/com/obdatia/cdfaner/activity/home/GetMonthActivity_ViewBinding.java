/*
 * Binds GetMonthActivity's empty-content TextView from a root view and clears it on unbind. With
 * no root given, the window's decor view is used.
 */
package com.obdatia.cdfaner.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class GetMonthActivity_ViewBinding implements Unbinder {
  private GetMonthActivity target;

  @UiThread
  public GetMonthActivity_ViewBinding(GetMonthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetMonthActivity_ViewBinding(GetMonthActivity target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws at bind time.
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetMonthActivity target = this.target;
    // Clearing works only once; a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_no_content = null;
  }
}
