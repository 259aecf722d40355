/*
 * Wires FreeActFragment to its layout. The no-content layout is bound to its field. The search
 * button, which has no field, gets a debouncing click listener that calls skipToSearch. The button
 * is kept here so unbind can remove that listener; unbind works once and throws on a second call.
 */
package com.obdatia.cdfaner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class FreeActFragment_ViewBinding implements Unbinder {
    private FreeActFragment target;

    /**
     * Only reference to the search button, since the fragment keeps no field for it.
     */
    private View view2131689735;

    @UiThread
    public FreeActFragment_ViewBinding(final FreeActFragment target, View source) {
        this.target = target;

        View view;
        target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'skipToSearch'");
        view2131689735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skipToSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeActFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_no_content = null;

        view2131689735.setOnClickListener(null);
        view2131689735 = null;
    }
}
