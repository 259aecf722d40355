/*
 * Looks up the seven views of the circle-picking screen by id under a root view and assigns them
 * to the activity's fields; unbind() sets the same seven fields back to null. No click listeners
 * are attached here, so the activity wires its own clicks.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.FlowLayout;

public class ChooseBusinessDistrictActivity_ViewBinding implements Unbinder {
  private ChooseBusinessDistrictActivity target;

  @UiThread
  public ChooseBusinessDistrictActivity_ViewBinding(ChooseBusinessDistrictActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBusinessDistrictActivity_ViewBinding(ChooseBusinessDistrictActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the layout or is not a TextView, with the field name in the
    // message.
    target.tv_current_circle = Utils.findRequiredViewAsType(source, R.id.tv_current_circle, "field 'tv_current_circle'", TextView.class);
    target.ll_current_circle = Utils.findRequiredViewAsType(source, R.id.ll_current_circle, "field 'll_current_circle'", LinearLayout.class);
    target.fl_other_circle = Utils.findRequiredViewAsType(source, R.id.fl_other_circle, "field 'fl_other_circle'", FlowLayout.class);
    target.ll_other_circle = Utils.findRequiredViewAsType(source, R.id.ll_other_circle, "field 'll_other_circle'", LinearLayout.class);
    target.fl_my_circle = Utils.findRequiredViewAsType(source, R.id.fl_my_circle, "field 'fl_my_circle'", FlowLayout.class);
    target.ll_my_circle = Utils.findRequiredViewAsType(source, R.id.ll_my_circle, "field 'll_my_circle'", LinearLayout.class);
    target.ll_nearby = Utils.findRequiredViewAsType(source, R.id.ll_nearby, "field 'll_nearby'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBusinessDistrictActivity target = this.target;
    // Only one unbind() is allowed; the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_current_circle = null;
    target.ll_current_circle = null;
    target.fl_other_circle = null;
    target.ll_other_circle = null;
    target.fl_my_circle = null;
    target.ll_my_circle = null;
    target.ll_nearby = null;
  }
}
