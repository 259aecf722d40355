/*
 * Shows an activity order taken from extra "0" and pays it through one of two pay services, or
 * cancels it from the title bar. doBusiness fills the labels once. Each pay button builds a fresh
 * PayUtils from the same order. A successful pay on the zfb path opens PayResultActivity and
 * closes this screen.
 */
package com.obdatia.cdfaner.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.FreeActFragment;
import com.obdatia.cdfaner.fragment.PayActFragment;
import com.obdatia.cdfaner.fragment.PurchaseFragment;
import com.obdatia.cdfaner.utils.PayUtils;
import com.obdatia.cdfaner.vo.ActOrderVo;
import com.obdatia.cdfaner.widget.TitleBar;

/**
 * Pays an activity order. Extras: "0" the ActOrderVo, "1" where it was opened from
 * ("FromJoinActivity" or none), handed on to PayResultActivity.
 */
public class ActOrderActivity extends BaseActivity {

    /**
     * Each label is filled once in doBusiness from actVo and is not updated afterwards.
     */
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_red)
    TextView tvRed;
    @BindView(R.id.tv_cost)
    TextView tvCost;

    /**
     * Set in doBusiness before any click can reach the title bar or pay handlers that read it.
     */
    ActOrderVo actVo;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_act_order;
    }

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("订单支付").back().showRight("取消订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes three events, one for each order list fragment, so every list that may
                // hold this order is told of the cancel. actVo is read at tap time, after
                // doBusiness has set it.
                OrderActivity.showCancelWindow(activity, actVo.getOrder_id(), new PayActFragment.CancelOrderEvent(),
                        new FreeActFragment.cancleOrderEvent(), new PurchaseFragment.CancelOrderEvent());
            }
        });
        actVo = getVo("0");
        tvSubject.setText(actVo.getInfo().getTitle());
        tvCount.setText("报名人数：" + actVo.getAmount());
        tvPhone.setText("报名电话：" + actVo.getTel());
        tvAddress.setText("活动地址：" + actVo.getInfo().getAddress());
        tvContactPhone.setText("联系电话：" + actVo.getInfo().getContact_phone());
        tvOrderId.setText("订单号：" + actVo.getOrder_id());
        float red = actVo.getRedmoney_price();
        // A zero red discount hides the row. Otherwise, for example, 5 shows as "红包抵扣：- ¥ 5.0",
        // because a float is printed with its decimal part.
        if (red == 0) {
            tvRed.setVisibility(View.GONE);
        } else {
            tvRed.setText("红包抵扣：- ¥ " + red);
        }
        tvCost.setText("需付款：¥ " + actVo.getTotal_price());
    }

    private PayUtils payUtils() {
        // The title is passed for both text arguments. The price and order id come from the same
        // order shown on screen.
        return new PayUtils(activity, actVo.getTotal_price(), actVo.getInfo().getTitle(), actVo.getInfo().getTitle(), actVo.getOrder_id());
    }

    @OnClick(R.id.btn_wxpay)
    void wxPay() {
        // No result callback is passed here, unlike the zfb path, so this screen does not move on
        // by itself after this pay.
        payUtils().WxPay();
    }

    @OnClick(R.id.btn_zfbpay)
    void zfbPay() {
        payUtils().zhifubaoPay(new PayUtils.ICallPayResult() {
            @Override
            public void callSuccessPayResult(String result) {
                // Hands the order id and the origin from extra "1" on to PayResultActivity. finish
                // then drops this screen, so back does not return to a paid order.
                skip(PayResultActivity.class, true, actVo.getOrder_id(), (String) getVo("1"));
                finish();
            }
        });
    }
}
