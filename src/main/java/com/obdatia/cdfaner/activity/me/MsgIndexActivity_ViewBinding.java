/*
 * Binds the refresh layout, recycler view and empty-state layout of the message list to the
 * activity, each as a required view of the given type. unbind nulls all three fields and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.obdatia.cdfaner.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class MsgIndexActivity_ViewBinding implements Unbinder {
  private MsgIndexActivity target;

  @UiThread
  public MsgIndexActivity_ViewBinding(MsgIndexActivity target) {
    // Uses the window's decor view, so the activity's content view must be set before this binding
    // is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgIndexActivity_ViewBinding(MsgIndexActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call fails at the null check above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ll_no_content = null;
  }
}
