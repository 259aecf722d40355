/*
 * Shows the outcome of a payment and tells other screens about it. doBusiness reads the success
 * flag, order id and origin from the extras returned by getVo and shows the success or failure
 * block. When an origin is given, it posts a RefreshStatus event so a listening detail screen can
 * update its button. On success it also posts a CancelOrderEvent and calls getCode, whose
 * order-type answer picks the follow-up button's text and target. For both outcomes getRecommend
 * loads a recommendation bar, and both requests store their subscription in mSubscription, which
 * onDestroy releases.
 */
package com.obdatia.cdfaner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.home.PinGroupActivity;
import com.obdatia.cdfaner.activity.me.DiscountCardActivity;
import com.obdatia.cdfaner.activity.me.PurchaseRecordsActivity;
import com.obdatia.cdfaner.fragment.PurchaseFragment;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.PayCodeVo;
import com.obdatia.cdfaner.vo.RecommendVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.RecommendNavbar;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Subscription;

public class PayResultActivity extends BaseActivity {
    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.ll_failed)
    LinearLayout ll_failed;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.btn_search)
    Button btn_search;
    /**
     * Event type codes carried by RefreshStatus: doBusiness sends the first on success and the
     * second on failure, along with the enabled flag and button text for the listener to apply.
     */
    public static final int PAY_RESULT_SUCCESS = 0X83;
    public static final int PAY_RESULT_FAILURE = 0X84;


    @Override
    protected int setLayoutResID() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void doBusiness() {
        // Extra "0" must be present because it is unboxed directly to boolean; extra "2" only
        // decides whether the RefreshStatus event is sent, and any non-empty value counts.
        boolean isSuccess = (boolean) getVo("0");
        String from = (String) getVo("2");
        if (isSuccess) {
            ll_success.setVisibility(View.VISIBLE);
            new TitleBar(activity).setTitle("支付成功").back();
            getCode();
            if (!Utils.isEmpty(from)) {
                // Success sends enable "false" with the paid label, while failure sends "true"
                // with the awaiting-payment label, so the listener's button is enabled again only
                // after a failed payment.
                refreshStatusByEventBus(PAY_RESULT_SUCCESS, "false", "付款成功");
            }
            // Posted on every success, whatever the origin, for any subscriber of
            // PurchaseFragment.CancelOrderEvent.
            EventBus.getDefault().post(new PurchaseFragment.CancelOrderEvent());
        } else {
            ll_failed.setVisibility(View.VISIBLE);
            new TitleBar(activity).setTitle("支付失败").back();
            if (!Utils.isEmpty(from)) {
                refreshStatusByEventBus(PAY_RESULT_FAILURE, "true", "待付款");
            }
        }
        // Runs for both outcomes, after getCode has already started its request on success.
        getRecommend();
    }

    /**
     * Wraps the three values in a DetailActivity.RefreshStatus and posts it on the default
     * EventBus; enable travels as the string "true" or "false", not as a boolean.
     */
    void refreshStatusByEventBus(int type, String enable, String btnText) {
        DetailActivity.RefreshStatus event = new DetailActivity.RefreshStatus();
        event.setType(type);
        event.setEnable(enable);
        event.setBtnText(btnText);
        EventBus.getDefault().post(event);
    }

    /**
     * Holds the most recently subscribed request; getRecommend assigns it after getCode, so after
     * doBusiness it refers to the recommend request, which is the one onDestroy unsubscribes.
     */
    Subscription mSubscription;

    /**
     * Shows the loading dialog, then sends the order id from extra "1" both as a post parameter
     * and appended to the request path; on success it reveals btn_search and wires it from
     * data.orderType.
     */
    void getCode() {
        showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("order_id", (String) getVo("1"));
        String url = "https://api.shopapp.example//api/order_type/" + getVo("1");
        mSubscription = ApiWrapper.getApiWrapper().getPayCode(this, url, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(this, new SimpleHttpUtils.ISimpleResultCallback<PayCodeVo>() {
                    @Override
                    public void resultSuccess(ResultVo<PayCodeVo> vo, PayCodeVo data) {
                        btn_search.setVisibility(View.VISIBLE);
                        // Type 1, and type 2 with classify 1, open PurchaseRecordsActivity; type 2
                        // with any other classify opens DiscountCardActivity and rewrites the
                        // hint; type 3 opens PinGroupActivity. Any other type leaves the button
                        // visible with its layout text and no listener set here.
                        switch (data.orderType.type) {
                            case 1:
                                btn_search.setText("查看我的活动");
                                btn_search.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        skip(PurchaseRecordsActivity.class);
                                        // Each branch calls finish() after skip so this result
                                        // screen is closed and is not returned to with back.
                                        finish();
                                    }
                                });
                                break;

                            case 2:
                                if (data.orderType.classify == 1) {
                                    btn_search.setText("查看我的订单");
                                    btn_search.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            skip(PurchaseRecordsActivity.class);
                                            finish();
                                        }
                                    });
                                } else {
                                    //普通优惠券
                                    btn_search.setText("查看我的卡包");
                                    tv_hint.setText("优惠卷已放入卡包~请注意查收使用");
                                    btn_search.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            skip(DiscountCardActivity.class);
                                            // Only the card-bag branch records an analytics event
                                            // before leaving.
                                            DataMonitorUtils.putEvent(activity, "click_mine_cardbag");
                                            finish();
                                        }
                                    });
                                }
                                break;

                            case 3:
                                //拼团
                                btn_search.setText("查看拼团详情");
                                btn_search.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Passes the group number and the "ShowShareDialog" flag
                                        // as extras to the group screen.
                                        skip(PinGroupActivity.class, data.orderType.group_num, "ShowShareDialog");
                                        finish();
                                    }
                                });
                                break;
                        }
                    }

                    @Override
                    public boolean resultError(ResultVo<PayCodeVo> vo) {
                        // On a failed lookup the hint is hidden, and btn_search keeps its layout
                        // visibility because only resultSuccess shows it.
                        tv_hint.setVisibility(View.GONE);
                        return false;
                    }
                }));
    }

    void getRecommend() {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("order_id", (String) getVo("1"));
        mSubscription = ApiWrapper.getApiWrapper().getRecommendList(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<List<RecommendVo>>() {
                    @Override
                    public void resultSuccess(ResultVo<List<RecommendVo>> vo, List<RecommendVo> data) {
                        // The bar is built only for a non-empty list, inside the ll_navbar
                        // container of this screen; empty or failed results leave that area
                        // untouched.
                        if (!Utils.isEmpty(data)) {
                            LinearLayout ll_navbar = (LinearLayout) activity.findViewById(R.id.ll_navbar);
                            new RecommendNavbar(ll_navbar, activity, data, "", "");
                        }
                    }

                    @Override
                    public boolean resultError(ResultVo<List<RecommendVo>> vo) {
                        return false;
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes only when a subscription exists and is still active, then lets the base
        // class finish teardown.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        super.onDestroy();
    }
}
