/*
 * Resets an account password in two steps: request a verification code for a phone number, then
 * submit the new password together with that code. Tapping the get-code link starts a 60-second
 * countdown and asks the server for a code, and the vid that comes back is kept for the second
 * step. The confirm button checks every input in order and only then posts the reset. The
 * countdown, the vid and the latest subscription are shared between these handlers, and confirm
 * refuses to proceed while vid is empty, so a code request must succeed first.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.vo.VerifyCodeVo;
import com.obdatia.cdfaner.widget.TitleBar;

import rx.Subscription;

public class ResetPassActivity extends BaseActivity {

    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_repassword)
    EditText et_repassword;
    @BindView(R.id.et_code)
    EditText et_code;
    /**
     * Empty until a code request succeeds, then sent as the vid parameter with the reset request.
     */
    private String vid;

    @Override
    public void doBusiness() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("密码重置").back();

        // 60000 ms in total with a tick every 1000 ms, so the link shows a seconds count that
        // falls from about 60 down to 1.
        time = new TimeCount(60000, 1000);
        tv_get_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Utils.isMobileNum(et_phone.getText().toString()))
                    toast("输入合法的手机号码");
                else {
                    // The countdown starts before the request, so its first tick makes the link
                    // unclickable at once and repeated taps can't fire while the request runs.
                    time.start();//验证码倒计时
                    RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                    params.put("mobile", et_phone.getText().toString());
                    params.put("from", "rep");
                    mSubscription = ApiWrapper.getApiWrapper().getVerifyCode(activity, params)
                            .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<VerifyCodeVo>() {
                                @Override
                                public void resultSuccess(ResultVo<VerifyCodeVo> vo, VerifyCodeVo data) {
                                    vid = data.getVid();
                                }

                                @Override
                                public boolean resultError(ResultVo<VerifyCodeVo> vo) {
                                    // On failure, calling onFinish directly restores the link
                                    // immediately, and cancel stops any later tick from disabling
                                    // it again.
                                    time.onFinish();
                                    time.cancel();
                                    return false;
                                }
                            }));
                }
            }
        });

    }

    private TimeCount time;

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables the link and turns its text back to white once the wait is over.
            tv_get_code.setText("重新获取验证码");
            tv_get_code.setClickable(true);
            tv_get_code.setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_get_code.setTextColor(Color.parseColor("#17a1e5"));
            tv_get_code.setClickable(false);
            // Integer division drops the fraction, e.g. 42500 ms left shows 42.
            tv_get_code.setText(millisUntilFinished / 1000 + "秒后重新发送");

        }
    }

    Subscription mSubscription;

    /**
     * The checks run in a fixed order and stop at the first failure: phone format, a trimmed
     * password of at least 6 characters, a matching confirmation, a received vid, then a non-empty
     * code.
     */
    @OnClick(R.id.btn_sure)
    void next() {
        if (!Utils.isMobileNum(et_phone.getText().toString()))
            toast("输入合法的手机号码");
        else if (et_password.getText().toString().trim().length() < 6)
            toast("密码长度大于6位");
        else if (!et_repassword.getText().toString().equals(et_password.getText().toString().trim())) {
            // The confirmation is compared as typed against the trimmed password. On a mismatch it
            // is cleared so the user has to type it again.
            toast("两次输入的密码不一致");
            et_repassword.setText("");
        } else if (Utils.isEmpty(vid))
            toast("请先获取验证码");
        else if (et_code.getText().toString().trim().length() < 1)
            toast("请输入验证码");
        else {

            showDialog("正在重置密码……");
            RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
            params.put("mobile", et_phone.getText().toString());
            params.put("password", et_password.getText().toString().trim());
            params.put("repassword", et_password.getText().toString().trim());
            params.put("verifycode", et_code.getText().toString());
            params.put("vid", vid);
            mSubscription = ApiWrapper.getApiWrapper().getResetPassword(activity, params)
                    .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                        @Override
                        public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                            // On success the login screen is opened and this screen is finished,
                            // so going back does not return here.
                            toast("重置成功", R.drawable.icon_toast_smile);
                            skip(LoginActivity.class);
                            finish();
                        }

                        @Override
                        public boolean resultError(ResultVo<SimpleDataVo> vo) {
                            return false;
                        }
                    }));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever request was started last, whether the code request or the reset.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_reset_pass;
    }
}
