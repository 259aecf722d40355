/*
 * Connects MySettings to its layout: the city text view is stored in tv_city and also set to call
 * selectCity() on click, so a tap opens the city picker. unbind() clears the field, removes the
 * listener and throws if run twice.
 */
package com.obdatia.cdfaner.activity.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class MySettings_ViewBinding implements Unbinder {
  private MySettings target;

  private View cityView;

  @UiThread
  public MySettings_ViewBinding(MySettings target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettings_ViewBinding(final MySettings target, View source) {
    this.target = target;

    View view;
    // A single lookup feeds both the field and the listener; castView fails with the field's
    // description if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'selectCity'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;

    cityView.setOnClickListener(null);
    cityView = null;
  }
}
