/*
 * Connects MainTabActivity's seven view fields and its three tab-layout click methods to views
 * found under a root view, and undoes both in unbind. The constructor must run after the
 * activity's layout is set, and unbind may run only once.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class MainTabActivity_ViewBinding implements Unbinder {
  private MainTabActivity target;

  /**
   * Layouts are kept so unbind can remove their click listeners.
   */
  private View view2131689876;

  private View view2131689879;

  private View view2131689882;

  @UiThread
  public MainTabActivity_ViewBinding(MainTabActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainTabActivity_ViewBinding(final MainTabActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.foodIv = Utils.findRequiredViewAsType(source, R.id.tab_food_iv, "field 'foodIv'", ImageView.class);
    target.findIv = Utils.findRequiredViewAsType(source, R.id.tab_find_iv, "field 'findIv'", ImageView.class);
    target.meIv = Utils.findRequiredViewAsType(source, R.id.tab_me_iv, "field 'meIv'", ImageView.class);
    target.foodTv = Utils.findRequiredViewAsType(source, R.id.tab_food_tv, "field 'foodTv'", TextView.class);
    target.findTv = Utils.findRequiredViewAsType(source, R.id.tab_find_tv, "field 'findTv'", TextView.class);
    target.meTv = Utils.findRequiredViewAsType(source, R.id.tab_me_tv, "field 'meTv'", TextView.class);
    target.msgFlag = Utils.findRequiredViewAsType(source, R.id.tab_me_msg_icon, "field 'msgFlag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab_food_layout, "method 'ClickFoodLayout'");
    view2131689876 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a fast double tap does not switch
    // or refresh twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickFoodLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_find_layout, "method 'ClickFindLayout'");
    view2131689879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickFindLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_me_layout, "method 'ClickMeLayout'");
    view2131689882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickMeLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners below drops the references to the view tree held by the
    // activity and this binding.
    target.foodIv = null;
    target.findIv = null;
    target.meIv = null;
    target.foodTv = null;
    target.findTv = null;
    target.meTv = null;
    target.msgFlag = null;

    view2131689876.setOnClickListener(null);
    view2131689876 = null;
    view2131689879.setOnClickListener(null);
    view2131689879 = null;
    view2131689882.setOnClickListener(null);
    view2131689882 = null;
  }
}
