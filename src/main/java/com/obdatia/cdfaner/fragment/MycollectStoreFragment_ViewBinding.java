/*
 * Butter Knife view binding for the store collection fragment. The constructor binds the delete
 * TextView and the spacer view into the fragment, and sends clicks through a debouncing listener
 * to tv_content_del(). unbind nulls those fields, removes the listener and clears target, so
 * calling it twice throws IllegalStateException.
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

public class MycollectStoreFragment_ViewBinding implements Unbinder {
  private MycollectStoreFragment target;

  private View viewTvStoreDel;

  @UiThread
  public MycollectStoreFragment_ViewBinding(final MycollectStoreFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the click method; findRequiredView uses it in the
    // error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_store_del, "field 'tv_store_del' and method 'tv_content_del'");
    target.tv_store_del = Utils.castView(view, R.id.tv_store_del, "field 'tv_store_del'", TextView.class);
    viewTvStoreDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_content_del();
      }
    });
    target.v_bottom_margin_store = Utils.findRequiredView(source, R.id.v_bottom_margin_store, "field 'v_bottom_margin_store'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MycollectStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_store_del = null;
    target.v_bottom_margin_store = null;

    // A separate reference to the clicked view lets its listener be detached after the fragment
    // fields are cleared.
    viewTvStoreDel.setOnClickListener(null);
    viewTvStoreDel = null;
  }
}
