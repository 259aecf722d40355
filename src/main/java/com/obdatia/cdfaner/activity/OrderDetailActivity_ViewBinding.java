/*
 * Binds 53 views of OrderDetailActivity's order detail layout into the activity's fields. They run
 * from the status header and order info through the goods, store, express and code sections to the
 * cost and red money rows. Two of them are also click targets: rl_goods_info calls showArticle and
 * rl_hint_pintuan calls onClick. All lookups run once in the two-argument constructor. unbind
 * nulls every field, removes both listeners and throws if called again.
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which marks the binding as spent.
   */
  private OrderDetailActivity target;

  /**
   * References to the two clickable views, needed only by unbind to remove their listeners.
   */
  private View goodsInfoView;
  private View hintPintuanView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The search root is the decor view, so the layout must already be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Shared by the two lookups that bind both a field and a click.
    View view;
    // Each required lookup throws IllegalStateException that names the field, when the id is
    // missing or the view is of another class. The layout must therefore contain every one of
    // these ids with a matching type.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rlOrderTitle = Utils.findRequiredViewAsType(source, R.id.rl_order_title, "field 'rlOrderTitle'", RelativeLayout.class);
    target.llCodeDetail = Utils.findRequiredViewAsType(source, R.id.ll_code_detail, "field 'llCodeDetail'", LinearLayout.class);
    target.llExpressDetail = Utils.findRequiredViewAsType(source, R.id.ll_express_detail, "field 'llExpressDetail'", LinearLayout.class);
    target.rlApplyTitle = Utils.findRequiredViewAsType(source, R.id.rl_apply_title, "field 'rlApplyTitle'", RelativeLayout.class);
    target.llApplyInfo = Utils.findRequiredViewAsType(source, R.id.ll_apply_info, "field 'llApplyInfo'", LinearLayout.class);
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    // btn_submit is bound as a field only and gets no listener here, so any click handling for it
    // is set somewhere other than this binding.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    // The status hint icon, text and row are bound as three separate fields, so the activity can
    // set each one on its own.
    target.ivStatusHint = Utils.findRequiredViewAsType(source, R.id.iv_status_hint, "field 'ivStatusHint'", ImageView.class);
    target.tvStatusHint = Utils.findRequiredViewAsType(source, R.id.tv_status_hint, "field 'tvStatusHint'", TextView.class);
    target.llStatusHint = Utils.findRequiredViewAsType(source, R.id.ll_status_hint, "field 'llStatusHint'", LinearLayout.class);
    // The name, phone and address labels are TextViews; a layout that swaps one for another view
    // type fails the cast here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llOrderInfo1 = Utils.findRequiredViewAsType(source, R.id.ll_order_info1, "field 'llOrderInfo1'", LinearLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The transport row and its price label are separate fields, so the row can be handled apart
    // from its text.
    target.rlTransport = Utils.findRequiredViewAsType(source, R.id.rl_transport, "field 'rlTransport'", RelativeLayout.class);
    target.tvTransportPrice = Utils.findRequiredViewAsType(source, R.id.tv_transport_price, "field 'tvTransportPrice'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    // v_division is bound as a plain View, so any view type in the layout satisfies it.
    target.vDivision = Utils.findRequiredViewAsType(source, R.id.v_division, "field 'vDivision'", View.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The goods row is both a field and a click target. One lookup serves both, and a tap calls
    // showArticle.
    view = Utils.findRequiredView(source, R.id.rl_goods_info, "field 'rlGoodsInfo' and method 'showArticle'");
    target.rlGoodsInfo = Utils.castView(view, R.id.rl_goods_info, "field 'rlGoodsInfo'", RelativeLayout.class);
    goodsInfoView = view;
    // The debouncing listener filters rapid repeated taps before they reach showArticle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showArticle();
      }
    });
    // Lookups resume for the main container and the store section after the goods row. Their order
    // has no effect because none depends on another.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.ivStoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_store_icon, "field 'ivStoreIcon'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.ivStorePhone = Utils.findRequiredViewAsType(source, R.id.iv_store_phone, "field 'ivStorePhone'", ImageView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
    target.rlStoreInfo = Utils.findRequiredViewAsType(source, R.id.rl_store_info, "field 'rlStoreInfo'", RelativeLayout.class);
    target.tvExpressStatus = Utils.findRequiredViewAsType(source, R.id.tv_express_status, "field 'tvExpressStatus'", TextView.class);
    target.llExpressInfo = Utils.findRequiredViewAsType(source, R.id.ll_express_info, "field 'llExpressInfo'", LinearLayout.class);
    target.llCodeInfo = Utils.findRequiredViewAsType(source, R.id.ll_code_info, "field 'llCodeInfo'", LinearLayout.class);
    target.tvExpressHint = Utils.findRequiredViewAsType(source, R.id.tv_express_hint, "field 'tvExpressHint'", TextView.class);
    // iv_next is bound as a field only here, unlike in ActDetailActivity's binding where it is
    // also the showArticle target. Here rl_goods_info carries that click.
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.rlCost = Utils.findRequiredViewAsType(source, R.id.rl_cost, "field 'rlCost'", RelativeLayout.class);
    target.tvBottomHint = Utils.findRequiredViewAsType(source, R.id.tv_bottom_hint, "field 'tvBottomHint'", TextView.class);
    target.ivHintPintuanIcon = Utils.findRequiredViewAsType(source, R.id.iv_hint_pintuan_icon, "field 'ivHintPintuanIcon'", ImageView.class);
    target.tvHintPintuan = Utils.findRequiredViewAsType(source, R.id.tv_hint_pintuan, "field 'tvHintPintuan'", TextView.class);
    // rl_hint_pintuan calls the activity's no-argument onClick, so the tapped view is not passed
    // on.
    view = Utils.findRequiredView(source, R.id.rl_hint_pintuan, "field 'rlHintPintuan' and method 'onClick'");
    target.rlHintPintuan = Utils.castView(view, R.id.rl_hint_pintuan, "field 'rlHintPintuan'", RelativeLayout.class);
    hintPintuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The last three lookups bind the store info container and the red money row with its label.
    target.llStoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_store_info, "field 'llStoreInfo'", LinearLayout.class);
    target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
    target.rlRed = Utils.findRequiredViewAsType(source, R.id.rl_red, "field 'rlRed'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A repeated unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is dropped first, so this check fails on any later call.
    this.target = null;

    // Nulling the 53 fields lets the view tree be released while the activity object lives on.
    // Code reading them after unbind sees null.
    target.rlTop = null;
    target.llTop = null;
    target.rlOrderTitle = null;
    target.llCodeDetail = null;
    target.llExpressDetail = null;
    target.rlApplyTitle = null;
    target.llApplyInfo = null;
    target.llOrderInfo = null;
    target.btnSubmit = null;
    target.rlSubmit = null;
    target.rlContainer = null;
    target.tvOrderTitle = null;
    target.ivStatusHint = null;
    target.tvStatusHint = null;
    target.llStatusHint = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.llOrderInfo1 = null;
    target.tvOrderTime = null;
    target.tvOrderId = null;
    target.tvStatus = null;
    target.rlTransport = null;
    target.tvTransportPrice = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvTotal = null;
    target.ivImage = null;
    target.tvSubject = null;
    target.vDivision = null;
    target.tvCount = null;
    target.tvPrice = null;
    target.rlGoodsInfo = null;
    target.llMain = null;
    target.ivStoreIcon = null;
    target.tvStoreName = null;
    target.ivStorePhone = null;
    target.tvStoreAddress = null;
    target.rlStoreInfo = null;
    target.tvExpressStatus = null;
    target.llExpressInfo = null;
    target.llCodeInfo = null;
    target.tvExpressHint = null;
    target.ivNext = null;
    target.tvCost = null;
    target.rlCost = null;
    target.tvBottomHint = null;
    target.ivHintPintuanIcon = null;
    target.tvHintPintuan = null;
    target.rlHintPintuan = null;
    target.llStoreInfo = null;
    target.tvRed = null;
    target.rlRed = null;

    // Listener removal uses the saved references, so it works after the fields above are nulled,
    // and it ends each view's hold on the activity.
    goodsInfoView.setOnClickListener(null);
    goodsInfoView = null;
    hintPintuanView.setOnClickListener(null);
    hintPintuanView = null;
  }
}
