/*
 * Binds the single ll_no_content view of a DarenFoodTripListActivity from its layout and clears it
 * again in unbind, which may run only once.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class DarenFoodTripListActivity_ViewBinding implements Unbinder {
  private DarenFoodTripListActivity target;

  /**
   * Searches from the window's decor view, so the content view must be set first; a missing
   * ll_no_content throws IllegalStateException.
   */
  @UiThread
  public DarenFoodTripListActivity_ViewBinding(DarenFoodTripListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DarenFoodTripListActivity_ViewBinding(DarenFoodTripListActivity target, View source) {
    this.target = target;

    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies then clears target, so a repeated unbind throws instead of nulling again.
    DarenFoodTripListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_content = null;
  }
}
