/*
 * Lets the user request a refund for an order. doBusiness fills the total price and appends one
 * item_code row per code, showing its value and expiry time. The submit button opens a full-screen
 * confirmation dialog, whose confirm action posts the order id to the refund endpoint. On success
 * it opens RefundResultActivity with that id. The Rx subscription for the request is held so
 * onDestroy can cancel it if it is still running.
 */
package com.obdatia.cdfaner.activity;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.OrderDetailVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.TitleBar;

import rx.Subscription;

public class RefundActivity extends BaseActivity {

    @BindView(R.id.ll_code_container)
    LinearLayout ll_code_container;

    @BindView(R.id.tv_money)
    TextView tv_money;

    Subscription mSubscription;

    /**
     * Set in doBusiness; the refund request reads it again for the order id, both in the post
     * parameters and when opening the result screen.
     */
    private OrderDetailVo vo;

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("申请退款").back();
        // The cast throws ClassCastException if the object under key "0" is not an OrderDetailVo.
        vo = (OrderDetailVo) getVo("0");
        tv_money.setText(vo.getTotal_price());

        // Guarded by Utils.isEmpty; rows are inflated and appended in the order the codes come
        // from getCode().
        if (!Utils.isEmpty(vo.getCode())) {
            for (OrderDetailVo.Code code : vo.getCode()) {
                View view = makeView(R.layout.item_code);
                TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
                CheckBox cb_refund = (CheckBox) view.findViewById(R.id.cb_refund);

                cb_refund.setVisibility(View.GONE);

                tv_code.setText(code.getCode());
                tv_status.setVisibility(View.GONE);
                cb_refund.setVisibility(View.VISIBLE);
                tv_time.setText(code.getExpire_time());

                ll_code_container.addView(view);
            }
        }


    }

    @OnClick(R.id.btn_submit)
    void refund() {
        // Padding is removed and the window is sized MATCH_PARENT both ways so refund_tips fills
        // the screen. The findViewById calls below work only because setContentView ran first.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        dialog.setContentView(R.layout.refund_tips);
        dialog.show();
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_go = (TextView) dialog.findViewById(R.id.tv_go);
        // tv_cancel submits the refund request, tv_go only closes the dialog
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                params.put("order_id", vo.getId());
                // Stored in mSubscription so onDestroy can unsubscribe. Each confirm tap replaces
                // the reference, so only the latest request is cancelled there.
                mSubscription = ApiWrapper.getApiWrapper().getRefundOrder(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                    @Override
                    public void resultSuccess(ResultVo<SimpleDataVo> resultVo, SimpleDataVo data) {
                        skip(RefundResultActivity.class, vo.getId());
                    }

                    @Override
                    public boolean resultError(ResultVo<SimpleDataVo> vo) {
                        return false;
                    }
                }));

            }
        });
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_refund;
    }


    @Override
    protected void onDestroy() {
        // Unsubscribes only a request still in flight, so a response arriving after destruction
        // does not run the callbacks.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
