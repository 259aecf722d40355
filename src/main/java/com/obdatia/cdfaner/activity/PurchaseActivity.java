/*
 * Shows an order confirmation screen for one goods item and submits the order. doBusiness requests
 * the goods detail by the id passed in as value "0" and stores the result in goods. loadContent
 * then sets up the virtual or physical layout, the delivery mode and the red-packet state, and
 * selectNumLogic works out the count and the total. The click handlers read the same fields again,
 * so up, down and submit do nothing until goods is set. submit checks login and, for posted
 * physical goods, the form, then sends a group-buy order when value "2" holds a group number, or a
 * general order otherwise; on success it opens OrderActivity and closes this screen.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.OrderVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;

import rx.Subscription;

public class PurchaseActivity extends BaseActivity {

    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.iv_down)
    ImageView ivDown;

    @BindView(R.id.tv_post_name_title)
    TextView tvPostNameTitle;

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    @BindView(R.id.tv_selfobtain_address)
    TextView tvSelfobtainAddress;

    @BindView(R.id.tv_transport)
    TextView tvTransport;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.et_post_address)
    EditText etPostAddress;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.ll_post)
    LinearLayout llPost;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.et_post_name)
    EditText etPostName;

    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;

    @BindView(R.id.tv_post)
    TextView tvPost;

    @BindView(R.id.et_post_phone)
    EditText etPostPhone;

    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;

    @BindView(R.id.et_post_note)
    EditText etPostNote;

    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;

    @BindView(R.id.cb_red)
    ToggleButton cbRed;

    @BindView(R.id.rl_num)
    RelativeLayout rlNum;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.ll_express)
    LinearLayout llExpress;

    @BindView(R.id.rl_total)
    RelativeLayout rlTotal;

    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.tv_red_title)
    TextView tvRedTitle;

    @BindView(R.id.rl_red)
    RelativeLayout rlRed;


    @BindView(R.id.iv_up)
    ImageView ivUp;

    /**
     * Goods detail from the server; null until the detail request succeeds, and every method
     * called from loadContent onward reads it without a null check.
     */
    ArticleDetail.Content.Goods goods;

    @BindView(R.id.tv_count_hint)
    TextView tvCountHint;

    @BindView(R.id.rl_name)
    RelativeLayout rlName;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.rl_selfobtain)
    RelativeLayout rlSelfobtain;

    @BindView(R.id.rl_express_way)
    RelativeLayout rlExpressWay;

    @BindView(R.id.tv_selfobtain)
    TextView tvSelfobtain;


    @BindView(R.id.tv_total_title)
    TextView tvTotalTitle;


    /**
     * Preferences store named "cdfaner_sp", created in doBusiness; it supplies the saved phone and
     * user name used to prefill fields and as order parameters.
     */
    private SpUtil sp;
    /**
     * True when redmoney_only is anything but "0"; the item is then paid from the red-packet
     * balance, so the shown total is only the freight.
     */
    private boolean only_red = false;
    /**
     * True when the detail has a self-pickup address; when false, physical goods are forced to
     * postal delivery.
     */
    private boolean is_show_zitiaddress = true;
    /**
     * True when need_receipt is "1"; when false, physical goods are forced to self-pickup, and
     * since this check runs after the pickup one, it wins if both flags are false.
     */
    private boolean is_show_receipt_address = true;
    /**
     * Freight added to the total; 0 for virtual goods and self-pickup, otherwise parsed from
     * transport_price, keeping the previous value if parsing fails.
     */
    private float transport_price = 0f;
    /*快递方式 邮寄还是自提*/
    private int transportMode = 1002;
    private final int TRANSPORT_MODE_POST = 1002;
    private final int TRANSPORT_MODE_SELF = 1003;
    /**
     * Gives exactly two decimals and at least one integer digit: 5 formats as "5.00", 1234.5 as
     * "1234.50".
     */
    private DecimalFormat fnum = new DecimalFormat("####0.00");
    /**
     * Starts as virtual; loadContent switches it to physical only when classify is "1".
     */
    private int goodsMode = 1000;
    private final int GOODS_MODE_VIRTUAL = 1000;
    private final int GOODS_MODE_ENTITY = 1001;
    /**
     * Chosen count, kept between 1 and maxSelectNum by selectNumLogic.
     */
    private int currentSelectNum = 1;
    /**
     * Purchase limit parsed from the goods number field; stays 1 if parsing fails.
     */
    private int maxSelectNum = 1;

    /**
     * Group-buy flag; set only when group_num is non-empty and parses to 0 or more. It selects the
     * group price and the group-buy submit path.
     */
    boolean is_pintuan;
    /**
     * Value "2" from the caller; "0" opens a new group, any other number joins that group.
     */
    private String group_num = "";

    /**
     * Holds only the most recent request, each new one overwriting it, so onDestroy can cancel it.
     */
    Subscription mSubscription;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_purchase;
    }

    @Override
    public void doBusiness() {
        sp = new SpUtil(activity, "cdfaner_sp");
        new TitleBar(activity).
                back().
                setTitle("确认订单");

        queryDetail();
    }

    void queryDetail() {
        // Content stays hidden until the detail arrives, so no half-filled form is shown.
        rlContainer.setVisibility(View.GONE);
        showDialog();
        // Value "0" is the goods id, read again by both order requests.
        String goodsId = (String) getVo("0");
        group_num = (String) getVo("2");
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("goods_id", "" + goodsId);
        // Any non-empty value "1" adds judge=1 to the detail request.
        if (getVo("1") != null && !Utils.isEmpty(getVo("1").toString())) {
            params.put("judge", "1");
        }
        mSubscription = ApiWrapper.getApiWrapper().getGoodsDetail(this, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(this,
                        new SimpleHttpUtils.ISimpleResultCallback<ArticleDetail.Content.Goods>() {
                            @Override
                            public void resultSuccess(ResultVo<ArticleDetail.Content.Goods> vo, ArticleDetail.Content.Goods data) {
                                // goods must be set before loadContent, which reads it throughout.
                                goods = data;
                                loadContent();
                            }

                            @Override
                            public boolean resultError(ResultVo<ArticleDetail.Content.Goods> vo) {

                                // Every error ends here with true: a login error offers the login
                                // popup, any other error closes the screen.
                                if (vo.isLogin()) {
                                    PopupWindowsManager.showAsynLoginPopupWindow(activity, true);
                                } else {
                                    // Error 3014 notifies another screen: the group-buy screen
                                    // when a real group number was passed, otherwise the detail
                                    // screen with hasOrderWindow "true". No toast is shown for
                                    // 3014 or 10.
                                    if (vo.getError_code() == 3014) {
                                        if (!Utils.isEmpty(group_num) && !TextUtils.equals("0", group_num)) {
                                            EventBus.getDefault().post(new EventVo(false, "PinGroupActivity", 1));
                                        } else {
                                            DetailActivity.RefreshStatus orderEvent = new DetailActivity.RefreshStatus();
                                            orderEvent.setHasOrderWindow("true");
                                            EventBus.getDefault().post(orderEvent);

                                        }
                                    }

                                    if (vo.getError_code() != 3014 && vo.getError_code() != 10) {
                                        toast(vo.getMessage());
                                    }
                                    finish();
                                }
                                return true;
                            }
                        }));
    }

    private void loadContent() {
        try {
            // A non-numeric group_num throws and leaves is_pintuan unchanged, false by default;
            // "0" gives true (opening a group), "-1" gives false.
            is_pintuan = (Utils.isEmpty(group_num)) ? false : (Integer.parseInt(group_num) >= 0 ? true : false);
        } catch (Exception e) {
        }
        rlContainer.setVisibility(View.VISIBLE);
        only_red = !goods.getRedmoney_only().equals("0");
        is_show_zitiaddress = Utils.isEmpty(goods.getZiti_address()) ? false : true;
        is_show_receipt_address = "1".equals(goods.getNeed_receipt()) ? true : false;
        // Any classify other than "1", including null, takes the virtual path.
        goodsMode = "1".equals(goods.getClassify()) ? GOODS_MODE_ENTITY : GOODS_MODE_VIRTUAL;
        try {
            maxSelectNum = Integer.parseInt(goods.getNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (goodsMode) {
            case GOODS_MODE_ENTITY:
                /*实物流程*/
                initGoodsModeEntity();
                break;
            case GOODS_MODE_VIRTUAL:
                /*虚拟流程*/
                initGoodsModeVirtual();
                break;
            default:
                initGoodsModeVirtual();
                break;
        }
        // Passing 0 leaves the count as it is but clamps it, sets the arrow icons and replaces the
        // total the mode setup wrote with price times count plus freight.
        selectNumLogic(0);
    }

    /*实物商品流程*/
    private void initGoodsModeEntity() {
        showRedView();
        llExpress.setVisibility(View.VISIBLE);

        tvGoodsTitle.setText(goods.getSubject());
        tvPrice.setText("¥ " + goods.getPrice());
        tvCountHint.setText("限购" + goods.getNumber() + "份");
        tvPhone.setText(SimpleUtils.formatPhone(sp.getStringValue("cdfaner_phone")));


        /*是否显示自提地址*/
        if (!is_show_zitiaddress) {
            // Without a pickup address only postal delivery is offered.
            tvSelfobtain.setVisibility(View.GONE);
            tvPost.setVisibility(View.VISIBLE);
            transportMode = TRANSPORT_MODE_POST;
        }
        /*是否显示收件地址*/
        if (!is_show_receipt_address) {
            // Without a receipt address only self-pickup is offered.
            tvPost.setVisibility(View.GONE);
            tvSelfobtain.setVisibility(View.VISIBLE);
            transportMode = TRANSPORT_MODE_SELF;
        }

        // transportMode still holds its field default of postal unless a check above changed it.
        switch (transportMode) {
            case TRANSPORT_MODE_POST:
                initTransportModePost();
                break;
            case TRANSPORT_MODE_SELF:
                initTransportModeSelf();
                break;
            default:
                initTransportModePost();
                break;
        }
        /*邮寄*/
        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mode switch changes the freight, so the count logic reruns to rebuild the
                // total.
                initTransportModePost();
                selectNumLogic(0);
            }
        });
        /*自提*/
        tvSelfobtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTransportModeSelf();
                selectNumLogic(0);
            }
        });
    }

    /*邮寄选中*/
    private void initTransportModePost() {
        tvPost.setBackgroundResource(R.drawable.btn_orange1_corners5);
        tvPost.setTextColor(Color.parseColor("#f06240"));
        tvSelfobtain.setBackgroundResource(R.drawable.btn_white_corners5);
        tvSelfobtain.setTextColor(Color.parseColor("#7b7979"));

        try {
            // Freight comes from the detail; if parsing fails the current value stays.
            transport_price = Float.parseFloat(goods.getTransport_price());
        } catch (Exception e) {
            e.printStackTrace();
        }

        transportMode = TRANSPORT_MODE_POST;
        tvTransport.setText("运费：¥ " + fnum.format(transport_price));

        rlSelfobtain.setVisibility(View.GONE);
        llPost.setVisibility(View.VISIBLE);
        /*邮寄信息默认*/
        etPostPhone.setText(sp.getStringValue("cdfaner_phone"));
        etPostName.setText(sp.getStringValue("cdfaner_username"));
        /*邮寄地址由用户填写*/
        tvTotal.setText("¥ " + fnum.format(goods.getPrice() + transport_price));
    }

    /*自提选中*/
    private void initTransportModeSelf() {
        tvSelfobtain.setBackgroundResource(R.drawable.btn_orange1_corners5);
        tvSelfobtain.setTextColor(Color.parseColor("#f06240"));
        tvPost.setBackgroundResource(R.drawable.btn_white_corners5);
        tvPost.setTextColor(Color.parseColor("#7b7979"));

        // Self-pickup has no freight; it is reset before the total is recomputed.
        transport_price = 0f;
        transportMode = TRANSPORT_MODE_SELF;
        tvTransport.setText("运费：¥ 0.00");

        tvSelfobtainAddress.setText(goods.getZiti_address());

        llPost.setVisibility(View.GONE);
        rlSelfobtain.setVisibility(View.VISIBLE);
        tvTotal.setText("¥ " + fnum.format(goods.getPrice() + transport_price));
    }

    /*虚拟物品流程*/
    private void initGoodsModeVirtual() {
        showRedView();

        transport_price = 0f;
        llExpress.setVisibility(View.GONE);
        // Uses the group price in group-buy mode, e.g. group price "8.5" shows "¥ 8.50";
        // loadContent then replaces it through selectNumLogic(0).
        tvTotal.setText("¥ " + fnum.format(is_pintuan ? Float.parseFloat(goods.getGroup_price()) : goods.getPrice()));
        tvGoodsTitle.setText(goods.getSubject());
        // Shows the group price string as received, and the normal price as a concatenated number.
        tvPrice.setText("¥ " + (is_pintuan ? goods.getGroup_price() : "" + goods.getPrice()));
        tvCountHint.setText("限购" + goods.getNumber() + "份");
        tvPhone.setText(SimpleUtils.formatPhone(sp.getStringValue("cdfaner_phone")));

    }

    /*数量加减逻辑处理*/
    private void selectNumLogic(int num) {
        // Example: count 3, max 3, called with 1 gives 4, clamped back to 3 with a grey plus,
        // while the minus turns orange since 3 > 1. If maxSelectNum is below 1, the second clamp
        // wins and the count equals maxSelectNum.
        currentSelectNum += num;

        if (currentSelectNum <= 1) {
            currentSelectNum = 1;
            ivDown.setImageResource(R.drawable.icon_minus_grey);
        }
        if (currentSelectNum >= maxSelectNum) {
            currentSelectNum = maxSelectNum;
            ivUp.setImageResource(R.drawable.icon_plus_grey);
        }
        // The four checks run in this order so each arrow ends grey at its bound and orange
        // otherwise.
        if (currentSelectNum > 1) {
            ivDown.setImageResource(R.drawable.icon_minus_orange);
        }
        if (currentSelectNum < maxSelectNum) {
            ivUp.setImageResource(R.drawable.icon_plus_orange);
        }

        tvCount.setText("" + currentSelectNum);
        // Example: price 10, count 2, freight 5 gives 25; with the toggle checked and most 3, own
        // 8, the smaller 3 is subtracted, showing "¥ 22.00".
        float total = (is_pintuan ? Float.parseFloat(goods.getGroup_price()) : goods.getPrice()) * currentSelectNum + transport_price;

        if (cbRed.isChecked()) {
            total = (float) (total - Math.min(goods.getRedmoney().getRedmoney_most().doubleValue(), goods.getRedmoney().getRedmoney_own().doubleValue()));
        }
        tvTotal.setText("¥ " + fnum.format(total));

        // In red-only mode the total is replaced by the freight alone and the balance is checked
        // again against normal price times count.
        if (only_red) {
            tvTotal.setText("¥ " + fnum.format(transport_price));
            showOnlyRed(goods.getPrice() * currentSelectNum);
        }
    }

    /*设置显示红包*/
    private void showRedView() {
        rlRed.setVisibility(View.VISIBLE);
        // The listener is attached before the setChecked calls below and in showOnlyRed, so any
        // change of checked state reruns selectNumLogic; CompoundButton fires it only on a real
        // change, so the nested call does not repeat.
        cbRed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectNumLogic(0);
            }
        });
        // The usable discount is the smaller of redmoney_most and redmoney_own; when it is zero
        // the toggle is unchecked and locked.
        if (Math.min(goods.getRedmoney().getRedmoney_most().doubleValue(), goods.getRedmoney().getRedmoney_own().doubleValue()) == 0) {
            cbRed.setChecked(false);
            cbRed.setClickable(false);
        }
        if (!only_red) {
            rlHint.setVisibility(View.GONE);

            // The amount is a double joined into the text, so 3 shows as "3.0".
            tvRedTitle.setText("可以使用红包抵扣" + Math.min(goods.getRedmoney().getRedmoney_most().doubleValue(), goods.getRedmoney().getRedmoney_own().doubleValue()) + "元");
        } else {
            rlHint.setVisibility(View.VISIBLE);

            // Run at load, with the normal price times the count at that time, not the group
            // price; selectNumLogic repeats it whenever the count changes.
            showOnlyRed(goods.getPrice() * currentSelectNum);
        }
    }

    private void showOnlyRed(float total) {
        // When the balance is below the amount, the toggle is unchecked and locked and submit is
        // greyed and disabled; e.g. own 5 against 12 shows "不足以支付".
        if (goods.getRedmoney().getRedmoney_own() < total) {
            if (goods.getRedmoney().getRedmoney_own().doubleValue() == 0) {
                tvRedTitle.setText("红包余额0.00元,无法支付");
            } else {
                tvRedTitle.setText("红包余额" + goods.getRedmoney().getRedmoney_own() + "元,不足以支付");
            }
            cbRed.setChecked(false);
            cbRed.setClickable(false);
            btnSubmit.setBackgroundColor(Color.parseColor("#C0C0C0"));
            btnSubmit.setEnabled(false);
        } else {
            // Otherwise the toggle is checked and locked so the balance pays, and submit is
            // enabled again in case an earlier call disabled it.
            tvRedTitle.setText("红包余额" + goods.getRedmoney().getRedmoney_own() + "元,可抵用" + total + "元");
            cbRed.setEnabled(true);
            cbRed.setChecked(true);
            cbRed.setClickable(false);

            btnSubmit.setBackgroundColor(Color.parseColor("#ff6600"));
            btnSubmit.setEnabled(true);
        }

    }

    @OnClick(R.id.iv_up)
    void up() {
        // The arrows can be tapped before the detail has loaded.
        if (goods != null) {
            selectNumLogic(1);
        }
    }

    @OnClick(R.id.iv_down)
    void down() {
        if (goods != null) {
            selectNumLogic(-1);
        }
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        if (goods != null) {
            if (!SimpleUtils.isLogin(activity)) {
                SimpleUtils.showLoginAct(activity);
            } else {
                // Only postal physical orders are validated; self-pickup and virtual orders skip
                // straight to sending.
                if (goodsMode == GOODS_MODE_ENTITY) {
                    switch (transportMode) {
                        case TRANSPORT_MODE_SELF:
                            break;
                        default:
                            if (Utils.isEmpty(etPostName.getText().toString())) {
                                toast("请填写姓名");
                                return;
                            }
                            if (!Utils.isMobileNum(etPostPhone.getText().toString())) {
                                toast("请填写正确的电话号码");
                                return;
                            }
                            // The address is trimmed, so spaces alone are rejected; the name is
                            // not trimmed.
                            if (Utils.isEmpty(etPostAddress.getText().toString().trim())) {
                                toast("请填写正确的收货地址");
                                return;
                            }
                            break;
                    }
                }

                if (is_pintuan) {
                    commitPinGroupOrder();
                } else {
                    commitGeneralOrder();
                }
                // The dialog is shown after the request is dispatched; on success the screen
                // finishes.
                showDialog();
            }
        }
    }

    private void commitGeneralOrder() {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("goods_id", (String) getVo("0"));
        // The count is read from the displayed text, which selectNumLogic keeps equal to
        // currentSelectNum.
        params.put("number", tvCount.getText().toString());
        params.put("redmoney", cbRed.isChecked() ? "1" : "0");
        // Contact fields depend on mode: virtual orders use preferences; postal physical orders
        // use the form, with note and address; self-pickup uses preferences, ziti "1" and the
        // pickup address as receipt address.
        if (goodsMode == GOODS_MODE_VIRTUAL) {
            params.put("userphone", sp.getStringValue("cdfaner_phone"));
            params.put("true_name", sp.getStringValue("cdfaner_username"));
            params.put("ziti", "0");
        }
        if (goodsMode == GOODS_MODE_ENTITY && transportMode == TRANSPORT_MODE_POST) {
            params.put("true_name", etPostName.getText().toString());
            params.put("userphone", etPostPhone.getText().toString());
            params.put("user_remark", etPostNote.getText().toString());
            params.put("receipt_address", etPostAddress.getText().toString());
            params.put("ziti", "0");
        } else if (goodsMode == GOODS_MODE_ENTITY && transportMode == TRANSPORT_MODE_SELF) {
            params.put("ziti", "1");
            params.put("userphone", sp.getStringValue("cdfaner_phone"));
            params.put("true_name", sp.getStringValue("cdfaner_username"));
            params.put("receipt_address", goods.getZiti_address());
        }
        mSubscription = ApiWrapper.getApiWrapper().getOrder(activity, "https://www.app.example/index.php?s=/Api/Order/order.html", params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity,
                        new SimpleHttpUtils.ISimpleResultCallback<OrderVo>() {
                            @Override
                            public void resultSuccess(ResultVo<OrderVo> vo, OrderVo data) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("goods_id", (String) getVo("0"));
                                map.put("title", goods.getSubject());
                                // Records an order event with goods id and title before leaving.
                                DataMonitorUtils.putEvent(activity, "cdfaner_order_number", "", "", map);

                                // OrderActivity gets the tag "only_red" for red-packet-only goods,
                                // otherwise "FromPurchaseActivity".
                                if (only_red) {
                                    skip(OrderActivity.class, data, "only_red");
                                } else {
                                    skip(OrderActivity.class, data, "FromPurchaseActivity");
                                }
                                finish();
                            }

                            @Override
                            public boolean resultError(ResultVo<OrderVo> vo) {
                                // Returns false, where the detail request's handler returns true
                                // after handling the error itself.
                                return false;
                            }
                        }));
    }

    private void commitPinGroupOrder() {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        String url;
        /*参团*/
        if (!"0".equals(group_num)) {
            params.put("group_num", group_num);
            params.put("number", tvCount.getText().toString());
            url = "https://api.app.example/api/pin_group/join";
        } else { /*开团*/
            // Opening a group sends goods id, count and the saved name and phone.
            params.put("goods_id", (String) getVo("0"));
            params.put("number", tvCount.getText().toString());
            params.put("true_name", sp.getStringValue("cdfaner_username"));
            params.put("userphone", sp.getStringValue("cdfaner_phone"));
            url = "https://api.app.example/api/pin_group/open";
        }

        mSubscription = ApiWrapper.getApiWrapper().getOrder(activity, url, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity,
                        new SimpleHttpUtils.ISimpleResultCallback<OrderVo>() {
                            @Override
                            public void resultSuccess(ResultVo<OrderVo> vo, OrderVo data) {
                                skip(OrderActivity.class, data, "FromPurchaseActivity");
                                finish();
                            }

                            @Override
                            public boolean resultError(ResultVo<OrderVo> vo) {
                                return false;
                            }
                        }));

        // Logged right after subscribing, before any response, so it is recorded whether or not
        // the order succeeds.
        DataMonitorUtils.putEvent(activity, "confirm_pg_order", group_num);//确认拼团订单
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the request's callbacks from running on a destroyed screen; only the
        // latest subscription is covered.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
