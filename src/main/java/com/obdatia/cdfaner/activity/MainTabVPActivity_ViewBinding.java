/*
 * Connects MainTabVPActivity to its layout. It looks up the pager, tab icons, tab labels and
 * message flag by id and stores them in the activity's fields. It then attaches debounced click
 * listeners that call the activity's tab methods. The four clicked views are also kept here so
 * that unbind can detach their listeners later.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.CustomViewPager;

public class MainTabVPActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private MainTabVPActivity target;

    /**
     * Clicked views held only so unbind can remove their listeners; the food and me layouts get no
     * activity field, so these are the only references to them here.
     */
    private View view2131689889;
    private View view2131689879;
    private View view2131689876;
    private View view2131689882;

    @UiThread
    public MainTabVPActivity_ViewBinding(MainTabVPActivity target) {
        // Uses the window's decor view as the search root, so every id must be somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainTabVPActivity_ViewBinding(final MainTabVPActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all of these.
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", CustomViewPager.class);
        target.foodIv = Utils.findRequiredViewAsType(source, R.id.tab_food_iv, "field 'foodIv'", ImageView.class);
        target.findIv = Utils.findRequiredViewAsType(source, R.id.tab_find_iv, "field 'findIv'", ImageView.class);
        target.meIv = Utils.findRequiredViewAsType(source, R.id.tab_me_iv, "field 'meIv'", ImageView.class);
        target.foodTv = Utils.findRequiredViewAsType(source, R.id.tab_food_tv, "field 'foodTv'", TextView.class);
        target.findTv = Utils.findRequiredViewAsType(source, R.id.tab_find_tv, "field 'findTv'", TextView.class);
        target.meTv = Utils.findRequiredViewAsType(source, R.id.tab_me_tv, "field 'meTv'", TextView.class);
        target.msgFlag = Utils.findRequiredViewAsType(source, R.id.tab_me_msg_icon, "field 'msgFlag'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab_pub_iv, "field 'tab_pub_iv' and method 'clickAdd'");
        target.tab_pub_iv = Utils.castView(view, R.id.tab_pub_iv, "field 'tab_pub_iv'", ImageView.class);
        view2131689889 = view;
        // The debouncing listener drops extra clicks that arrive before the first has been
        // handled, so a double tap does not run clickAdd twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAdd();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_find_layout, "field 'tab_find_layout' and method 'ClickFindLayout'");
        target.tab_find_layout = Utils.castView(view, R.id.tab_find_layout, "field 'tab_find_layout'", RelativeLayout.class);
        view2131689879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickFindLayout();
            }
        });
        // Only a click handler is bound here; the activity gets no field for this layout.
        view = Utils.findRequiredView(source, R.id.tab_food_layout, "method 'ClickFoodLayout'");
        view2131689876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickFoodLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_me_layout, "method 'ClickMeLayout'");
        view2131689882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickMeLayout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainTabVPActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_content = null;
        target.foodIv = null;
        target.findIv = null;
        target.meIv = null;
        target.foodTv = null;
        target.findTv = null;
        target.meTv = null;
        target.msgFlag = null;
        target.tab_pub_iv = null;
        target.tab_find_layout = null;

        // Detaching the listeners drops the anonymous classes' reference to the activity, so the
        // views no longer keep it reachable.
        view2131689889.setOnClickListener(null);
        view2131689889 = null;
        view2131689879.setOnClickListener(null);
        view2131689879 = null;
        view2131689876.setOnClickListener(null);
        view2131689876 = null;
        view2131689882.setOnClickListener(null);
        view2131689882 = null;
    }
}
