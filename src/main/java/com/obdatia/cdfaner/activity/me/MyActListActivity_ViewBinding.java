/*
 * Binds MyActListActivity's ViewPager and two LinearLayouts from a root view, and routes clicks on
 * the layouts to the activity's later() and ing() methods through debouncing listeners. unbind()
 * undoes this, and it can run only once per binding.
 */
package com.obdatia.cdfaner.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class MyActListActivity_ViewBinding implements Unbinder {
  private MyActListActivity target;

  private View view2131689637;

  private View view2131689636;

  @UiThread
  public MyActListActivity_ViewBinding(MyActListActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActListActivity_ViewBinding(final MyActListActivity target, View source) {
    this.target = target;

    View view;
    target.vp_travel = Utils.findRequiredViewAsType(source, R.id.vp_travel, "field 'vp_travel'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_later, "field 'll_later' and method 'later'");
    target.ll_later = Utils.castView(view, R.id.ll_later, "field 'll_later'", LinearLayout.class);
    // Keeps its own reference to the clickable view so that unbind() can detach the listener after
    // the activity's fields are cleared.
    view2131689637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.later();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ing, "field 'll_ing' and method 'ing'");
    target.ll_ing = Utils.castView(view, R.id.ll_ing, "field 'll_ing'", LinearLayout.class);
    view2131689636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ing();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActListActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_travel = null;
    target.ll_later = null;
    target.ll_ing = null;

    // Listeners are removed through the kept references rather than the activity's fields, which
    // were nulled above.
    view2131689637.setOnClickListener(null);
    view2131689637 = null;
    view2131689636.setOnClickListener(null);
    view2131689636 = null;
  }
}
