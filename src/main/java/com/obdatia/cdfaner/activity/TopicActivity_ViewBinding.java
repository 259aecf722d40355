/*
 * Connects TopicActivity to its layout: it looks up six views by id and stores them in the
 * activity's @BindView fields, and it routes clicks on the back, share and comment views to
 * back(), share() and comment(). unbind reverses all of this and can run only once.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  /**
   * Kept so unbind can remove the back button's listener. The next two fields do the same for the
   * share and comment views.
   */
  private View view2131689759;

  private View view2131689761;

  private View view2131689718;

  /**
   * Binds against the activity window's whole decor view.
   */
  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the view to exist with the expected type, otherwise binding fails at
   * once. DebouncingOnClickListener drops rapid repeat clicks before forwarding them.
   */
  @UiThread
  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    this.target = target;

    View view;
    target.ll_detail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);
    target.ll_title_bar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'll_title_bar'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'recyclerView'", RecyclerView.class);
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131689759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    view2131689761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment2, "method 'comment'");
    view2131689718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    // A second call throws because target has already been cleared. The first call nulls the six
    // fields and removes the three click listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_detail = null;
    target.ll_title_bar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.rl_title_bar = null;
    target.tv_bar_title = null;

    view2131689759.setOnClickListener(null);
    view2131689759 = null;
    view2131689761.setOnClickListener(null);
    view2131689761 = null;
    view2131689718.setOnClickListener(null);
    view2131689718 = null;
  }
}
