/*
 * Fills PointShopFragment's ll_no_content from the inflated layout and clears it on unbind; this
 * binding sets no click listeners.
 */
package com.obdatia.cdfaner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class PointShopFragment_ViewBinding implements Unbinder {
  private PointShopFragment target;

  @UiThread
  public PointShopFragment_ViewBinding(PointShopFragment target, View source) {
    this.target = target;

    // Throws if the layout has no LinearLayout with this id.
    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointShopFragment target = this.target;
    // Calling unbind twice throws, because target was set to null the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ll_no_content = null;
  }
}
