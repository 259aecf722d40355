/*
 * Connects the views of a store-detail layout to fields of a StoreDetailActivity, and routes four
 * clickable views to methods on that activity. The constructor assigns the fields first. Then, for
 * each clickable id, it finds the view, keeps it in one of the viewSource fields and installs a
 * debouncing listener that calls back into the activity. unbind reverses both steps: it nulls the
 * activity's fields, then removes the listeners from the kept views. This is why those views are
 * stored here even though the activity has no field for them.
 */
package com.obdatia.cdfaner.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.PullZoomView.PullToZoomScrollViewEx;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  private StoreDetailActivity target;

  /**
   * The view carrying the showMoreDish listener, kept only so that unbind can detach it.
   */
  private View viewSource;

  /**
   * The view carrying the back listener, kept for detaching in unbind.
   */
  private View viewSource1;

  /**
   * The view carrying the test listener, kept for detaching in unbind.
   */
  private View viewSource2;

  /**
   * The view carrying the share listener, kept for detaching in unbind.
   */
  private View viewSource3;

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
    this.target = target;

    // This local is reused for each click-bound view in turn. Its value is copied into a
    // viewSource field right after each lookup, so the next reassignment does not lose it.
    View view;
    target.tv_eat = Utils.findRequiredViewAsType(source, R.id.tv_eat, "field 'tv_eat'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_extend = Utils.findRequiredViewAsType(source, R.id.tv_extend, "field 'tv_extend'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_welfare_title = Utils.findRequiredViewAsType(source, R.id.tv_welfare_title, "field 'tv_welfare_title'", TextView.class);
    target.tv_test_title = Utils.findRequiredViewAsType(source, R.id.tv_test_title, "field 'tv_test_title'", TextView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    // This view is looked up without a type check because the field is a plain View.
    target.v_cover = Utils.findRequiredView(source, R.id.v_cover, "field 'v_cover'");
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", RelativeLayout.class);
    target.ll_welfare = Utils.findRequiredViewAsType(source, R.id.ll_welfare, "field 'll_welfare'", LinearLayout.class);
    target.ll_article = Utils.findRequiredViewAsType(source, R.id.ll_article, "field 'll_article'", LinearLayout.class);
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.v_line1 = Utils.findRequiredView(source, R.id.v_line1, "field 'v_line1'");
    target.v_line2 = Utils.findRequiredView(source, R.id.v_line2, "field 'v_line2'");
    target.ll_like = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'll_like'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.btn_show_comment = Utils.findRequiredViewAsType(source, R.id.btn_show_comment, "field 'btn_show_comment'", TextView.class);
    target.ll_comment_add = Utils.findRequiredViewAsType(source, R.id.ll_comment_add, "field 'll_comment_add'", LinearLayout.class);
    target.tv_comment_add = Utils.findRequiredViewAsType(source, R.id.tv_comment_add, "field 'tv_comment_add'", TextView.class);
    target.ll_comment_container = Utils.findRequiredViewAsType(source, R.id.ll_comment_container, "field 'll_comment_container'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.ll_dish_container = Utils.findRequiredViewAsType(source, R.id.ll_dish_container, "field 'll_dish_container'", LinearLayout.class);
    target.ll_dish = Utils.findRequiredViewAsType(source, R.id.ll_dish, "field 'll_dish'", LinearLayout.class);
    target.sv_mine = Utils.findRequiredViewAsType(source, R.id.sv_mine, "field 'sv_mine'", PullToZoomScrollViewEx.class);
    // The "method ..." description appears only in the exception thrown when the id is missing. It
    // points at the handler that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_dish_more, "method 'showMoreDish'");
    viewSource = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so rapid taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. The listener keeps the
        // activity reachable from the view until unbind removes it.
        target.showMoreDish();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test, "method 'test'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.test();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailActivity target = this.target;
    // A second call throws here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_eat = null;
    target.tv_title = null;
    target.tv_score = null;
    target.tv_extend = null;
    target.tv_address = null;
    target.tv_location = null;
    target.tv_welfare_title = null;
    target.tv_test_title = null;
    target.tv_bar_title = null;
    target.v_cover = null;
    target.iv_cover = null;
    target.iv_phone = null;
    target.iv_logo = null;
    target.ll_welfare = null;
    target.ll_article = null;
    target.rl_title_bar = null;
    target.iv_like = null;
    target.v_line1 = null;
    target.v_line2 = null;
    target.ll_like = null;
    target.ll_empty = null;
    target.tv_comment = null;
    target.btn_show_comment = null;
    target.ll_comment_add = null;
    target.tv_comment_add = null;
    target.ll_comment_container = null;
    target.ll_comment = null;
    target.ll_dish_container = null;
    target.ll_dish = null;
    target.sv_mine = null;

    // Listeners are removed after the fields are cleared. Each removal relies on the constructor
    // having set all four viewSource fields. The views are then dropped so the binding no longer
    // holds them.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
  }
}
