/*
 * Connects the activity's fields and click handlers to views found under a root view, and undoes
 * this on unbind. The constructor looks up each required view by id, casts it to the field's type
 * and attaches debounced click listeners that call toTop, right and back. The three clickable
 * views are kept in fields so that unbind can detach their listeners after clearing every bound
 * field.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class FanerCircleUserListActivity_ViewBinding implements Unbinder {
  private FanerCircleUserListActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View view2131689700;

  private View view2131689693;

  private View view2131689816;

  @UiThread
  public FanerCircleUserListActivity_ViewBinding(FanerCircleUserListActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanerCircleUserListActivity_ViewBinding(final FanerCircleUserListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back_to_top, "field 'iv_back_to_top' and method 'toTop'");
    target.iv_back_to_top = Utils.castView(view, R.id.iv_back_to_top, "field 'iv_back_to_top'", ImageView.class);
    view2131689700 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a double tap calls toTop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'right'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view2131689693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131689816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content_title_top = Utils.findRequiredViewAsType(source, R.id.tv_content_title_top, "field 'tv_content_title_top'", TextView.class);
    target.tv_content_title_bottom = Utils.findRequiredViewAsType(source, R.id.tv_content_title_bottom, "field 'tv_content_title_bottom'", TextView.class);
    target.ll_content_title = Utils.findRequiredViewAsType(source, R.id.ll_content_title, "field 'll_content_title'", LinearLayout.class);
    target.fl_top = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'fl_top'", FrameLayout.class);
    // v_top_bg_cover is a plain View, so no cast is needed.
    target.v_top_bg_cover = Utils.findRequiredView(source, R.id.v_top_bg_cover, "field 'v_top_bg_cover'");
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", RelativeLayout.class);
    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanerCircleUserListActivity target = this.target;
    // A second unbind throws; nulling target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back_to_top = null;
    target.iv_right = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_content_title_top = null;
    target.tv_content_title_bottom = null;
    target.ll_content_title = null;
    target.fl_top = null;
    target.v_top_bg_cover = null;
    target.ll_content = null;
    target.ll_no_content = null;

    // Removing the listeners stops these views from holding the activity.
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689693.setOnClickListener(null);
    view2131689693 = null;
    view2131689816.setOnClickListener(null);
    view2131689816 = null;
  }
}
