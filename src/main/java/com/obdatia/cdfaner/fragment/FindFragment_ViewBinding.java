/*
 * Connects FindFragment's views to its fields and click methods when the binding is made, and
 * undoes this in unbind. The back-to-top image is both stored in a field and wired to backToTop,
 * the search area only calls clickSearch, and the empty-state layout is only stored. The two
 * clicked views are kept here so unbind can remove their listeners.
 */
package com.obdatia.cdfaner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View backToTopView;
  private View searchView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no such view; the text names the field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back_to_top, "field 'iv_back_to_top' and method 'backToTop'");
    target.iv_back_to_top = Utils.castView(view, R.id.iv_back_to_top, "field 'iv_back_to_top'", ImageView.class);
    backToTopView = view;
    // The debouncing listener ignores a quick repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToTop();
      }
    });
    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'clickSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back_to_top = null;
    target.ll_no_content = null;

    backToTopView.setOnClickListener(null);
    backToTopView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
