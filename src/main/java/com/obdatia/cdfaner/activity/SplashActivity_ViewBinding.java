/*
 * Binds the intro ViewPager, its CircleIndicator and the skip button onto SplashActivity, and
 * calls onClick2Main when that button is tapped. The button is both a field and a click target, so
 * the binding keeps its view in skipView to remove the listener in unbind. unbind also sets the
 * activity fields and target to null.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.CircleIndicator;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View skipView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnHome' and method 'onClick2Main'");
    // castView checks that the found view is a Button and fails with the btnHome field name if the
    // layout uses another type.
    target.btnHome = Utils.castView(view, R.id.btn_skip, "field 'btnHome'", Button.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2Main();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.btnHome = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
