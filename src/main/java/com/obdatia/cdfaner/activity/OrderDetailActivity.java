/*
 * Shows one order's details, fetched by an id passed in, and lets the user ask for a refund.
 * doBusiness reads the id and calls loadData, which posts it and, on success, stores the response
 * in vo and runs initView. Every other method reads that shared vo, so they can do their work only
 * after a load has succeeded. initView draws the refund state, the header and the group-buy state,
 * then picks a virtual or physical goods layout; is_pintuan, set while drawing the group-buy
 * state, is read by the later steps, so that order matters. The latest network subscription is
 * kept so onDestroy can cancel it.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.home.PinGroupActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.OrderDetailVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.TitleBar;

import java.text.DecimalFormat;

import rx.Subscription;

public class OrderDetailActivity extends BaseActivity{
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_top)
    LinearLayout   llTop;
    @BindView(R.id.rl_order_title)
    RelativeLayout rlOrderTitle;
    @BindView(R.id.ll_code_detail)
    LinearLayout   llCodeDetail;
    @BindView(R.id.ll_express_detail)
    LinearLayout   llExpressDetail;
    @BindView(R.id.rl_apply_title)
    RelativeLayout rlApplyTitle;
    @BindView(R.id.ll_apply_info)
    LinearLayout   llApplyInfo;
    @BindView(R.id.ll_order_info)
    LinearLayout   llOrderInfo;
    @BindView(R.id.btn_submit)
    Button         btnSubmit;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.tv_order_title)
    TextView       tvOrderTitle;
    @BindView(R.id.iv_status_hint)
    ImageView      ivStatusHint;
    @BindView(R.id.tv_status_hint)
    TextView       tvStatusHint;
    @BindView(R.id.ll_status_hint)
    LinearLayout   llStatusHint;
    @BindView(R.id.tv_name)
    TextView       tvName;
    @BindView(R.id.tv_phone)
    TextView       tvPhone;
    @BindView(R.id.tv_address)
    TextView       tvAddress;
    @BindView(R.id.ll_order_info1)
    LinearLayout   llOrderInfo1;
    @BindView(R.id.tv_order_time)
    TextView       tvOrderTime;
    @BindView(R.id.tv_order_id)
    TextView       tvOrderId;
    @BindView(R.id.tv_status)
    TextView       tvStatus;
    @BindView(R.id.rl_transport)
    RelativeLayout rlTransport;
    @BindView(R.id.tv_transport_price)
    TextView       tvTransportPrice;
    @BindView(R.id.tv_goods_name)
    TextView       tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView       tvGoodsPrice;
    @BindView(R.id.tv_total)
    TextView       tvTotal;
    @BindView(R.id.iv_image)
    ImageView      ivImage;
    @BindView(R.id.tv_subject)
    TextView       tvSubject;
    @BindView(R.id.v_division)
    View           vDivision;
    @BindView(R.id.tv_count)
    TextView       tvCount;
    @BindView(R.id.tv_price)
    TextView       tvPrice;
    @BindView(R.id.rl_goods_info)
    RelativeLayout rlGoodsInfo;
    @BindView(R.id.ll_main)
    LinearLayout   llMain;
    @BindView(R.id.iv_store_icon)
    ImageView      ivStoreIcon;
    @BindView(R.id.tv_store_name)
    TextView       tvStoreName;
    @BindView(R.id.iv_store_phone)
    ImageView      ivStorePhone;
    @BindView(R.id.tv_store_address)
    TextView       tvStoreAddress;
    @BindView(R.id.rl_store_info)
    RelativeLayout rlStoreInfo;
    @BindView(R.id.tv_express_status)
    TextView       tvExpressStatus;
    @BindView(R.id.ll_express_info)
    LinearLayout   llExpressInfo;
    @BindView(R.id.ll_code_info)
    LinearLayout   llCodeInfo;
    @BindView(R.id.tv_express_hint)
    TextView       tvExpressHint;
    @BindView(R.id.iv_next)
    ImageView      ivNext;
    @BindView(R.id.tv_cost)
    TextView       tvCost;
    @BindView(R.id.rl_cost)
    RelativeLayout rlCost;
    @BindView(R.id.tv_bottom_hint)
    TextView       tvBottomHint;
    @BindView(R.id.iv_hint_pintuan_icon)
    ImageView      ivHintPintuanIcon;
    @BindView(R.id.tv_hint_pintuan)
    TextView       tvHintPintuan;
    @BindView(R.id.rl_hint_pintuan)
    RelativeLayout rlHintPintuan;

    /**
     * Both loadData and refoundOrder overwrite this, so only the most recent request is cancelled
     * in onDestroy.
     */
    Subscription mSubscription;
    /**
     * Created in doBusiness before any data arrives, so the refund code can later change its
     * right-hand label.
     */
    TitleBar     titleBar;


    @BindView(R.id.ll_store_info)
    LinearLayout llStoreInfo;
    @BindView(R.id.tv_red)
    TextView     tvRed;
    @BindView(R.id.rl_red)
    RelativeLayout rlRed;
    /**
     * True when the response carries a non-empty group-buy status; set in showPintuanUI and read
     * afterwards by the goods, cancel and card-button views.
     */
    boolean is_pintuan;
    /**
     * Stays null until a load succeeds, which is why the click handlers check it before use.
     */
    private OrderDetailVo vo;
    /**
     * Starts as virtual and is reassigned in initView; refoundOrder reads it to decide whether to
     * touch the codes.
     */
    private int    goodsMode = 1000;
    private final int GOODS_MODE_VIRTUAL = 1000;
    private final int GOODS_MODE_ENTITY  = 1001;

    private String order_id;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void doBusiness() {
        titleBar = new TitleBar(activity).setTitle("订单详情").back();
        // The order id comes from the extras under key "0"; a missing or empty id shows a toast
        // and closes the screen without any request.
        order_id = (String) getVo("0");
        if (Utils.isEmpty(order_id)) {
            toast("订单不存在");
            finish();
        } else {
            loadData();
        }
    }

    private void loadData() {
        // The container is hidden until data arrives, so half-filled views are never shown while
        // the dialog is up.
        rlContainer.setVisibility(View.GONE);
        showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", order_id);
        // Posts {"id": order_id}; on success vo must be assigned before initView runs, because
        // every view method reads it.
        mSubscription = ApiWrapper.getApiWrapper().getOrderCodeDetail(activity, params)
                .subscribe(SimpleHttpUtils
                        .<OrderDetailVo>retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<OrderDetailVo>() {
                            @Override
                            public void resultSuccess(ResultVo<OrderDetailVo> resultVo, OrderDetailVo data) {

                                OrderDetailActivity.this.vo = data;
                                rlContainer.setVisibility(View.VISIBLE);
                                initView();
                            }

                            @Override
                            public boolean resultError(ResultVo<OrderDetailVo> vo) {
                                // A response that needs login shows the login popup and keeps the
                                // screen open, returning true; any other error closes the screen
                                // and returns false.
                                boolean hasResult = true;
                                if (vo.isLogin()) {
                                    PopupWindowsManager.showAsynLoginPopupWindow(activity, true);
                                } else {
                                    finish();
                                    hasResult = false;
                                }
                                return hasResult;
                            }
                        }));
    }

    private void initView() {
        // Refund UI runs before the group-buy UI, so a failed group-buy overwrites the bottom hint
        // set here; the group-buy UI must run before the goods views because they read is_pintuan.
        showRefundUI();//显示退款相关
        showHeaderInfoUI();//订单信息标题
        //显示拼团相关
        showPintuanUI();

        // Only classify "1" selects the physical layout; any other value, including null, selects
        // the virtual one. Example: "1" gives GOODS_MODE_ENTITY and showGoodsModeEntity.
        goodsMode = !"1".equals(vo.getGoods().getClassify()) ? GOODS_MODE_VIRTUAL : GOODS_MODE_ENTITY;
        switch (goodsMode) {
            case GOODS_MODE_VIRTUAL:
                showGoodsModeVirtual();
                break;
            case GOODS_MODE_ENTITY:
                showGoodsModeEntity();
                break;
        }
    }

    private void showHeaderInfoUI() {
        // The thumbnail is requested at 90 by 60 dp, converted to pixels; a null thumb leaves the
        // image view as it is.
        if (vo.getGoods().getThumb() != null) {
            SimpleUtils.glideLoadView(SimpleUtils
                    .getImageUrl(vo.getGoods().getThumb(), AppUtils.dip2px(activity, 90), AppUtils.dip2px(activity, 60)),
                    ivImage);
        }
        tvSubject.setText(vo.getGoods().getSubject());
        //订单数量
        tvCount.setText(vo.getOrder_info().getAmount());
        tvPrice.setText(vo.getOrder_info().getTotal_price());
    }

    private void showRefundUI() {
        // Refund applies only when refund_open is "1". Refund "0" gives a clickable label that
        // opens the confirm popup; any other value builds a grey, unclickable label and a bottom
        // hint, hint1 for "1" and hint2 otherwise.
        if ("1".equals(vo.getRefund_open())) {//开启申请退款功能
            if ("0".equals(vo.getOrder_info().getRefund())) {//显示可以点击退款
                titleBar.showRight("申请退款", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRefundWindow();
                    }
                });
            } else {//显示灰色退款
                titleBar.getTv_right().setVisibility(View.VISIBLE);
                titleBar.getTv_right().setTextColor(Color.parseColor("#cccccc"));
                titleBar.getTv_right().setText("申请退款");
                titleBar.getTv_right().setClickable(false);
                tvBottomHint.setVisibility(View.VISIBLE);
                tvBottomHint.setText(Html.fromHtml(
                        String.format(getString("1".equals(vo.getOrder_info().getRefund()) ? R.string.order_bottom_hint1 : R.string.order_bottom_hint2))));
            }
        }
    }

    private void showPintuanUI() {
        // An empty group-buy status means the order is not a group-buy, and nothing below the icon
        // line changes.
        is_pintuan = !Utils.isEmpty(vo.getPin_group_status());
        // The icon follows the order's pin_group flag, independently of is_pintuan.
        ivHintPintuanIcon.setVisibility("1".equals(vo.getOrder_info().getPin_group()) ? View.VISIBLE : View.GONE);
        if (is_pintuan) {
            rlHintPintuan.setVisibility(View.VISIBLE);
            String pin_group_status = vo.getPin_group_status();
            // Status is mapped to a state: "0" gives 1 (in progress), "-1" gives 0 (failed), and
            // any other value falls to -1, treated as success. Example: "2" reaches the default
            // branch and shows the card button.
            int state = -1;
            switch (pin_group_status) {
                case "0":
                    state = 1;
                    break;
                case "-1":
                    state = 0;
                    break;
                default:
                    state = -1;
                    break;
            }

            switch (state) {
                // Failed group-buy: shows the refunded hint and bottom hint2, and hides the submit
                // bar.
                case 0:
                    tvHintPintuan.setTextColor(Color.parseColor("#7b7979"));
                    tvHintPintuan.setText("拼团失败");
                    llStatusHint.setVisibility(View.VISIBLE);
                    tvStatusHint.setText("已退款");
                    tvBottomHint.setVisibility(View.VISIBLE);
                    tvBottomHint.setText(Html.fromHtml(String.format(getString(R.string.order_bottom_hint2))));
                    rlSubmit.setVisibility(View.GONE);

                    break;
                case 1:
                    llStatusHint.setVisibility(View.GONE);
                    tvHintPintuan.setTextColor(Color.parseColor("#f06c40"));
                    tvHintPintuan.setText("拼团中");
                    break;
                // Success: the submit button opens the card link via skipPintuan(1); addCodeView
                // later skips its own button setup because is_pintuan is true.
                default:
                    llStatusHint.setVisibility(View.GONE);
                    tvHintPintuan.setTextColor(Color.parseColor("#f06c40"));
                    tvHintPintuan.setText("拼团成功");
                    rlSubmit.setVisibility(View.VISIBLE);
                    btnSubmit.setBackgroundColor(Color.parseColor("#f06c40"));
                    btnSubmit.setTextColor(Color.parseColor("#ffffff"));
                    btnSubmit.setText("查看我的卡券");
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            skipPintuan(1);
                        }
                    });
                    break;
            }
        }
    }

    private void showRefundWindow() {
        // No request is sent until the popup's confirm button is pressed; it dismisses the popup
        // first, then starts the refund.
        final PopupWindowsManager.ShowRefundPopupWindow popupWindow = new PopupWindowsManager.ShowRefundPopupWindow(activity);
        popupWindow.btn_refound_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                refoundOrder();
            }
        });
        popupWindow.showPopupWindow();
    }

    private void refoundOrder() {
        showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        // Sends the order id taken from the loaded order info, not the id the screen was opened
        // with.
        params.put("order_id", vo.getOrder_info().getOrder_id());
        mSubscription = ApiWrapper.getApiWrapper().getRefundOrder(activity, params)
                .subscribe(SimpleHttpUtils
                        .<SimpleDataVo>retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                            @Override
                            public void resultSuccess(ResultVo<SimpleDataVo> resultVo, SimpleDataVo data) {
                                //置灰退款按钮
                                titleBar.getTv_right().setTextColor(Color.parseColor("#cccccc"));
                                titleBar.getTv_right().setText("申请退款");
                                titleBar.getTv_right().setClickable(false);
                                vo.getOrder_info().setRefund("1");
                                tvBottomHint.setVisibility(View.VISIBLE);
                                tvBottomHint.setText(Html.fromHtml(String.format(getString(R.string.order_bottom_hint1))));
                                if (goodsMode == GOODS_MODE_VIRTUAL) {
                                    if (!Utils.isEmpty(vo.getCode())) {
                                        int len = vo.getCode().size();
                                        for (int i = 0; i < len; i++) {
                                            vo.getCode().get(i).setStatus("-1");
                                        }
                                    }
                                    addCodeView();
                                }
                            }

                            @Override
                            public boolean resultError(ResultVo<SimpleDataVo> vo) {
                                // Errors return false and leave the refund label as it was.
                                return false;
                            }
                        }));
    }

    private void showCancleOrderView() {
        // Cancelled orders hide the price block. For a group-buy the group hint is hidden;
        // otherwise the submit bar is shown unless pin_group is "1", and its button opens
        // PurchaseActivity with the goods id and "judge".
        llOrderInfo1.setVisibility(View.GONE);
        tvStatus.setText("已取消");
        llStatusHint.setVisibility(View.VISIBLE);
        if (is_pintuan) {
            rlHintPintuan.setVisibility(View.GONE);
        } else {
            rlSubmit.setVisibility(View.VISIBLE);
            if ("1".equals(vo.getOrder_info().getPin_group())) {
                rlSubmit.setVisibility(View.GONE);
            }
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isEmpty(vo.getGoods().getGoods_id())) {
                        activity.skip(PurchaseActivity.class, OrderDetailActivity.this.vo.getGoods().getGoods_id(), "judge");
                    }
                }
            });
        }
    }

    private void showGoodsModeEntity() {
        // Physical goods hide the store row and show buyer details instead; ziti "1" labels the
        // address as a pickup address.
        rlStoreInfo.setVisibility(View.GONE);

        llApplyInfo.setVisibility(View.VISIBLE);
        tvName.setText("收货人: " + vo.getOrder_info().getBuyer());
        tvPhone.setText(vo.getOrder_info().getTel());

        //ziti: 1 自提, 0 不自提
        String address;
        if ("1".equals(vo.getOrder_info().getZiti())) {
            address = "自提地址: ";
        } else {
            address = "收货地址: ";
        }
        tvAddress.setText(address + vo.getOrder_info().getReceipt_address());

        llOrderInfo.setVisibility(View.VISIBLE);
        tvOrderId.setText(vo.getOrder_info().getOrder_id());
        // Appending "000" multiplies the numeric string by 1000, e.g. "123" becomes "123000",
        // before it is formatted.
        tvOrderTime.setText(Utils.formatTime(vo.getOrder_info().getSubmit_date() + "000"));

        // Status "-1" is the cancelled path; any other status shows prices and shipping.
        if ("-1".equals(vo.getOrder_info().getStatus())) {
            showCancleOrderView();
        } else {
            llOrderInfo1.setVisibility(View.VISIBLE);
            //邮费
            rlTransport.setVisibility(View.VISIBLE);
            tvTransportPrice.setText("¥ " + vo.getOrder_info().getTransport_price());

            tvGoodsName.setText(vo.getGoods().getSubject());
            //显示单价×数量
            tvGoodsPrice.setText("¥ " + (is_pintuan ? vo.getGoods().getGroup_price() : vo
                    .getGoods().getPrice()) + " × " + vo.getOrder_info().getAmount());
            //显示 总价
            int count = 1;
            try {
                count = Integer.parseInt(vo.getOrder_info().getAmount());
            } catch (Exception e) {
            }
            // Total is unit price times count plus transport, using the group price when
            // is_pintuan. Example: price 12.5, amount "2", transport 6 gives 31, shown as "¥
            // 31.00".
            float price2 = (is_pintuan ? Float.parseFloat(vo.getGoods().getGroup_price()) : vo.getGoods().getPrice()) * count + vo
                    .getOrder_info().getTransport_price();
            tvTotal.setText("¥ " + fnum.format(price2));

            //是否显示红包
            float redmoney_price = vo.getOrder_info().getRedmoney_price();
            if (redmoney_price == 0) {
                rlRed.setVisibility(View.GONE);
            } else {
                rlRed.setVisibility(View.VISIBLE);
                tvRed.setText("- ¥ " +redmoney_price );
            }
            // The amount payable shown here is the server's total_price, not the value computed
            // above.
            tvCost.setText("¥ " + vo.getOrder_info().getTotal_price());

            showExpressView();
        }
    }

    private void showExpressView() {
        // The code section is hidden and the shipping section shown. With express entries, the
        // status comes from order_status or falls back to shipped, grey for status "4" and green
        // otherwise; with none, it falls back to awaiting shipment in orange and shows the hint.
        llCodeInfo.setVisibility(View.GONE);
        llExpressInfo.setVisibility(View.VISIBLE);
        if (vo.getExpress_info() != null && !Utils.isEmpty(vo.getExpress_info().getList())) {
            llExpressDetail.setVisibility(View.VISIBLE);
            tvExpressHint.setVisibility(View.GONE);
            if (vo.getOrder_status() != null && !Utils.isEmpty(vo.getOrder_status().getStatus_name())) {
                tvExpressStatus.setText(vo.getOrder_status().getStatus_name());
            } else {
                tvExpressStatus.setText("已发货");
            }
            if (vo.getOrder_status() != null && !Utils.isEmpty(vo.getOrder_status().getStatus()) && "4".equals(vo.getOrder_status().getStatus())) {
                tvExpressStatus.setTextColor(Color.parseColor("#cccccc"));
            } else {
                tvExpressStatus.setTextColor(Color.parseColor("#2ccfab"));
            }
            addExpressDetailView();
        } else {
            if (vo.getOrder_status() != null && !Utils.isEmpty(vo.getOrder_status().getStatus_name())) {
                tvExpressStatus.setText(vo.getOrder_status().getStatus_name());
            } else {
                tvExpressStatus.setText("待发货");
            }
            tvExpressStatus.setTextColor(Color.parseColor("#f06240"));
            llExpressDetail.setVisibility(View.GONE);
            tvExpressHint.setVisibility(View.VISIBLE);
        }
    }

    //虚拟商品
    private void showGoodsModeVirtual() {
        // Virtual goods hide buyer details. With a store, tapping the address opens a map from lat
        // and longitude parsed as doubles, and the phone icon dials the store number; without one,
        // the store row is hidden.
        llApplyInfo.setVisibility(View.GONE);

        if (vo.getStore() != null) {
            rlStoreInfo.setVisibility(View.VISIBLE);

            tvStoreName.setText(vo.getStore().getTitle());
            tvStoreAddress.setText(vo.getStore().getAddress());
            tvStoreAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BaiduLocUtils(activity)
                            .skip2WebViewMap(Double.parseDouble(vo.getStore().getLat()), Double.parseDouble(vo.getStore().getLongitude()), vo
                                    .getStore().getTitle());
                }
            });
            ivStorePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleUtils.callPhone(activity, vo.getStore().getTel());
                }
            });
        } else {
            rlStoreInfo.setVisibility(View.GONE);
        }

        llOrderInfo.setVisibility(View.VISIBLE);
        tvOrderId.setText(vo.getOrder_info().getOrder_id());
        tvOrderTime.setText(Utils.formatTime(vo.getOrder_info().getSubmit_date() + "000"));
        //订单取消
        if ("-1".equals(vo.getOrder_info().getStatus())) {
            showCancleOrderView();
        } else {
            llOrderInfo1.setVisibility(View.VISIBLE);
            //邮费
            rlTransport.setVisibility(View.GONE);

            tvGoodsName.setText(vo.getGoods().getSubject());
            tvGoodsPrice.setText("¥ " + (is_pintuan ? vo.getGoods().getGroup_price() : vo
                    .getGoods().getPrice()) + " × " + vo.getOrder_info().getAmount());
            //显示 总价
            int count = 1;
            try {
                count = Integer.parseInt(vo.getOrder_info().getAmount());
            } catch (Exception e) {
            }
            float price2 = (is_pintuan ? Float.parseFloat(vo.getGoods().getGroup_price()) : vo.getGoods().getPrice()) * count + vo
                    .getOrder_info().getTransport_price();
            tvTotal.setText("¥ " + fnum.format(price2));
            //是否显示红包
            float redmoney_price = vo.getOrder_info().getRedmoney_price();
            if (redmoney_price == 0) {
                rlRed.setVisibility(View.GONE);
            } else {
                rlRed.setVisibility(View.VISIBLE);
                tvRed.setText("- ¥ " +redmoney_price );
            }
            tvCost.setText("¥ " + vo.getOrder_info().getTotal_price());

            // Redraws the card button, the same step refoundOrder repeats after a refund.
            addCodeView();
        }
    }

    //显示查看我的卡券按钮
    private void addCodeView() {
        // Runs only for non-group-buy orders, where the button opens card_link; code and shipping
        // sections are hidden. Group-buy orders get their button from showPintuanUI.
        if (!is_pintuan) {
            rlSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setBackgroundColor(Color.parseColor("#f06c40"));
            btnSubmit.setTextColor(Color.parseColor("#ffffff"));
            btnSubmit.setText("查看我的卡券");
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipPintuan(1);
                }
            });

            llCodeInfo.setVisibility(View.GONE);
            llExpressInfo.setVisibility(View.GONE);
        }
    }

    private void addExpressDetailView() {

        // Inflates one item_express_children row per entry into llExpressDetail. The first row
        // gets icon_express1; the last gets icon_express3 and hides its v_flag. With a single
        // entry only the first-row icon applies.
        int len = vo.getExpress_info().getList().size();
        for (int i = 0; i < len; i++) {
            RelativeLayout itemView = (RelativeLayout) makeView(R.layout.item_express_children);
            TextView tv_item_desc = (TextView) itemView.findViewById(R.id.tv_item_desc);
            TextView tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
            ImageView iv_flag = (ImageView) itemView.findViewById(R.id.iv_flag);
            tv_item_desc.setText(vo.getExpress_info().getList().get(i).getRemark());
            tv_item_time.setText(vo.getExpress_info().getList().get(i).getDatetime());
            if (i == 0) {
                iv_flag.setBackgroundResource(R.drawable.icon_express1);
            } else if (i == len - 1) {
                iv_flag.setBackgroundResource(R.drawable.icon_express3);
                itemView.findViewById(R.id.v_flag).setVisibility(View.INVISIBLE);
            }
            llExpressDetail.addView(itemView);
        }
    }

    /**
     * Tapping the goods row opens DetailActivity with the article id when one exists; any
     * exception from the jump is swallowed.
     */
    @OnClick(R.id.rl_goods_info)
    void showArticle() {
        if (vo != null && !Utils.isEmpty(vo.getArticle_id())) {
            try {
                skip(DetailActivity.class, vo.getArticle_id());
            } catch (Exception e) {

            }
        }
    }

    @OnClick(R.id.rl_hint_pintuan)
    public void onClick() {
        skipPintuan(0);
    }

    /**
     * Type 0 opens PinGroupActivity with group_num, type 1 opens card_link through the router;
     * other types, a null vo or an empty value do nothing.
     */
    private void skipPintuan(int type) {
        if (vo != null) {
            switch (type) {
                case 0:
                    if (vo != null && !Utils.isEmpty(vo.getGroup_num())) {
                        skip(PinGroupActivity.class, vo.getGroup_num());
                    }
                    break;
                case 1:
                    if (vo != null && !Utils.isEmpty(vo.getCard_link())) {
                        SimpleRouterUtils.openUrl(activity, vo.getCard_link());
                    }
                    break;
            }
        }
    }

    /**
     * Always prints two decimals with at least one integer digit: 3.5 gives "3.50" and 0.456 gives
     * "0.46".
     */
    DecimalFormat fnum = new DecimalFormat("####0.00");

    @Override
    protected void onDestroy() {
        // Cancels the last request if it is still active, before the base class tears the screen
        // down.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
