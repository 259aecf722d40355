/*
 * Binds the question input onto FaqActivity and routes taps on the top-left image to back and taps
 * on the send button to send. Neither tapped view is an activity field, so the binding keeps them
 * in leftIvView and sendView until unbind removes their listeners. unbind also nulls et_input and
 * target.
 */
package com.obdatia.cdfaner.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  private View leftIvView;
  private View sendView;

  @UiThread
  public FaqActivity_ViewBinding(FaqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaqActivity_ViewBinding(final FaqActivity target, View source) {
    this.target = target;

    View view;
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.top_left_iv, "method 'back'");
    leftIvView = view;
    // Each listener captures the final target, which is why unbind must clear the listeners as
    // well as the fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'send'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
