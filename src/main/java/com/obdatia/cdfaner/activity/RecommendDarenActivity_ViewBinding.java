/*
 * Binds the ll_no_content layout of RecommendDarenActivity into its field and nulls it on unbind.
 * The one-argument constructor searches the window's decor view, and a second unbind throws
 * IllegalStateException.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class RecommendDarenActivity_ViewBinding implements Unbinder {
  private RecommendDarenActivity target;

  @UiThread
  public RecommendDarenActivity_ViewBinding(RecommendDarenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendDarenActivity_ViewBinding(RecommendDarenActivity target, View source) {
    this.target = target;

    // Throws if ll_no_content is absent or is not a LinearLayout.
    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendDarenActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ll_no_content = null;
  }
}
