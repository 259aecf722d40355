/*
 * Butter Knife view binding for OnSaleFragment. The constructor binds the refresh layout, the
 * recycler list and the tips container into the fragment. It also attaches a debouncing click
 * listener on the search button that calls search(); that button is kept only locally. unbind
 * nulls the three fields, detaches the search listener and clears target, so a second unbind
 * throws IllegalStateException instead of running twice.
 */
package com.obdatia.cdfaner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class OnSaleFragment_ViewBinding implements Unbinder {
  private OnSaleFragment target;

  private View viewBtnSearch;

  @UiThread
  public OnSaleFragment_ViewBinding(final OnSaleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, and fails with the given description when the
    // id is missing or the view has another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'recyclerView'", RecyclerView.class);
    target.rl_tips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rl_tips'", LinearLayout.class);
    // The search button has no field in the fragment; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnSaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.rl_tips = null;

    // The stored button reference is needed here because no fragment field points to it.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
