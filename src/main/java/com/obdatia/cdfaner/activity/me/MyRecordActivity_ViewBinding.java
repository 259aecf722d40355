/*
 * Binds MyRecordActivity's annotated view fields and its two click handlers to views found under a
 * source view, and undoes all of it in unbind. The one-argument constructor uses the window's
 * decor view as the source. Each lookup requires the view to exist, and the description string
 * names the field or method in the error raised when it is missing. Clicks on the back and
 * back-to-top buttons go through DebouncingOnClickListener before reaching toTop and back.
 */
package com.obdatia.cdfaner.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class MyRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind throw.
     */
    private MyRecordActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View ivBackToTopView;
    private View ivBackView;

    @UiThread
    public MyRecordActivity_ViewBinding(MyRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRecordActivity_ViewBinding(final MyRecordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back_to_top, "field 'iv_back_to_top' and method 'toTop'");
        target.iv_back_to_top = Utils.castView(view, R.id.iv_back_to_top, "field 'iv_back_to_top'", ImageView.class);
        ivBackToTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toTop();
            }
        });
        target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content_title_top = Utils.findRequiredViewAsType(source, R.id.tv_content_title_top, "field 'tv_content_title_top'", TextView.class);
        target.tv_content_title_bottom = Utils.findRequiredViewAsType(source, R.id.tv_content_title_bottom, "field 'tv_content_title_bottom'", TextView.class);
        target.ll_content_title = Utils.findRequiredViewAsType(source, R.id.ll_content_title, "field 'll_content_title'", LinearLayout.class);
        target.fl_top = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'fl_top'", FrameLayout.class);
        // Assigned without a cast because the field is a plain View.
        target.v_top_bg_cover = Utils.findRequiredView(source, R.id.v_top_bg_cover, "field 'v_top_bg_cover'");
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", RelativeLayout.class);
        target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRecordActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back_to_top = null;
        target.iv_right = null;
        target.iv_back = null;
        target.tv_title = null;
        target.tv_content_title_top = null;
        target.tv_content_title_bottom = null;
        target.ll_content_title = null;
        target.fl_top = null;
        target.v_top_bg_cover = null;
        target.ll_content = null;
        target.ll_no_content = null;

        // Removing the listeners stops clicks from reaching the activity after unbinding.
        ivBackToTopView.setOnClickListener(null);
        ivBackToTopView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
