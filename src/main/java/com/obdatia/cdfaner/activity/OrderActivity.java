/*
 * Shows a goods order from extra "0" and pays it one of three ways. Two use the pay services
 * through PayUtils. The third, used when extra "1" is "only_red", is a single server request that
 * settles the order with red money. Each success path goes through paid, which opens
 * PayResultActivity with the order id and the origin and then closes this screen. The static
 * showCancelWindow, also used by ActOrderActivity, asks for confirmation and cancels an order from
 * the title bar.
 */
package com.obdatia.cdfaner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.PurchaseFragment;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.PayUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.OrderVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import rx.Subscription;

/**
 * Confirms and pays a goods order. Extras: "0" the OrderVo, "1" "only_red" (red money alone pays
 * the order), "FromPurchaseActivity" or "FromOrderList", handed on to PayResultActivity.
 */
public class OrderActivity extends BaseActivity {

    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.tv_order_desc)
    TextView tvOrderDesc;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_cast)
    TextView tvOrderCast;
    @BindView(R.id.btn_wxpay)
    Button btnWxpay;
    @BindView(R.id.btn_zfbpay)
    Button btnZfbpay;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    OrderVo orderVo;
    /**
     * Taken from extra "1". It decides which buttons show and is passed on to PayResultActivity
     * unchanged.
     */
    String from;
    /**
     * Holds only the red money request, so onDestroy can cancel it before its callback reaches a
     * finished screen.
     */
    Subscription mSubscription;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_order;
    }

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("确认支付").back().showRight("取消订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the purchase list's cancel event is passed, so only that list is told of
                // the cancel.
                showCancelWindow(activity, orderVo.getOrder_id(), new PurchaseFragment.CancelOrderEvent());
            }
        });
        orderVo = getVo("0");
        from = getVo("1");
        tvOrderTitle.setText(orderVo.getInfo().getSubject());
        tvOrderDesc.setText(orderVo.getInfo().getDesc());
        tvOrderNum.setText("订单号：" + orderVo.getOrder_id());
        tvOrderCast.setText("需付款：" + orderVo.getTotal_price() + "元");
        // Paid by red money alone: one confirm button instead of the pay services.
        boolean onlyRed = "only_red".equals(from);
        // For any other value of from, including null, both pay buttons show and btn_submit is
        // hidden.
        btnWxpay.setVisibility(onlyRed ? View.GONE : View.VISIBLE);
        btnZfbpay.setVisibility(onlyRed ? View.GONE : View.VISIBLE);
        btnSubmit.setVisibility(onlyRed ? View.VISIBLE : View.GONE);
    }

    private PayUtils payUtils() {
        // Unlike ActOrderActivity, the description and the subject go in as separate text
        // arguments.
        return new PayUtils(activity, orderVo.getTotal_price(), orderVo.getInfo().getDesc(), orderVo.getInfo().getSubject(), orderVo.getOrder_id());
    }

    private void paid() {
        // Both the zfb callback and the red money success land here, so the result screen always
        // gets the same order id and origin.
        skip(PayResultActivity.class, true, orderVo.getOrder_id(), from);
        finish();
    }

    @OnClick(R.id.btn_wxpay)
    void wxPay() {
        // No result callback is passed, so paid is not reached from this path.
        payUtils().WxPay();
    }

    @OnClick(R.id.btn_zfbpay)
    void zfbPay() {
        payUtils().zhifubaoPay(new PayUtils.ICallPayResult() {
            @Override
            public void callSuccessPayResult(String result) {
                paid();
            }
        });
    }

    @OnClick(R.id.btn_submit)
    void redMoneyPay() {
        // Shows the wait dialog before the request starts. The request carries only the order id.
        showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("order_id", orderVo.getOrder_id());
        // Each tap replaces the stored subscription with the new request.
        mSubscription = ApiWrapper.getApiWrapper().getRedMoneyOnlyOrder(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                    @Override
                    public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                        paid();
                    }

                    @Override
                    public boolean resultError(ResultVo<SimpleDataVo> vo) {
                        return false;
                    }
                }));
    }

    /**
     * Asks, then cancels the order. On success the events are posted, so the order lists holding
     * it reload, and the screen closes. ActOrderActivity shares it.
     */
    static void showCancelWindow(final BaseActivity activity, final String orderId, final Object... events) {
        // Builds a new popup on each call. Nothing is sent until its confirm button is tapped.
        final PopupWindowsManager.ShowCancelOrderPopupWindow popupWindow = new PopupWindowsManager.ShowCancelOrderPopupWindow(activity);
        popupWindow.btn_cancelorder_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the request, so its confirm button is off screen
                // while the request runs.
                popupWindow.dismiss();
                activity.showDialog();
                RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                params.put("order_id", orderId);
                ApiWrapper.getApiWrapper().getCancelOrder(activity, params)
                        .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                            @Override
                            public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                                // Each event is posted to the default EventBus in the order given,
                                // before the screen closes.
                                for (Object event : events) {
                                    EventBus.getDefault().post(event);
                                }
                                activity.toast("订单已取消");
                                // Closes the activity passed in, which may be ActOrderActivity as
                                // well as OrderActivity.
                                activity.finish();
                            }

                            @Override
                            public boolean resultError(ResultVo<SimpleDataVo> vo) {
                                return false;
                            }
                        }));
            }
        });
        popupWindow.showPopupWindow();
    }

    @Override
    protected void onDestroy() {
        // Skips a null subscription, which is the case when no red money request was made, and one
        // that has already ended.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
