/*
 * Connects OnSaleActivity to its layout. It fills the pager and the three tab layouts by id and
 * attaches debounced click listeners, so the ing and finish tabs call ing and hadFinish. The two
 * clicked views are also held here so that unbind can remove their listeners. unbind then clears
 * everything and works only once.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class OnSaleActivity_ViewBinding implements Unbinder {
    private OnSaleActivity target;

    private View view2131689636;
    private View view2131689897;

    @UiThread
    public OnSaleActivity_ViewBinding(OnSaleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnSaleActivity_ViewBinding(final OnSaleActivity target, View source) {
        this.target = target;

        View view;
        target.vp_travel = Utils.findRequiredViewAsType(source, R.id.vp_travel, "field 'vp_travel'", ViewPager.class);
        // ll_later gets a field but no click handler, so tapping it does nothing.
        target.ll_later = Utils.findRequiredViewAsType(source, R.id.ll_later, "field 'll_later'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_ing, "field 'll_ing' and method 'ing'");
        target.ll_ing = Utils.castView(view, R.id.ll_ing, "field 'll_ing'", LinearLayout.class);
        view2131689636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ing();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_finish, "field 'll_finish' and method 'hadFinish'");
        target.ll_finish = Utils.castView(view, R.id.ll_finish, "field 'll_finish'", LinearLayout.class);
        view2131689897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hadFinish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OnSaleActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_travel = null;
        target.ll_later = null;
        target.ll_ing = null;
        target.ll_finish = null;

        // Removing the listeners drops the anonymous classes' reference to the activity, so the
        // views no longer keep it reachable.
        view2131689636.setOnClickListener(null);
        view2131689636 = null;
        view2131689897.setOnClickListener(null);
        view2131689897 = null;
    }
}
