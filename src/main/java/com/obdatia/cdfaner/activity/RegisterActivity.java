/*
 * Runs the first registration step: it checks the phone, password, repeated password and SMS code,
 * then posts them with an optional invite code. Tapping tv_get_code requests a code, starts a
 * 60-second lockout, and stores the returned vid, filling in the invite code if the response
 * carries one. next refuses to submit until vid is set. On success it saves the user fields to
 * preferences, posts a FirstEvent, and opens Register2Activity with the new uid. doBusiness
 * creates the timer and the queue that both requests use, so it must run before either click.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.network.PostRequest;
import com.pritaren.commonjar.network.RespListener;
import com.pritaren.commonjar.utils.GsonTools;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.MeFragment;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.vo.UserInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.tv_get_code)
    private TextView tv_get_code;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.et_repassword)
    private EditText et_repassword;
    @ViewInject(R.id.et_code)
    private EditText et_code;

    @ViewInject(R.id.et_invite)
    private EditText et_invite;

    private RequestQueue mQueue;

    /**
     * Empty until a code request succeeds, and sent back with the registration as "vid".
     */
    private String vid;

    /**
     * Created in doBusiness with 60,000 ms in total and 1,000 ms ticks.
     */
    private TimeCount time;

    private String inviterCode;


    @OnClick(R.id.bt_next)
    void next(View view) {
        // Checks run in order, and the first failure shows a toast and returns without sending
        // anything.
        if (!Utils.isMobileNum(et_phone.getText().toString())) {
            toast("输入合法的手机号码");
            return;
        }
        // The trimmed password must be at least 6 characters. For example, "12345 " trims to 5 and
        // is rejected.
        if (et_password.getText().toString().trim().length() < 6) {
            toast("密码长度大于6位");
            return;
        }
        // The repeat field is compared untrimmed with the trimmed password, and it is cleared on a
        // mismatch.
        if (!et_repassword.getText().toString().equals(et_password.getText().toString().trim())) {
            toast("两次输入的密码不一致");
            et_repassword.setText("");
            return;
        }
        if (Utils.isEmpty(vid)) {
            toast("请先获取验证码");
            return;
        }
        if (et_code.getText().toString().trim().length() < 1) {
            toast("请输入验证码");
            return;
        }
        showDialog();
        PostParams params = new PostParams();
        params.put("mobile", et_phone.getText().toString());
        params.put("password", et_password.getText().toString().trim());
        // Sends the password again as "repassword", since the two fields were already checked to
        // match.
        params.put("repassword", et_password.getText().toString().trim());
        params.put("verifycode", et_code.getText().toString());
        params.put("vid", vid);
        params.put("client", "android");
        params.put("version", "3.7");
        // The invite code is sent only when the trimmed field is not blank.
        if(!Utils.isEmpty(et_invite.getText().toString().trim()))
            params.put("inviter_code", et_invite.getText().toString().trim());
        PostRequest req = new PostRequest(activity, params,
                "https://www.api-server.example/index.php?s=/Api/Muser/registerStep1.html", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    try {
                        // A missing "data" object throws JSONException, which is only logged, so
                        // the user stays on this screen.
                        UserInfo info = GsonTools.getVo(obj.getJSONObject("data").toString(), UserInfo.class);
                        SpUtil sp = new SpUtil(activity, "cdfaner_sp");
                        sp.setValue("cdfaner_uid", info.getUid());
                        sp.setValue("cdfaner_username", info.getUsername());
                        sp.setValue("cdfaner_token", info.getToken());
                        sp.setValue("cdfaner_sid", info.getSid());
                        sp.setValue("cdfaner_avatar", info.getAvator());
                        sp.setValue("cdfaner_phone", et_phone.getText().toString());
                        MeFragment.FirstEvent event = new MeFragment.FirstEvent();
                        event.setmMsg(SimpleUtils.getUrl(info.getAvator()));
                        EventBus.getDefault().post(event);
                        // Passes the uid on to the second step.
                        skip(Register2Activity.class, info.getUid());
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(vo.getMessage());
                }
            }

            @Override
            public void doFailed() {
                toast("注册失败");
            }
        });
        mQueue.add(req);
        mQueue.start();
    }

    @OnClick(R.id.ib_back)
    void back(View view) {
        finish();

    }

    @Override
    public void doBusiness() {
        time = new TimeCount(60 * 1000, 1000);
        mQueue = Volley.newRequestQueue(activity);
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isMobileNum(et_phone.getText().toString())) {
                    toast("输入合法的手机号码");
                    return;
                } else {
                    // The countdown starts before the request is sent, so the button stays locked
                    // for 60 seconds even if the request fails.
                    time.start();
                    PostParams params = new PostParams();
                    params.put("mobile", et_phone.getText().toString());
                    params.put("from", "reg");
                    params.put("client", "android");
                    params.put("version", "3.7");
                    PostRequest req = new PostRequest(activity, params,
                            "http://www.api-server.example/index.php?s=/Api/Muser/getMverify.html", new RespListener(activity) {
                        @Override
                        public void getResp(JSONObject obj) {
                            RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                            if (vo.isSucceed()) {
                                toast("获取验证码成功");
                                try {
                                    vid = obj.getJSONObject("data").optString("vid");
                                    // A returned invite code replaces whatever the user typed in
                                    // the invite field.
                                    inviterCode = obj.getJSONObject("data").optString("inviter_code");
                                    if(!Utils.isEmpty(inviterCode))
                                        et_invite.setText(inviterCode);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                toast(vo.getMessage());
                            }
                        }
                    });
                    mQueue.add(req);
                    mQueue.start();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so no pending response reaches this activity once it is
        // destroyed.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_register;
    }

    /**
     * Locks tv_get_code and shows the remaining seconds on each tick, then unlocks it when the
     * countdown finishes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            tv_get_code.setText("重新获取验证码");
            tv_get_code.setClickable(true);
            tv_get_code.setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_code.setTextColor(Color.parseColor("#17a1e5"));
            tv_get_code.setClickable(false);
            // Integer division floors the value. For example, 59,999 ms shows 59.
            tv_get_code.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }

}
