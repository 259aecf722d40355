/*
 * Binds the three list views of SystemMsgActivity from a root view and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class SystemMsgActivity_ViewBinding implements Unbinder {
  private SystemMsgActivity target;

  @UiThread
  public SystemMsgActivity_ViewBinding(SystemMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMsgActivity_ViewBinding(SystemMsgActivity target, View source) {
    this.target = target;

    // Looks up each id under source and casts it to the field's type; the quoted field name goes
    // into the error raised if the view is missing.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgActivity target = this.target;
    // A second unbind call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the activity no longer holds them.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ll_no_content = null;
  }
}
