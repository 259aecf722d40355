/*
 * Shows the detail screen for one order. doBusiness reads the order id handed over by the
 * launching screen, and loadData posts it to the order-detail API. On success the response is kept
 * in actVo and initView fills the views; on error the screen closes. initView branches on the
 * order status and the review state, and two helpers handle cancelled orders and rejected reviews
 * with their refund state. The request's subscription is kept so onDestroy can cancel it while it
 * is still running.
 */
package com.obdatia.cdfaner.activity;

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
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ActOrderVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.text.DecimalFormat;

import rx.Subscription;

public class ActDetailActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_order_info1)
    LinearLayout llOrderInfo1;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_red)
    TextView tvRed;
    @BindView(R.id.rl_red)
    RelativeLayout rlRed;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.rl_cost)
    RelativeLayout rlCost;
    @BindView(R.id.iv_status_hint)
    ImageView ivStatusHint;
    @BindView(R.id.tv_status_hint)
    TextView tvStatusHint;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_status_hint)
    LinearLayout llStatusHint;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.rl_apply_title)
    RelativeLayout rlApplyTitle;
    @BindView(R.id.ll_apply_info)
    LinearLayout llApplyInfo;
    @BindView(R.id.rl_order_title)
    RelativeLayout rlOrderTitle;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_apply_title)
    TextView tvApplyTitle;
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.tv_bottom_hint)
    TextView tvBottomHint;

    /**
     * Always two decimals and at least one integer digit, e.g. 12.5 prints as "12.50" and 0.456 as
     * "0.46".
     */
    private DecimalFormat fnum = new DecimalFormat("####0.00");
    TitleBar titleBar;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_act_detail;
    }

    private String order_id;
    ActOrderVo actVo;
    Subscription mSubscription;

    @Override
    public void doBusiness() {
        titleBar = new TitleBar(activity).setTitle("订单详情").back();
        // When Utils.isEmpty reports the id empty, the screen shows a toast and finishes without
        // sending any request.
        order_id = (String) getVo("0");
        if (Utils.isEmpty(order_id)) {
            toast("订单不存在");
            finish();
        } else {
            loadData();
        }
    }

    private void loadData() {
        // The container stays hidden until data arrives, so half-filled views never show;
        // resultSuccess makes it visible before filling them.
        rlContainer.setVisibility(View.GONE);
        showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("order_id", order_id);
        mSubscription = ApiWrapper.getApiWrapper().getActOrderDetail(activity, params).
                subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity,
                        new SimpleHttpUtils.ISimpleResultCallback<ActOrderVo>() {
                            @Override
                            public void resultSuccess(ResultVo<ActOrderVo> vo, ActOrderVo data) {
                                actVo = data;
                                rlContainer.setVisibility(View.VISIBLE);
                                initView();
                            }

                            @Override
                            public boolean resultError(ResultVo<ActOrderVo> vo) {
                                // On any reported error the screen closes; actVo stays null, so a
                                // late tap on the arrow is ignored by showArticle.
                                finish();
                                return true;
                            }
                        }));
    }

    /**
     * The mode comes from the info cost: nonzero means paid, zero means free. Only a paid order
     * can show the red-money deduction row.
     */
    private final int ACT_MODE_FREE = 1000;
    private final int ACT_MODE_PAY = 1001;
    private int actMode = ACT_MODE_FREE;

    private void initView() {
        SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(actVo.getInfo().getThumb(), AppUtils.dip2px(activity, 90), AppUtils.dip2px(activity, 60)), ivImage);
        tvSubject.setText(actVo.getInfo().getTitle());
        tvCount.setText(actVo.getAmount());
        tvPrice.setText(actVo.getTotal_price());
        tvPhone.setText(actVo.getTel());

        actMode = actVo.getInfo().getCost() != 0 ? ACT_MODE_PAY : ACT_MODE_FREE;

        tvOrderId.setText(actVo.getOrder_id());
        // Appending "000" scales the timestamp by 1000 as text before formatting, e.g.
        // "1500000000" becomes "1500000000000".
        tvOrderTime.setText(Utils.formatTime(actVo.getSubmit_date() + "000"));

        // Status "-1" marks a cancelled order: the price and review views are not filled, and the
        // resubmit button is shown instead.
        if ("-1".equals(actVo.getStatus())) {
            showCancleOrderView();
        } else {
            // The amount falls back to 1 when parseInt fails, including on null, so the total
            // becomes the unit price. E.g. price 25.5 with amount "3" shows "¥ 76.50".
            int count = 1;
            try {
                count = Integer.parseInt(actVo.getAmount());
            } catch (Exception e) {
            }
            tvTotal.setText("¥ " + fnum.format(actVo.getPrice() * count));
            // The deduction row shows only for a paid order with a nonzero red value. The float is
            // concatenated without formatting, so 5 shows as "- ¥ 5.0".
            float red = actVo.getRedmoney_price();
            if (actMode == ACT_MODE_FREE) {
                rlRed.setVisibility(View.GONE);
            } else {
                if (red == 0) {
                    rlRed.setVisibility(View.GONE);
                } else {
                    rlRed.setVisibility(View.VISIBLE);
                    tvRed.setText("- ¥ " + red);
                }
            }
            // The final cost is the server's total_price string, not a value recomputed from the
            // total and the deduction.
            tvCost.setText("¥ " + actVo.getTotal_price());

            // Verified "1" (passed) and "0" (pending) both hide the bottom hint and the submit
            // row. "2" goes to the rejected view, and any other value leaves these views as the
            // layout set them.
            if ("1".equals(actVo.getVerified())) {
                tvStatus.setText("已报名");
                ivStatusHint.setImageResource(R.drawable.icon_order_pass);
                tvStatusHint.setText("审核通过");
                tvBottomHint.setVisibility(View.GONE);
                rlSubmit.setVisibility(View.GONE);
            } else if ("0".equals(actVo.getVerified())) {
                tvStatus.setText("已报名");
                ivStatusHint.setImageResource(R.drawable.icon_order_checking);
                tvStatusHint.setText("待审核");
                tvBottomHint.setVisibility(View.GONE);
                rlSubmit.setVisibility(View.GONE);
            } else if ("2".equals(actVo.getVerified())) {
                showActNotPassView();
            }
        }
    }

    /**
     * On a rejected review the refund field picks the hint. "0" shows the plain rejection, "1"
     * refund in progress, "2" refunded. The last two also show an HTML bottom hint taken from
     * string resources, and other values leave the hint text untouched.
     */
    private void showActNotPassView() {
        tvStatus.setText("已报名");
        ivStatusHint.setImageResource(R.drawable.icon_order_cancle);
        rlSubmit.setVisibility(View.GONE);
        if ("0".equals(actVo.getRefund())) {
            tvStatusHint.setText("审核不通过");
            tvBottomHint.setVisibility(View.GONE);
        } else if ("1".equals(actVo.getRefund())) {
            tvStatusHint.setText("审核不通过，退款中");
            tvBottomHint.setVisibility(View.VISIBLE);
            tvBottomHint.setText(Html.fromHtml(String.format(getString(R.string.order_bottom_hint1))));
        } else if ("2".equals(actVo.getRefund())) {
            tvStatusHint.setText("审核不通过，已退款");
            tvBottomHint.setVisibility(View.VISIBLE);
            tvBottomHint.setText(Html.fromHtml(String.format(getString(R.string.order_bottom_hint2))));
        }
    }

    /**
     * On a cancelled order the second order-info block is hidden and the button opens JoinActivity
     * with the info id and "judge". A tap does nothing when that id is empty.
     */
    private void showCancleOrderView() {
        llOrderInfo1.setVisibility(View.GONE);
        tvStatus.setText("已取消");
        ivStatusHint.setImageResource(R.drawable.icon_order_cancle);
        tvStatusHint.setText("该订单已取消");
        llStatusHint.setVisibility(View.VISIBLE);
        rlSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isEmpty(actVo.getInfo().getId())) {
                    activity.skip(JoinActivity.class, actVo.getInfo().getId(), "judge");
                }
            }
        });
    }

    /**
     * The arrow opens the linked article only after the data has loaded and an article id exists;
     * before that, actVo is null and the tap is ignored.
     */
    @OnClick(R.id.iv_next)
    void showArticle() {
        if (actVo != null && !Utils.isEmpty(actVo.getArticle_id())) {
            skip(DetailActivity.class, actVo.getArticle_id());
        }
    }

    /**
     * Unsubscribing before super.onDestroy keeps a late response from reaching the callbacks that
     * touch this finished screen's views.
     */
    @Override
    protected void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
