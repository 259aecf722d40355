/*
 * Binds FanerCircleFragment's view fields to views found in a given root and wires five of them to
 * click handlers on the fragment. The constructor looks up each view by id and casts it to the
 * field's declared type. For clickable views it also keeps the view in a private field and
 * attaches a DebouncingOnClickListener that calls the matching fragment method. unbind reverses
 * this: it nulls every bound field on the fragment, removes each stored listener and drops the
 * stored views. unbind works only once after construction, because a second call finds target null
 * and throws.
 */
package com.obdatia.cdfaner.fragment;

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

public class FanerCircleFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null marks the bindings as cleared.
   */
  private FanerCircleFragment target;

  /**
   * Kept only so unbind can detach the title bar's click listener. The other four View fields
   * serve the same purpose for their own clickable views.
   */
  private View view2131690340;

  private View view2131690342;

  private View view2131690345;

  private View view2131689700;

  private View view2131690338;

  @UiThread
  public FanerCircleFragment_ViewBinding(final FanerCircleFragment target, View source) {
    this.target = target;

    View view;
    // The title bar is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_title_fanercircle, "field 'rl_title_fanercircle' and method 'clickTitleBar'");
    target.rl_title_fanercircle = Utils.castView(view, R.id.rl_title_fanercircle, "field 'rl_title_fanercircle'", RelativeLayout.class);
    view2131690340 = view;
    // The debouncing listener drops clicks that come in quick succession, so a rapid double tap
    // calls clickTitleBar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTitleBar();
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.ll_title_fanercircle = Utils.findRequiredViewAsType(source, R.id.ll_title_fanercircle, "field 'll_title_fanercircle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_title_fanercircle_hot, "field 'll_title_fanercircle_hot' and method 'clickTitleBarHot'");
    target.ll_title_fanercircle_hot = Utils.castView(view, R.id.ll_title_fanercircle_hot, "field 'll_title_fanercircle_hot'", LinearLayout.class);
    view2131690342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTitleBarHot();
      }
    });
    target.tv_title_fanercircle_hot = Utils.findRequiredViewAsType(source, R.id.tv_title_fanercircle_hot, "field 'tv_title_fanercircle_hot'", TextView.class);
    // Indicator views are bound as plain View, so no cast is applied.
    target.v_title_fanercircle_hot = Utils.findRequiredView(source, R.id.v_title_fanercircle_hot, "field 'v_title_fanercircle_hot'");
    // The nearby tab is wired like the hot tab: field, stored view, and a listener that calls
    // clickTitleBarNearby.
    view = Utils.findRequiredView(source, R.id.ll_title_fanercircle_nearby, "field 'll_title_fanercircle_nearby' and method 'clickTitleBarNearby'");
    target.ll_title_fanercircle_nearby = Utils.castView(view, R.id.ll_title_fanercircle_nearby, "field 'll_title_fanercircle_nearby'", LinearLayout.class);
    view2131690345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTitleBarNearby();
      }
    });
    target.tv_title_fanercircle_nearby = Utils.findRequiredViewAsType(source, R.id.tv_title_fanercircle_nearby, "field 'tv_title_fanercircle_nearby'", TextView.class);
    target.v_title_fanercircle_nearby = Utils.findRequiredView(source, R.id.v_title_fanercircle_nearby, "field 'v_title_fanercircle_nearby'");
    target.v_status_bar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'v_status_bar'");
    // The back-to-top button forwards its clicks to toTop.
    view = Utils.findRequiredView(source, R.id.iv_back_to_top, "field 'iv_back_to_top' and method 'toTop'");
    target.iv_back_to_top = Utils.castView(view, R.id.iv_back_to_top, "field 'iv_back_to_top'", ImageView.class);
    view2131689700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTop();
      }
    });
    target.tv_content_title_bottom = Utils.findRequiredViewAsType(source, R.id.tv_content_title_bottom, "field 'tv_content_title_bottom'", TextView.class);
    // Tapping the content title header calls businessCircle.
    view = Utils.findRequiredView(source, R.id.ll_content_title, "field 'll_content_title' and method 'businessCircle'");
    target.ll_content_title = Utils.castView(view, R.id.ll_content_title, "field 'll_content_title'", LinearLayout.class);
    view2131690338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessCircle();
      }
    });
    target.fl_top = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'fl_top'", FrameLayout.class);
    target.v_top_bg_cover = Utils.findRequiredView(source, R.id.v_top_bg_cover, "field 'v_top_bg_cover'");
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", RelativeLayout.class);
    target.ll_no_content = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'll_no_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanerCircleFragment target = this.target;
    // A second unbind call throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views of the torn-down layout while
    // the fragment itself lives on.
    target.rl_title_fanercircle = null;
    target.ll_title_fanercircle = null;
    target.ll_title_fanercircle_hot = null;
    target.tv_title_fanercircle_hot = null;
    target.v_title_fanercircle_hot = null;
    target.ll_title_fanercircle_nearby = null;
    target.tv_title_fanercircle_nearby = null;
    target.v_title_fanercircle_nearby = null;
    target.v_status_bar = null;
    target.iv_back_to_top = null;
    target.tv_content_title_bottom = null;
    target.ll_content_title = null;
    target.fl_top = null;
    target.v_top_bg_cover = null;
    target.ll_content = null;
    target.ll_no_content = null;

    // Each listener is removed from its stored view so the view no longer reaches the fragment
    // through the anonymous listener. The stored reference is then dropped.
    view2131690340.setOnClickListener(null);
    view2131690340 = null;
    view2131690342.setOnClickListener(null);
    view2131690342 = null;
    view2131690345.setOnClickListener(null);
    view2131690345 = null;
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131690338.setOnClickListener(null);
    view2131690338 = null;
  }
}
