/*
 * Wires ShareActivity's views to its fields and click handlers. The constructor looks up two text
 * views and six clickable views in the given root, stores each clickable view, and gives it a
 * debounced listener that calls one share or copy method on the activity. unbind reverses this by
 * nulling the activity's fields and clearing each stored listener. It may run only once per
 * instance, because a second call throws.
 */
package com.obdatia.cdfaner.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses a null value here to detect a repeated call.
   */
  private ShareActivity target;

  /**
   * Each of these six fields keeps one clickable view so unbind can detach its listener; they are
   * filled in the same order as the lookups in the constructor.
   */
  private View view2131689969;

  private View view2131689970;

  private View view2131689971;

  private View view2131689972;

  private View view2131689973;

  private View view2131689974;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set
    // before this runs, or the required lookups throw for the missing views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wx, "method 'wx'");
    view2131689969 = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap calls wx only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wx();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friends, "method 'friends'");
    view2131689970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.friends();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "method 'weibo'");
    view2131689971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weibo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'qq'");
    view2131689972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qq();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qzon, "method 'qzon'");
    view2131689973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qzon();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copyLink'");
    view2131689974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first releases this binder's hold on the activity before the per-view
    // cleanup below.
    this.target = null;

    target.tv_desc = null;
    target.tv_code = null;

    view2131689969.setOnClickListener(null);
    view2131689969 = null;
    view2131689970.setOnClickListener(null);
    view2131689970 = null;
    view2131689971.setOnClickListener(null);
    view2131689971 = null;
    view2131689972.setOnClickListener(null);
    view2131689972 = null;
    view2131689973.setOnClickListener(null);
    view2131689973 = null;
    view2131689974.setOnClickListener(null);
    view2131689974 = null;
  }
}
