/*
 * Butter Knife view binding for the circle collection fragment. The constructor looks up the
 * delete TextView and the bottom spacer, stores them in the fragment's fields, and routes clicks
 * through a debouncing listener to tv_fanercircle_del(). unbind clears those fields and the
 * listener, and nulls target, so a second unbind throws.
 */
package com.obdatia.cdfaner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class MycollectFanerCircleFragment_ViewBinding implements Unbinder {
  private MycollectFanerCircleFragment target;

  private View viewTvFanercircleDel;

  @UiThread
  public MycollectFanerCircleFragment_ViewBinding(final MycollectFanerCircleFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_fanercircle_del, "field 'tv_fanercircle_del' and method 'tv_fanercircle_del'");
    target.tv_fanercircle_del = Utils.castView(view, R.id.tv_fanercircle_del, "field 'tv_fanercircle_del'", TextView.class);
    viewTvFanercircleDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_fanercircle_del();
      }
    });
    target.v_bottom_margin_content = Utils.findRequiredView(source, R.id.v_bottom_margin_content, "field 'v_bottom_margin_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MycollectFanerCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fanercircle_del = null;
    target.v_bottom_margin_content = null;

    // The clicked view is kept separately so its listener can be removed even after the fragment
    // fields are nulled.
    viewTvFanercircleDel.setOnClickListener(null);
    viewTvFanercircleDel = null;
  }
}
