/*
 * Butter Knife binder that finds the web view and progress bar in a layout, assigns them to an
 * ADVActivity's fields, and nulls them again on unbind.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class ADVActivity_ViewBinding implements Unbinder {
    private ADVActivity target;

    @UiThread
    public ADVActivity_ViewBinding(ADVActivity target) {
        // Searches from the window's decor view, so the content view must already be set; a
        // missing id makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ADVActivity_ViewBinding(ADVActivity target, View source) {
        this.target = target;

        target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
        target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ADVActivity target = this.target;
        // A second unbind throws, because the first call has already nulled the stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.web_view = null;
        target.myProgressBar = null;
    }
}
