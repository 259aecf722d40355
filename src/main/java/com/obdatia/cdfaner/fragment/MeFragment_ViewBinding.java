/*
 * Wires the views of the "me" layout into MeFragment and links its click handlers. The constructor
 * finds each required view by id, casts it into the fragment's field and attaches a debouncing
 * listener that forwards to the fragment method. It keeps its own references to the clickable
 * views, so unbind can remove their listeners after the fragment's fields are cleared. unbind may
 * be called once per binding.
 */
package com.obdatia.cdfaner.fragment;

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
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.PullZoomView.PullToZoomScrollViewEx;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MeFragment target;

  /**
   * References to the clickable views, held only so unbind can detach their listeners. Some of
   * them, such as ll_mine_fantuan, have no field in the fragment.
   */
  private View ci_header_view;
  private View tv_mine_name_view;
  private View tv_not_login_view;
  private View ll_mine_fantuan_view;
  private View ll_mine_card_view;
  private View ll_mine_message_view;
  private View rl_mine_record_view;
  private View rl_mine_order_view;
  private View rl_mine_collection_view;
  private View rl_mine_settings_view;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field when the layout lacks the
    // id or holds another type, so a layout change shows up at bind time rather than later.
    target.sv_mine = Utils.findRequiredViewAsType(source, R.id.sv_mine, "field 'sv_mine'", PullToZoomScrollViewEx.class);
    // When a view is both a field and a click target, it is fetched once and then cast. The
    // description names both, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.ci_header, "field 'ci_header' and method 'header'");
    target.ci_header = Utils.castView(view, R.id.ci_header, "field 'ci_header'", CircleImageView.class);
    ci_header_view = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens the
    // header's target screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.header();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'tv_mine_name' and method 'name'");
    target.tv_mine_name = Utils.castView(view, R.id.tv_mine_name, "field 'tv_mine_name'", TextView.class);
    tv_mine_name_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.name();
      }
    });
    target.tv_mine_flag = Utils.findRequiredViewAsType(source, R.id.tv_mine_flag, "field 'tv_mine_flag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_not_login, "field 'tv_not_login' and method 'login'");
    target.tv_not_login = Utils.castView(view, R.id.tv_not_login, "field 'tv_not_login'", TextView.class);
    tv_not_login_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.rl_logined = Utils.findRequiredViewAsType(source, R.id.rl_logined, "field 'rl_logined'", RelativeLayout.class);
    target.msg_icon = Utils.findRequiredViewAsType(source, R.id.msg_icon, "field 'msg_icon'", ImageView.class);
    // The root views of the feature rows are only click targets. They are fetched without a type
    // cast and are never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_mine_fantuan, "method 'fantuan'");
    ll_mine_fantuan_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fantuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_card, "method 'card'");
    ll_mine_card_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.card();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_message, "method 'message'");
    ll_mine_message_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_record, "method 'record'");
    rl_mine_record_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_order, "method 'order'");
    rl_mine_order_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_collection, "method 'collect'");
    rl_mine_collection_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_settings, "method 'settings'");
    rl_mine_settings_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind call fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields releases its hold on the view hierarchy. Code that touches
    // these fields after unbind will get a null.
    target.sv_mine = null;
    target.ci_header = null;
    target.tv_mine_name = null;
    target.tv_mine_flag = null;
    target.tv_not_login = null;
    target.rl_logined = null;
    target.msg_icon = null;

    // Removing each listener breaks the link from the view back to the fragment that the
    // forwarding lambdas hold.
    ci_header_view.setOnClickListener(null);
    ci_header_view = null;
    tv_mine_name_view.setOnClickListener(null);
    tv_mine_name_view = null;
    tv_not_login_view.setOnClickListener(null);
    tv_not_login_view = null;
    ll_mine_fantuan_view.setOnClickListener(null);
    ll_mine_fantuan_view = null;
    ll_mine_card_view.setOnClickListener(null);
    ll_mine_card_view = null;
    ll_mine_message_view.setOnClickListener(null);
    ll_mine_message_view = null;
    rl_mine_record_view.setOnClickListener(null);
    rl_mine_record_view = null;
    rl_mine_order_view.setOnClickListener(null);
    rl_mine_order_view = null;
    rl_mine_collection_view.setOnClickListener(null);
    rl_mine_collection_view = null;
    rl_mine_settings_view.setOnClickListener(null);
    rl_mine_settings_view = null;
  }
}
