/*
 * Binds iv_back_to_top in TagSubjectActivity and routes its clicks to backToTop through a
 * debouncing listener. unbind removes the listener and clears both references.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class TagSubjectActivity_ViewBinding implements Unbinder {
  private TagSubjectActivity target;

  /**
   * Keeps the bound view so unbind can remove its click listener.
   */
  private View view2131689700;

  @UiThread
  public TagSubjectActivity_ViewBinding(TagSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagSubjectActivity_ViewBinding(final TagSubjectActivity target, View source) {
    this.target = target;

    View view;
    // The same view fills the field and carries the click handler; the description names both for
    // the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back_to_top, "field 'iv_back_to_top' and method 'backToTop'");
    target.iv_back_to_top = Utils.castView(view, R.id.iv_back_to_top, "field 'iv_back_to_top'", ImageView.class);
    view2131689700 = view;
    // Clicks go through DebouncingOnClickListener before calling backToTop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToTop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagSubjectActivity target = this.target;
    // Unbinding twice throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back_to_top = null;

    // Removes the click listener so the view no longer refers to the activity, then drops the
    // stored view.
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
  }
}
