/*
 * Connects a PayActFragment to its inflated layout. The constructor fills ll_no_content and puts a
 * click listener on btn_search that calls skipToSearch, and unbind reverses both.
 */
package com.obdatia.cdfaner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

@SuppressWarnings("all")
public class PayActFragment_ViewBinding implements Unbinder {
  private PayActFragment target;

  /**
   * Kept so unbind can detach the listener from the same button it was set on.
   */
  private View view2131689735;

  @UiThread
  public PayActFragment_ViewBinding(final PayActFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a LinearLayout; the quoted text names
    // the field in that error.
    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'skipToSearch'");
    view2131689735 = view;
    // The debouncing listener filters rapid repeat taps before it calls skipToSearch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipToSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ll_no_content = null;

    // Clearing the listener drops the button's reference to the fragment, which the anonymous
    // listener holds.
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
  }
}
