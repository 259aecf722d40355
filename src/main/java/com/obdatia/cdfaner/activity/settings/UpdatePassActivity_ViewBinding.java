/*
 * Binds the three password fields of UpdatePassActivity (new, repeat and old, by their ids) and
 * makes the submit button call next(). Construction must happen on the UI thread after the layout
 * is set. A missing or mistyped id throws at that point, not later when next() reads the fields.
 * unbind() nulls the fields and the listener, and may run only once.
 */
package com.obdatia.cdfaner.activity.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class UpdatePassActivity_ViewBinding implements Unbinder {
  private UpdatePassActivity target;

  private View submitView;

  @UiThread
  public UpdatePassActivity_ViewBinding(UpdatePassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePassActivity_ViewBinding(final UpdatePassActivity target, View source) {
    this.target = target;

    View view;
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_repassword = Utils.findRequiredViewAsType(source, R.id.et_repassword, "field 'et_repassword'", EditText.class);
    target.et_old_pass = Utils.findRequiredViewAsType(source, R.id.et_old_pass, "field 'et_old_pass'", EditText.class);
    // The button's id says submit while its handler is next(); the lookup description names the
    // method, so a missing button reports which handler it was for.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'next'");
    submitView = view;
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
    UpdatePassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.et_repassword = null;
    target.et_old_pass = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
