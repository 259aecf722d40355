/*
 * Binds the address hint text and an address hint RelativeLayout onto NearbyActivity fields, and
 * unbind sets both and target back to null.
 */
package com.obdatia.cdfaner.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class NearbyActivity_ViewBinding implements Unbinder {
  private NearbyActivity target;

  @UiThread
  public NearbyActivity_ViewBinding(NearbyActivity target) {
    // Lookup starts from the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyActivity_ViewBinding(NearbyActivity target, View source) {
    this.target = target;

    target.tv_address_hint = Utils.findRequiredViewAsType(source, R.id.tv_address_hint, "field 'tv_address_hint'", TextView.class);
    target.rl_address_hint = Utils.findRequiredViewAsType(source, R.id.rl_address_hint, "field 'rl_address_hint'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_address_hint = null;
    target.rl_address_hint = null;
  }
}
