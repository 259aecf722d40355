/*
 * Connects the views of a loaded layout to FanerCircleIndexListActivity's fields and routes taps
 * on four of them to activity methods, and unbind later undoes both. The constructor must run
 * after the layout is in place, because each id lookup fails if the view is absent. Each clicked
 * view is also kept in a field of this class, so that unbind can remove its listener. Unbind can
 * run only once, because a second call finds the target cleared and throws.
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

public class FanerCircleIndexListActivity_ViewBinding implements Unbinder {
  private FanerCircleIndexListActivity target;

  /**
   * These four views are the only ones with click listeners, and they are held here so unbind can
   * detach those listeners. The other views are stored only on the activity.
   */
  private View view2131689700;

  private View view2131689693;

  private View view2131689816;

  private View view2131690338;

  @UiThread
  public FanerCircleIndexListActivity_ViewBinding(FanerCircleIndexListActivity target) {
    // The window's decor view is the root, so lookups search the activity's whole view tree. This
    // only works after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanerCircleIndexListActivity_ViewBinding(final FanerCircleIndexListActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. The message text names both so that a
    // missing id reports what depended on it.
    view = Utils.findRequiredView(source, R.id.iv_back_to_top, "field 'iv_back_to_top' and method 'toTop'");
    target.iv_back_to_top = Utils.castView(view, R.id.iv_back_to_top, "field 'iv_back_to_top'", ImageView.class);
    view2131689700 = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // double tap calls toTop once.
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
        // Unlike the other three handlers, right is passed the tapped view.
        target.right(p0);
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
    // Views with no listener are found and type-checked in one call, and no reference to them is
    // kept here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content_title_top = Utils.findRequiredViewAsType(source, R.id.tv_content_title_top, "field 'tv_content_title_top'", TextView.class);
    target.tv_content_title_bottom = Utils.findRequiredViewAsType(source, R.id.tv_content_title_bottom, "field 'tv_content_title_bottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_content_title, "field 'll_content_title' and method 'businessCircle'");
    target.ll_content_title = Utils.castView(view, R.id.ll_content_title, "field 'll_content_title'", LinearLayout.class);
    view2131690338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessCircle();
      }
    });
    target.fl_top = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'fl_top'", FrameLayout.class);
    // This view is stored as a plain View, with no cast.
    target.v_top_bg_cover = Utils.findRequiredView(source, R.id.v_top_bg_cover, "field 'v_top_bg_cover'");
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", RelativeLayout.class);
    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and then cleared first, so a repeated unbind throws instead
    // of clearing fields twice.
    FanerCircleIndexListActivity target = this.target;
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

    // The anonymous listeners capture the activity, so removing them stops these views from
    // holding it after unbind.
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689693.setOnClickListener(null);
    view2131689693 = null;
    view2131689816.setOnClickListener(null);
    view2131689816 = null;
    view2131690338.setOnClickListener(null);
    view2131690338 = null;
  }
}
