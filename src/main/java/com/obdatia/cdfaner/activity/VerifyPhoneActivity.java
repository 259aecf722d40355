/*
 * Verifies a phone number in two steps: the get-code button asks the server to send a code and
 * keeps the returned vid, then the next button posts the phone, the typed code and that vid. On
 * success the phone is saved in the cdfaner_sp preferences, and the screen either opens the
 * purchase or join page for the passed ArticleDetail or posts a cut-price event to DetailActivity,
 * then finishes. Extra "0" picks the hint text and, with extra "1", the follow-up page; extra "1"
 * carries either an ArticleDetail or a cut-price string. A 60-second countdown locks the get-code
 * button after each request.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.vo.VerifyCodeVo;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import rx.Subscription;

public class VerifyPhoneActivity extends BaseActivity {

    TitleBar titleBar;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Holds only the most recent request from either button; each click overwrites it, and
     * onDestroy cancels whichever one it holds at that moment.
     */
    Subscription mSubscription;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_next)
    TextView tv_next;
    SpUtil sp;
    /**
     * "0" shows the activity hint and any other value shows the purchase hint; skipActivity opens
     * PurchaseActivity only for "1".
     */
    String type; // 验证手机类型
    /**
     * Set by a successful get-code response and sent with the verify request; it stays null until
     * a code request has succeeded.
     */
    String vid;
    ArticleDetail detail; //跳转
    /**
     * Non-empty only when extra "1" is a String; it is consulted only when detail is null, to ask
     * DetailActivity for the cut-price popup.
     */
    String isCutPrice;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_verifyphone;
    }


    @Override
    public void doBusiness() {
        type = (String) getVo("0");
        tv_hint.setText(type.equals("0") ? "参与活动需要验证你的手机号" : "购买商品需要验证你的手机号");
        // Extra "1" is read by its type: an ArticleDetail means the user came from a join or buy
        // step, and a String marks the cut-price flow. Any other type leaves both fields null, so
        // a successful verification just finishes.
        if (getVo("1") != null && getVo("1") instanceof ArticleDetail) {
            detail = (ArticleDetail) getVo("1");
        }
        if (getVo("1") != null && getVo("1") instanceof String) {
            isCutPrice = (String) getVo("1");
        }
        sp = new SpUtil(activity, "cdfaner_sp");
        titleBar = new TitleBar(activity).setTitle("验证手机").back();
        titleBar.getTv_right().setTextColor(Color.parseColor("#ff6600"));
        // The right-hand 以后验证 action closes the screen without verifying.
        titleBar.showRight("以后验证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both calls only attach click listeners; no request runs until the user taps.
        getVerify();
        bindPhone();
    }

    // 绑定手机号
    private void bindPhone() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, phone format first and then a non-empty code; the request
                // is sent only when both pass.
                if (!Utils.isMobileNum(et_phone.getText().toString())) {
                    toast("输入合法的手机号码");
                } else if (Utils.isEmpty(et_code.getText().toString())) {
                    toast("请输入验证码");
                } else {
                    showDialog();
                    DataMonitorUtils.putEvent(activity, "cdfaner_verify_phone");
                    RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                    // The phone is captured here so the success callback stores exactly the number
                    // that was sent, even if the field is edited while the request is in flight.
                    final String phone = et_phone.getText().toString();
                    params.put("mobile", phone);
                    params.put("verifycode", et_code.getText().toString());
                    params.put("vid", vid);
                    mSubscription = ApiWrapper.getApiWrapper().getPhoneVerify(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                        @Override
                        public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                            sp.setValue("cdfaner_phone", phone);
                            toast("验证成功", R.drawable.icon_toast_smile);
                            // detail takes priority over isCutPrice, and finish() runs after every
                            // success branch, so the screen closes whether it skipped, posted the
                            // event or did neither.
                            if (detail != null) {
                                skipActivity(); //如果是从活动参与层跳转 完成验证后，跳转参与活动
                            } else if (!Utils.isEmpty(isCutPrice)) { //发消息给详情页显示砍价提示框
                                DetailActivity.RefreshStatus event = new DetailActivity.RefreshStatus();
                                event.setShowCutPricePopupWindow("ok");
                                EventBus.getDefault().post(event);
                            }
                            finish();
                        }

                        @Override
                        public boolean resultError(ResultVo<SimpleDataVo> vo) {
                            return false;
                        }
                    }));
                }
            }
        });
    }

    // 跳转参与活动页面
    private void skipActivity() {
        // Only type "1" goes to purchase with the goods id; every other type, including "0", goes
        // to JoinActivity with the activity id.
        if (type.equals("1")) {
            activity.skip(PurchaseActivity.class, detail.getGoods_info().getGoods_id());
        } else {
            activity.skip(JoinActivity.class, detail.getActivity_info().getId());
        }
    }

    // 获取验证码
    private void getVerify() {
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isMobileNum(et_phone.getText().toString())) {
                    toast("输入合法的手机号码");
                } else {
                    // The countdown starts before the request returns, so the button is locked
                    // even if sending fails; 60000 ms at a 1000 ms interval gives about 60 ticks.
                    TimeCount time = new TimeCount(60000, 1000);
                    time.start();
                    RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                    params.put("mobile", et_phone.getText().toString());
                    params.put("from", "verify");
                    mSubscription = ApiWrapper.getApiWrapper().getMverify(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<VerifyCodeVo>() {
                        @Override
                        public void resultSuccess(ResultVo<VerifyCodeVo> vo, VerifyCodeVo verifyCodeVo) {
                            // Overwrites any earlier vid, so the verify step uses the id from the
                            // latest code response.
                            vid = verifyCodeVo.getVid();
                            toast("验证码已发出", R.drawable.icon_toast_smile);
                        }

                        @Override
                        public boolean resultError(ResultVo<VerifyCodeVo> vo) {
                            return false;
                        }
                    }));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Drives the get-code button: each tick greys it and blocks clicks, and finishing restores its
     * colour, changes its text and re-enables it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_get_code.setText("重新获取验证码");
            tv_get_code.setClickable(true);
            tv_get_code.setTextColor(Color.parseColor("#4e4b4a"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_code.setTextColor(Color.parseColor("#cccccc"));
            tv_get_code.setClickable(false);
            // Integer division truncates, so 59600 ms remaining shows 59秒后重新发送.
            tv_get_code.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }

}
