/*
 * Fills seven view fields of SearchFragment from the layout, wires the cancel button to
 * clickSearch, and clears all of them in unbind. Each lookup checks the view's type, so a layout
 * whose view has a different type fails here at construction rather than later. The cancel button
 * is the one view with a listener to remove, so it is the only reference kept here.
 */
package com.obdatia.cdfaner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.FlowLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View cancelSearchView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
    target.tv_search_history_clean = Utils.findRequiredViewAsType(source, R.id.tv_search_history_clean, "field 'tv_search_history_clean'", TextView.class);
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    target.ll_hot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'll_hot'", LinearLayout.class);
    target.fl_hot = Utils.findRequiredViewAsType(source, R.id.fl_hot, "field 'fl_hot'", FlowLayout.class);
    target.rv_search_list = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rv_search_list'", RecyclerView.class);
    // The cancel button calls clickSearch; the text names that method in the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.bt_cancel_search, "method 'clickSearch'");
    cancelSearchView = view;
    // Quick repeat taps are dropped by the debouncing listener.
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
    SearchFragment target = this.target;
    // Throws on a second unbind, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search_content = null;
    target.ll_search_history = null;
    target.tv_search_history_clean = null;
    target.ll_history = null;
    target.ll_hot = null;
    target.fl_hot = null;
    target.rv_search_list = null;

    // Removing the listener stops the button from calling into the unbound fragment.
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
  }
}
