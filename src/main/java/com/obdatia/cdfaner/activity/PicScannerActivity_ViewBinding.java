/*
 * Binds the page counter text and the ViewPager of the picture viewer onto PicScannerActivity, and
 * routes taps on three views to its back, more and save methods. The three tapped views are kept
 * in fields so that unbind can remove their listeners. unbind also nulls the two activity fields
 * and target, and a second unbind throws.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class PicScannerActivity_ViewBinding implements Unbinder {
  private PicScannerActivity target;

  private View leftView;
  private View moreView;
  private View saveView;

  @UiThread
  public PicScannerActivity_ViewBinding(PicScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicScannerActivity_ViewBinding(final PicScannerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tv_current'", TextView.class);
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'back'");
    leftView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced click is still
    // waiting for its re-enable post on the main thread, so a quick double tap runs back only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'more'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    saveView = view;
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
    PicScannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_current = null;
    target.vp_pager = null;

    // Removing the listeners stops later taps on these views from calling into the activity after
    // unbinding.
    leftView.setOnClickListener(null);
    leftView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
