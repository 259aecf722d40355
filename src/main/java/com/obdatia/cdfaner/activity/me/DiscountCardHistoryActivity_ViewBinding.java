/*
 * Binds the list container and the no-content ViewStub of the expired-card list to the activity by
 * required lookups. unbind nulls both fields and throws IllegalStateException if it is called a
 * second time.
 */
package com.obdatia.cdfaner.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class DiscountCardHistoryActivity_ViewBinding implements Unbinder {
  private DiscountCardHistoryActivity target;

  @UiThread
  public DiscountCardHistoryActivity_ViewBinding(DiscountCardHistoryActivity target) {
    // Uses the window's decor view, so the content view must already be set when this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountCardHistoryActivity_ViewBinding(DiscountCardHistoryActivity target,
      View source) {
    this.target = target;

    target.recycler_view_rl = Utils.findRequiredViewAsType(source, R.id.recycler_view_rl, "field 'recycler_view_rl'", RelativeLayout.class);
    target.no_content_view_stub = Utils.findRequiredViewAsType(source, R.id.layout_no_content_view_stub, "field 'no_content_view_stub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountCardHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.recycler_view_rl = null;
    target.no_content_view_stub = null;
  }
}
