/*
 * Connects MyFantuanPointActivity's empty-state field to its view in the layout and clears the
 * field again on unbind.
 */
package com.obdatia.cdfaner.activity.fantuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class MyFantuanPointActivity_ViewBinding implements Unbinder {
  private MyFantuanPointActivity target;

  @UiThread
  public MyFantuanPointActivity_ViewBinding(MyFantuanPointActivity target) {
    // Without an explicit source view, the window's decor view is used as the root to search from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFantuanPointActivity_ViewBinding(MyFantuanPointActivity target, View source) {
    this.target = target;

    // The lookup is required, so a missing view or one of the wrong type fails here instead of
    // leaving the field null.
    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFantuanPointActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_content = null;
  }
}
