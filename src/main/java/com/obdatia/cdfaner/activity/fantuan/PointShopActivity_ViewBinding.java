/*
 * Binds PointShopActivity's fields to its layout views and wires tab1, tab2 and header as click
 * handlers for three of those views. The clicked views are kept in fields so that unbind can
 * remove their listeners after clearing the activity's fields.
 */
package com.obdatia.cdfaner.activity.fantuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.CustomViewPager;
import com.obdatia.cdfaner.widget.MarqueeView;
import com.obdatia.cdfaner.widget.ScrollNumberView.MultiScrollNumberView;

public class PointShopActivity_ViewBinding implements Unbinder {
  private PointShopActivity target;

  private View tab1View;

  private View tab2View;

  private View headerView;

  @UiThread
  public PointShopActivity_ViewBinding(PointShopActivity target) {
    // With no explicit source view, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointShopActivity_ViewBinding(final PointShopActivity target, View source) {
    this.target = target;

    View view;
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", CustomViewPager.class);
    // A single required lookup supplies both the ll_tab1 field and its click handler; castView
    // then checks the view's type.
    view = Utils.findRequiredView(source, R.id.ll_tab1, "field 'll_tab1' and method 'tab1'");
    target.ll_tab1 = Utils.castView(view, R.id.ll_tab1, "field 'll_tab1'", LinearLayout.class);
    tab1View = view;
    // The debouncing listener ignores a click that comes in before the previous one has finished
    // posting, so rapid taps call tab1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab2, "field 'll_tab2' and method 'tab2'");
    target.ll_tab2 = Utils.castView(view, R.id.ll_tab2, "field 'll_tab2'", LinearLayout.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab2();
      }
    });
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tv_myfantuan_num = Utils.findRequiredViewAsType(source, R.id.tv_myfantuan_num, "field 'tv_myfantuan_num'", MultiScrollNumberView.class);
    target.rl_notify = Utils.findRequiredViewAsType(source, R.id.rl_notify, "field 'rl_notify'", RelativeLayout.class);
    target.mv_notify = Utils.findRequiredViewAsType(source, R.id.mv_notify, "field 'mv_notify'", MarqueeView.class);
    // ll_header only gets a click handler and is not stored in an activity field.
    view = Utils.findRequiredView(source, R.id.ll_header, "method 'header'");
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.header();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointShopActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.ll_tab1 = null;
    target.ll_tab2 = null;
    target.ll_main = null;
    target.tv_myfantuan_num = null;
    target.rl_notify = null;
    target.mv_notify = null;

    // Removing the listeners means the views no longer reference the activity through their click
    // handlers.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    headerView.setOnClickListener(null);
    headerView = null;
  }
}
