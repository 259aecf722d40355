/*
 * Binds PurchaseRecordsActivity's three view fields by looking up their ids in a root view, and
 * clears those fields on unbind. The one-argument constructor uses the window's decor view as that
 * root.
 */
package com.obdatia.cdfaner.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class PurchaseRecordsActivity_ViewBinding implements Unbinder {
    private PurchaseRecordsActivity target;

    @UiThread
    public PurchaseRecordsActivity_ViewBinding(PurchaseRecordsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseRecordsActivity_ViewBinding(PurchaseRecordsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is absent or its view is not of the given class.
        // The quoted text names the field in that failure.
        target.vp_travel = Utils.findRequiredViewAsType(source, R.id.vp_travel, "field 'vp_travel'", ViewPager.class);
        target.tab_container = Utils.findRequiredViewAsType(source, R.id.ll_tab_container, "field 'tab_container'", LinearLayout.class);
        target.hs_tab = Utils.findRequiredViewAsType(source, R.id.hs_tab, "field 'hs_tab'", HorizontalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseRecordsActivity target = this.target;
        // A second unbind throws, because the first call set target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_travel = null;
        target.tab_container = null;
        target.hs_tab = null;
    }
}
