/*
 * Binds the picture, share and swing images and two layouts onto SwingActivity, and wires the
 * share and swing images to share and clickSwing. share is passed the tapped view, while
 * clickSwing takes no argument. The two tappable views are held in swingView and shareView until
 * unbind removes their listeners and nulls them, along with the five activity fields and target.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class SwingActivity_ViewBinding implements Unbinder {
  private SwingActivity target;

  private View swingView;
  private View shareView;

  @UiThread
  public SwingActivity_ViewBinding(SwingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwingActivity_ViewBinding(final SwingActivity target, View source) {
    this.target = target;

    View view;
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    // One lookup serves both the field and the listener, so iv_share and shareView are the same
    // view.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'share'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_swing, "field 'iv_swing' and method 'clickSwing'");
    target.iv_swing = Utils.castView(view, R.id.iv_swing, "field 'iv_swing'", ImageView.class);
    swingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSwing();
      }
    });
    // Lookups run in order, so if ll_swing or rl_main is missing the exception comes after both
    // image listeners are already set.
    target.ll_swing = Utils.findRequiredViewAsType(source, R.id.ll_swing, "field 'll_swing'", LinearLayout.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
    target.iv_share = null;
    target.iv_swing = null;
    target.ll_swing = null;
    target.rl_main = null;

    swingView.setOnClickListener(null);
    swingView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
