/*
 * Connects the ll_no_content view of a loaded layout to FanerCircleTopicActivity's field and
 * clears it again on unbind. The constructor needs the layout already present, because the
 * required lookup fails on a missing id. Unbind works once, and a second call throws.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class FanerCircleTopicActivity_ViewBinding implements Unbinder {
  private FanerCircleTopicActivity target;

  @UiThread
  public FanerCircleTopicActivity_ViewBinding(FanerCircleTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanerCircleTopicActivity_ViewBinding(FanerCircleTopicActivity target, View source) {
    this.target = target;

    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanerCircleTopicActivity target = this.target;
    // Clearing the target first is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_content = null;
  }
}
