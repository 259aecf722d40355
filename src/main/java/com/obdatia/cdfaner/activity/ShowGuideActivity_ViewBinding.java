/*
 * Binds the two guide image views of ShowGuideActivity by resource id, searching the window's
 * decor view unless a root is passed, and nulls them on unbind.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class ShowGuideActivity_ViewBinding implements Unbinder {
    private ShowGuideActivity target;

    @UiThread
    public ShowGuideActivity_ViewBinding(ShowGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowGuideActivity_ViewBinding(ShowGuideActivity target, View source) {
        this.target = target;

        // If a view is missing or has the wrong type, the lookup fails, and the quoted field name
        // appears in the error.
        target.vi_view = Utils.findRequiredViewAsType(source, R.id.vi_view, "field 'vi_view'", ImageView.class);
        target.vi_view2 = Utils.findRequiredViewAsType(source, R.id.vi_view2, "field 'vi_view2'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowGuideActivity target = this.target;
        // Unbinding twice throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vi_view = null;
        target.vi_view2 = null;
    }
}
