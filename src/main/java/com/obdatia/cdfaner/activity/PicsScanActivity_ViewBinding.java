/*
 * Connects PicsScanActivity's annotated fields and click methods to views in its layout through
 * butterknife helpers, and unbind undoes this. The one-argument constructor searches the
 * activity's decor view. Each required lookup fails if its id is missing or the view has the wrong
 * type. The three clicked views are kept in fields so unbind can detach their listeners.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class PicsScanActivity_ViewBinding implements Unbinder {
  private PicsScanActivity target;

  private View view2131689816;

  private View view2131689906;

  private View view2131689908;

  @UiThread
  public PicsScanActivity_ViewBinding(PicsScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicsScanActivity_ViewBinding(final PicsScanActivity target, View source) {
    this.target = target;

    View view;
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
    target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tv_current'", TextView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131689816 = view;
    // DebouncingOnClickListener ignores a click that follows another before the next frame, so a
    // quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'more'");
    view2131689906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_save, "method 'save'");
    view2131689908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PicsScanActivity target = this.target;
    // unbind works only once; a second call throws because target is already cleared. Nulling the
    // fields and listeners lets the activity's views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_pager = null;
    target.tv_current = null;
    target.ll_main = null;

    view2131689816.setOnClickListener(null);
    view2131689816 = null;
    view2131689906.setOnClickListener(null);
    view2131689906 = null;
    view2131689908.setOnClickListener(null);
    view2131689908 = null;
  }
}
