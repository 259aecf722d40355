/*
 * Wires the views of a PurchaseActivity layout into the activity's fields, and sends clicks on
 * three of them to its up, down and submit methods. The constructor looks up each id under a root
 * view and assigns the result straight into the target's field. unbind reverses this by nulling
 * those fields and detaching the click listeners. The three clickable views are also kept in this
 * object's own fields, because unbind needs them after the target's references are gone. Build one
 * binding per layout and call unbind at most once, since a second call throws.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being populated. unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private PurchaseActivity target;

  /**
   * Kept apart from target.ivUp so unbind can still remove the click listener after the target
   * field is nulled; the same holds for the two fields below.
   */
  private View ivUpView;
  private View ivDownView;
  private View btnSubmitView;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's current content; call this only after the layout has been set.
   */
  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through ButterKnife's Utils, which throws IllegalStateException naming the
   * field from the quoted text if the id is missing or the view has another class. A layout change
   * that drops or retypes one of these views therefore fails here, not on first use.
   */
  @UiThread
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    // Reused for the three views that are both fields and click targets: findRequiredView fetches
    // the view once, castView checks its type for the field, and that same instance gets the
    // listener.
    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'up'");
    target.ivUp = Utils.castView(view, R.id.iv_up, "field 'ivUp'", ImageView.class);
    ivUpView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap on the up
    // view calls target.up() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.up();
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'down'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    ivDownView = view;
    // Same pattern as the up view: a debounced click calls target.down().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.down();
      }
    });
    target.tvCountHint = Utils.findRequiredViewAsType(source, R.id.tv_count_hint, "field 'tvCountHint'", TextView.class);
    target.rlNum = Utils.findRequiredViewAsType(source, R.id.rl_num, "field 'rlNum'", RelativeLayout.class);
    target.tvSelfobtain = Utils.findRequiredViewAsType(source, R.id.tv_selfobtain, "field 'tvSelfobtain'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.rlExpressWay = Utils.findRequiredViewAsType(source, R.id.rl_express_way, "field 'rlExpressWay'", RelativeLayout.class);
    target.tvTransport = Utils.findRequiredViewAsType(source, R.id.tv_transport, "field 'tvTransport'", TextView.class);
    target.tvPostNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_post_name_title, "field 'tvPostNameTitle'", TextView.class);
    target.etPostName = Utils.findRequiredViewAsType(source, R.id.et_post_name, "field 'etPostName'", EditText.class);
    target.etPostPhone = Utils.findRequiredViewAsType(source, R.id.et_post_phone, "field 'etPostPhone'", EditText.class);
    target.etPostAddress = Utils.findRequiredViewAsType(source, R.id.et_post_address, "field 'etPostAddress'", EditText.class);
    target.etPostNote = Utils.findRequiredViewAsType(source, R.id.et_post_note, "field 'etPostNote'", EditText.class);
    target.llPost = Utils.findRequiredViewAsType(source, R.id.ll_post, "field 'llPost'", LinearLayout.class);
    target.tvSelfobtainAddress = Utils.findRequiredViewAsType(source, R.id.tv_selfobtain_address, "field 'tvSelfobtainAddress'", TextView.class);
    target.rlSelfobtain = Utils.findRequiredViewAsType(source, R.id.rl_selfobtain, "field 'rlSelfobtain'", RelativeLayout.class);
    target.llExpress = Utils.findRequiredViewAsType(source, R.id.ll_express, "field 'llExpress'", LinearLayout.class);
    target.tvRedTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_title, "field 'tvRedTitle'", TextView.class);
    target.cbRed = Utils.findRequiredViewAsType(source, R.id.cb_red, "field 'cbRed'", ToggleButton.class);
    target.rlRed = Utils.findRequiredViewAsType(source, R.id.rl_red, "field 'rlRed'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.tvTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_title, "field 'tvTotalTitle'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.rlTotal = Utils.findRequiredViewAsType(source, R.id.rl_total, "field 'rlTotal'", RelativeLayout.class);
    // The submit button both fills target.btnSubmit and triggers target.submit(); debouncing keeps
    // a fast double tap from calling submit twice in a row.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // Checked against LinearLayout, so the view with id rl_bottom must be a LinearLayout or a
    // subclass, or binding throws.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    target.tvHint = null;
    target.rlHint = null;
    target.tvGoodsTitle = null;
    target.tvPrice = null;
    target.rlInfo = null;
    target.ivUp = null;
    target.tvCount = null;
    target.ivDown = null;
    target.tvCountHint = null;
    target.rlNum = null;
    target.tvSelfobtain = null;
    target.tvPost = null;
    target.rlExpressWay = null;
    target.tvTransport = null;
    target.tvPostNameTitle = null;
    target.etPostName = null;
    target.etPostPhone = null;
    target.etPostAddress = null;
    target.etPostNote = null;
    target.llPost = null;
    target.tvSelfobtainAddress = null;
    target.rlSelfobtain = null;
    target.llExpress = null;
    target.tvRedTitle = null;
    target.cbRed = null;
    target.rlRed = null;
    target.etName = null;
    target.rlName = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.tvTotalTitle = null;
    target.tvTotal = null;
    target.rlTotal = null;
    target.btnSubmit = null;
    target.rlBottom = null;
    target.rlContainer = null;

    // Listeners are removed through the views saved in this object, since target.ivUp and the
    // others are already null at this point.
    ivUpView.setOnClickListener(null);
    ivUpView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
