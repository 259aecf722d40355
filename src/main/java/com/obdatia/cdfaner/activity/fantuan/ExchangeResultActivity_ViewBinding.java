/*
 * Binds the seven view fields of ExchangeResultActivity to views found under a root view, which by
 * default is the activity window's decor view, and clears them in unbind. Every lookup is
 * required, so a missing view or a wrong type fails at bind time, with the quoted text naming the
 * field. No click listeners are set here, so unbind only resets the fields.
 */
package com.obdatia.cdfaner.activity.fantuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class ExchangeResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind.
   */
  private ExchangeResultActivity target;

  @UiThread
  public ExchangeResultActivity_ViewBinding(ExchangeResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeResultActivity_ViewBinding(ExchangeResultActivity target, View source) {
    this.target = target;

    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.tv_result_title = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tv_result_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_success_left = Utils.findRequiredViewAsType(source, R.id.tv_success_left, "field 'tv_success_left'", TextView.class);
    target.tv_success_right = Utils.findRequiredViewAsType(source, R.id.tv_success_right, "field 'tv_success_right'", TextView.class);
    target.ll_navbar = Utils.findRequiredViewAsType(source, R.id.ll_navbar, "field 'll_navbar'", LinearLayout.class);
    target.ll_result_header = Utils.findRequiredViewAsType(source, R.id.ll_result_header, "field 'll_result_header'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeResultActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.iv_result = null;
    target.tv_result_title = null;
    target.tv_desc = null;
    target.tv_success_left = null;
    target.tv_success_right = null;
    target.ll_navbar = null;
    target.ll_result_header = null;
  }
}
