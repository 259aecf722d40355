/*
 * Binds the phone, password, repeated password and code inputs and the get-code text of the
 * reset-password screen onto ResetPassActivity, and sends taps on the confirm button to its next
 * method. The binding keeps only the button's view, because unbind must remove its listener. The
 * other fields live on the activity and are nulled there.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class ResetPassActivity_ViewBinding implements Unbinder {
  private ResetPassActivity target;

  private View sureView;

  @UiThread
  public ResetPassActivity_ViewBinding(ResetPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPassActivity_ViewBinding(final ResetPassActivity target, View source) {
    this.target = target;

    View view;
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_repassword = Utils.findRequiredViewAsType(source, R.id.et_repassword, "field 'et_repassword'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The description names the method, so a layout without btn_sure fails here with a message
    // that points to next.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'next'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPassActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_get_code = null;
    target.et_phone = null;
    target.et_password = null;
    target.et_repassword = null;
    target.et_code = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
