/*
 * Wires AskLocationActivity to its layout. The constructor looks up each view by id under a root
 * and stores it in the matching activity field, and it sets debounced click listeners that call
 * onClickDelete and onClickCancel. unbind clears the fields and the listeners. The one-argument
 * constructor searches from the window's decor view.
 */
package com.obdatia.cdfaner.activity.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class AskLocationActivity_ViewBinding implements Unbinder {
  private AskLocationActivity target;

  private View deleteView;

  private View cancelView;

  @UiThread
  public AskLocationActivity_ViewBinding(AskLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskLocationActivity_ViewBinding(final AskLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and its
    // message names the quoted field.
    target.search_content_et = Utils.findRequiredViewAsType(source, R.id.search_content_et, "field 'search_content_et'", EditText.class);
    // Views that have a click method are first found as plain views and then cast. They are kept
    // in deleteView and cancelView so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'delete_iv' and method 'onClickDelete'");
    target.delete_iv = Utils.castView(view, R.id.delete_iv, "field 'delete_iv'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onClickCancel'");
    target.cancel_tv = Utils.castView(view, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    target.search_rv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'search_rv'", RecyclerView.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LinearLayout.class);
    target.loading_tips_tv = Utils.findRequiredViewAsType(source, R.id.loading_tips_tv, "field 'loading_tips_tv'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskLocationActivity target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind throws here instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_content_et = null;
    target.delete_iv = null;
    target.cancel_tv = null;
    target.search_rv = null;
    target.loading_layout = null;
    target.loading_tips_tv = null;
    target.progressbar = null;

    // The listeners are removed so these views no longer call into the activity after unbinding.
    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
