/*
 * Binds LocationListActivity's recycler list and the click_loc_tv label, and sends taps on the
 * label to onClickLocation. unbind nulls both fields and detaches that listener, and it works only
 * once.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class LocationListActivity_ViewBinding implements Unbinder {
  private LocationListActivity target;

  private View clickLocTvView;

  @UiThread
  public LocationListActivity_ViewBinding(LocationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationListActivity_ViewBinding(final LocationListActivity target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // click_loc_tv is both a field and a click target, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.click_loc_tv, "field 'click_loc_tv' and method 'onClickLocation'");
    target.click_loc_tv = Utils.castView(view, R.id.click_loc_tv, "field 'click_loc_tv'", TextView.class);
    clickLocTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationListActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.click_loc_tv = null;

    // Removing the listener stops the label from holding the activity after unbind.
    clickLocTvView.setOnClickListener(null);
    clickLocTvView = null;
  }
}
