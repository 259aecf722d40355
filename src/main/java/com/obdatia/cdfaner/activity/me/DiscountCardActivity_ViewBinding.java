/*
 * Attaches DiscountCardActivity's two layout fields to their views by id, and clears them again on
 * unbind.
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

public class DiscountCardActivity_ViewBinding implements Unbinder {
  private DiscountCardActivity target;

  @UiThread
  public DiscountCardActivity_ViewBinding(DiscountCardActivity target) {
    // With no view given, it searches the window's decor view, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountCardActivity_ViewBinding(DiscountCardActivity target, View source) {
    this.target = target;

    target.recycler_view_rl = Utils.findRequiredViewAsType(source, R.id.recycler_view_rl, "field 'recycler_view_rl'", RelativeLayout.class);
    target.no_content_view_stub = Utils.findRequiredViewAsType(source, R.id.layout_no_content_view_stub, "field 'no_content_view_stub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountCardActivity target = this.target;
    // A second unbind throws instead of passing silently; this.target is nulled first, so only the
    // first call clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view_rl = null;
    target.no_content_view_stub = null;
  }
}
