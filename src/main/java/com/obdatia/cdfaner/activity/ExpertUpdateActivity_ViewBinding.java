/*
 * Binds the three views ExpertUpdateActivity reads: it looks each one up by id in the given root
 * view, casts it to the field's type, and unbind clears the fields again. The one-argument
 * constructor uses the window's decor view as that root. unbind may run only once; a second call
 * throws because target is already null.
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

public class ExpertUpdateActivity_ViewBinding implements Unbinder {
  private ExpertUpdateActivity target;

  @UiThread
  public ExpertUpdateActivity_ViewBinding(ExpertUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertUpdateActivity_ViewBinding(ExpertUpdateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ll_no_content = null;
  }
}
