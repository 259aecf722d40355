/*
 * Connects FoodCategoryFragment to its inflated layout. The constructor looks up the linear
 * layout, the pager and the three tab layouts by id and stores them in the fragment's fields. It
 * gives each tab a debouncing click listener that calls tab1, tab2 or tab3. It keeps the tab views
 * itself so unbind can null the fragment fields and remove those listeners; unbind works once,
 * since a second call finds target null and throws.
 */
package com.obdatia.cdfaner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class FoodCategoryFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the bindings as released.
     */
    private FoodCategoryFragment target;

    /**
     * The three tab views are kept here so unbind can remove their listeners after the fragment
     * fields are nulled.
     */
    private View view2131690042;
    private View view2131690043;
    private View view2131690044;

    @UiThread
    public FoodCategoryFragment_ViewBinding(final FoodCategoryFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup: a missing id or wrong view type fails here, naming the quoted field
        // in the message.
        target.food_category_ll = Utils.findRequiredViewAsType(source, R.id.food_category_ll, "field 'food_category_ll'", LinearLayout.class);
        target.vp_fragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vp_fragment'", ViewPager.class);
        // Each tab view is looked up once and serves both as the field value and as the click
        // source for its tab method.
        view = Utils.findRequiredView(source, R.id.rl_tab1, "field 'rl_tab1' and method 'tab1'");
        target.rl_tab1 = Utils.castView(view, R.id.rl_tab1, "field 'rl_tab1'", RelativeLayout.class);
        view2131690042 = view;
        // A click on the first tab goes to tab1, which switches the pager to page 0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tab1();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tab2, "field 'rl_tab2' and method 'tab2'");
        target.rl_tab2 = Utils.castView(view, R.id.rl_tab2, "field 'rl_tab2'", RelativeLayout.class);
        view2131690043 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tab2();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tab3, "field 'rl_tab3' and method 'tab3'");
        target.rl_tab3 = Utils.castView(view, R.id.rl_tab3, "field 'rl_tab3'", RelativeLayout.class);
        view2131690044 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tab3();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FoodCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields so a repeated call hits the check above.
        this.target = null;

        target.food_category_ll = null;
        target.vp_fragment = null;
        target.rl_tab1 = null;
        target.rl_tab2 = null;
        target.rl_tab3 = null;

        view2131690042.setOnClickListener(null);
        view2131690042 = null;
        view2131690043.setOnClickListener(null);
        view2131690043 = null;
        view2131690044.setOnClickListener(null);
        view2131690044 = null;
    }
}
