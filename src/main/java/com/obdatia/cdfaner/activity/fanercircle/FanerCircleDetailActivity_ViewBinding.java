/*
 * Binds the comment bar of the circle detail screen: it finds the container, text field and send
 * label by id under a root view and stores them in the activity's fields. Taps on the send label
 * call the activity's toSend through a listener that drops rapid repeat taps. unbind() nulls the
 * three fields and removes that listener, and it works only once.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class FanerCircleDetailActivity_ViewBinding implements Unbinder {
  private FanerCircleDetailActivity target;

  /**
   * Kept so unbind() can remove the click listener after the target's field has been cleared.
   */
  private View tvSendView;

  @UiThread
  public FanerCircleDetailActivity_ViewBinding(FanerCircleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanerCircleDetailActivity_ViewBinding(final FanerCircleDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
    target.et_comment_content = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'et_comment_content'", EditText.class);
    // Fetched as a plain View so the same reference can be cast into tv_send, remembered, and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'toSend'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FanerCircleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_comment = null;
    target.et_comment_content = null;
    target.tv_send = null;

    // Removing the listener drops the view's hold on the anonymous class, which refers to the
    // activity.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
