/*
 * Binds the delete button and bottom spacer of the collection layout into
 * MycollectContentFragment. It routes the button's debounced clicks to tv_content_del(). unbind
 * clears both fields and detaches the listener. A second call raises IllegalStateException.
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

public class MycollectContentFragment_ViewBinding implements Unbinder {
  private MycollectContentFragment target;

  private View tv_content_del_view;

  @UiThread
  public MycollectContentFragment_ViewBinding(final MycollectContentFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_content_del, "field 'tv_content_del' and method 'tv_content_del'");
    target.tv_content_del = Utils.castView(view, R.id.tv_content_del, "field 'tv_content_del'", TextView.class);
    tv_content_del_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_content_del();
      }
    });
    // The spacer is only toggled for visibility, so it is fetched as a plain View without a cast.
    target.v_bottom_margin_content = Utils.findRequiredView(source, R.id.v_bottom_margin_content, "field 'v_bottom_margin_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MycollectContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content_del = null;
    target.v_bottom_margin_content = null;

    // The listener is removed through the binding's own reference, because the fragment field was
    // cleared just above.
    tv_content_del_view.setOnClickListener(null);
    tv_content_del_view = null;
  }
}
