/*
 * Attaches the activity's ll_no_content view by id, looked up in the window's decor view or in a
 * given root view. unbind clears the field, and a second unbind throws.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class FanerCircleFollowZanActivity_ViewBinding implements Unbinder {
  private FanerCircleFollowZanActivity target;

  @UiThread
  public FanerCircleFollowZanActivity_ViewBinding(FanerCircleFollowZanActivity target) {
    // With no explicit root, views are found in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanerCircleFollowZanActivity_ViewBinding(FanerCircleFollowZanActivity target, View source) {
    this.target = target;

    // The view with this id must exist and be a LinearLayout for the lookup to succeed.
    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanerCircleFollowZanActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here instead of clearing the
    // field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_content = null;
  }
}
