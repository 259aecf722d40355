/*
 * Attaches MyWalletActivity's two text views from the layout and sends clicks on the export view
 * to invite(). The debouncing listener ignores a repeat click that arrives before the previous one
 * is handled. unbind() nulls the fields and the listener and may run only once, because a second
 * call throws IllegalStateException.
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

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View toExportView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // The export view is used only as a click source and is not stored on the activity, so the
    // binding keeps it here for unbind().
    view = Utils.findRequiredView(source, R.id.tv_to_export, "method 'invite'");
    toExportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rule = null;
    target.tv_money = null;

    toExportView.setOnClickListener(null);
    toExportView = null;
  }
}
