/*
 * Binds the no-content layout of the inflated view into FoodType1Fragment's field, failing if the
 * id is missing; unbind clears that field once, and a second call throws.
 */
package com.obdatia.cdfaner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class FoodType1Fragment_ViewBinding implements Unbinder {
    private FoodType1Fragment target;

    @UiThread
    public FoodType1Fragment_ViewBinding(FoodType1Fragment target, View source) {
        this.target = target;

        target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoodType1Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.ll_no_content = null;
    }
}
