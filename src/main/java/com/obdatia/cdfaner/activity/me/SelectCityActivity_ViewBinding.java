/*
 * Looks up the refresh layout and the list of SelectCityActivity by id, requires each to exist
 * with the right type, and stores them on the activity; unbind() clears both and throws if called
 * again.
 */
package com.obdatia.cdfaner.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    // The ids carry a different prefix from the field names; a failed lookup reports the field
    // name given in the description.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.mmlink_srl_refresh, "field 'refresh_layout'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.mmlink_rl_list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.list = null;
  }
}
