/*
 * Binds ActDetailActivity's layout views into the activity's fields and sends taps on the iv_next
 * image to the activity's showArticle, using Butter Knife's helpers. The two-argument constructor
 * does every lookup against one root view. The one-argument form searches the window's decor view,
 * so it must run after the activity's content view is set. unbind reverses the work: it nulls each
 * bound field and detaches the single click listener, and it may be called only once per binding.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obdatia.cdfaner.R;

public class ActDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ActDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from iv_next. Without it the view would keep
   * a listener that holds the activity.
   */
  private View nextView;

  @UiThread
  public ActDetailActivity_ViewBinding(ActDetailActivity target) {
    // Uses the whole window as the search root, so every id below must already be somewhere in the
    // content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActDetailActivity_ViewBinding(final ActDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException, naming the field in the quoted
    // text, if the id is absent from source or the view is not of the given class. A layout edit
    // that drops or retypes one of these views therefore fails here at bind time, not later as a
    // null field.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    // iv_next is both a field and a click target, so it is looked up once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'showArticle'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    nextView = view;
    // The debouncing listener filters out rapid repeated taps, so a double tap does not call
    // showArticle twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showArticle();
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.llOrderInfo1 = Utils.findRequiredViewAsType(source, R.id.ll_order_info1, "field 'llOrderInfo1'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
    target.rlRed = Utils.findRequiredViewAsType(source, R.id.rl_red, "field 'rlRed'", RelativeLayout.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.rlCost = Utils.findRequiredViewAsType(source, R.id.rl_cost, "field 'rlCost'", RelativeLayout.class);
    target.ivStatusHint = Utils.findRequiredViewAsType(source, R.id.iv_status_hint, "field 'ivStatusHint'", ImageView.class);
    target.tvStatusHint = Utils.findRequiredViewAsType(source, R.id.tv_status_hint, "field 'tvStatusHint'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llStatusHint = Utils.findRequiredViewAsType(source, R.id.ll_status_hint, "field 'llStatusHint'", LinearLayout.class);
    // The remaining views are bound the same way. The order of lookups has no effect because none
    // depends on another.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.rlApplyTitle = Utils.findRequiredViewAsType(source, R.id.rl_apply_title, "field 'rlApplyTitle'", RelativeLayout.class);
    target.llApplyInfo = Utils.findRequiredViewAsType(source, R.id.ll_apply_info, "field 'llApplyInfo'", LinearLayout.class);
    target.rlOrderTitle = Utils.findRequiredViewAsType(source, R.id.rl_order_title, "field 'rlOrderTitle'", RelativeLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvApplyTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_title, "field 'tvApplyTitle'", TextView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvBottomHint = Utils.findRequiredViewAsType(source, R.id.tv_bottom_hint, "field 'tvBottomHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActDetailActivity target = this.target;
    // A second call throws instead of quietly doing nothing, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first. The fields are then nulled through the local
    // copy.
    this.target = null;

    // Nulling the fields lets the view tree be released while the activity object lives on. Code
    // that reads these fields after unbind sees null.
    target.ivImage = null;
    target.tvSubject = null;
    target.ivNext = null;
    target.tvCount = null;
    target.tvPrice = null;
    target.tvPhone = null;
    target.llOrderInfo = null;
    target.tvOrderId = null;
    target.tvOrderTime = null;
    target.llOrderInfo1 = null;
    target.tvTotal = null;
    target.llTop = null;
    target.tvRed = null;
    target.rlRed = null;
    target.tvCost = null;
    target.rlCost = null;
    target.ivStatusHint = null;
    target.tvStatusHint = null;
    target.tvStatus = null;
    target.llStatusHint = null;
    target.llMain = null;
    target.rlApplyTitle = null;
    target.llApplyInfo = null;
    target.rlOrderTitle = null;
    target.rlContainer = null;
    target.rlSubmit = null;
    target.btnSubmit = null;
    target.rlTop = null;
    target.tvApplyTitle = null;
    target.tvOrderTitle = null;
    target.tvBottomHint = null;

    // Removing the listener breaks the link from the view back to the activity, which the
    // anonymous listener captured.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
