/*
 * Android login screen offering quick login by SMS code or login by password, followed by a
 * four-box code entry and, for some new users, an invite-code step. A single flag_status value (0
 * quick, 1 password, 2 code check, 3 invite code) picks which of four panels showUI shows, and
 * which rule the shared text watcher uses to style the submit button. User actions call
 * LoginActPresenter, and its results come back through the ILoginActivityView callbacks, which
 * move to the next panel or finish the screen. On success an EventVo is posted on EventBus. When
 * the screen was opened with a non-empty "fromjscallback" extra, the login outcome is also posted
 * as a javascript hx.callback call for a web page.
 */
package com.obdatia.cdfaner.activity;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.LoginActPresenter;
import com.obdatia.cdfaner.mvp.view.ILoginActivityView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.QuickLoginCodeVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.WebViewManager;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity implements ILoginActivityView {
    @BindView(R.id.ll_go_pwdlogin)
    LinearLayout llGoPwdlogin;
    @BindView(R.id.ll_go_fastlogin)
    LinearLayout llGoFastlogin;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_phone_pwd)
    EditText etPhonePwd;
    @BindView(R.id.et_pwd_pwd)
    EditText etPwdPwd;
    @BindView(R.id.tv_login_pwd)
    TextView tvLoginPwd;
    @BindView(R.id.iv_wait_pwd)
    ImageView iv_wait_pwd;
    @BindView(R.id.et_phone_fast)
    EditText etPhoneFast;
    @BindView(R.id.tv_login_fast)
    TextView tvLoginFast;
    @BindView(R.id.iv_wait_fast)
    ImageView iv_wait_fast;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_login_fast)
    LinearLayout llLoginFast;
    @BindView(R.id.ll_login_pwd)
    LinearLayout llLoginPwd;
    @BindView(R.id.et_code1)
    EditText etCode1;
    @BindView(R.id.et_code2)
    EditText etCode2;
    @BindView(R.id.et_code3)
    EditText etCode3;
    @BindView(R.id.et_code4)
    EditText etCode4;
    @BindView(R.id.iv_code_status)
    ImageView ivCodeStatus;
    @BindView(R.id.tv_code_status)
    TextView tvCodeStatus;
    @BindView(R.id.ll_code_status)
    LinearLayout llCodeStatus;
    @BindView(R.id.tv_code_countdown)
    TextView tvCodeCountdown;
    @BindView(R.id.ll_resend_code)
    LinearLayout llResendCode;
    @BindView(R.id.tv_resend_code)
    TextView tvResendCode;
    @BindView(R.id.tv_not_get_code)
    TextView tvNotGetCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;

    @BindView(R.id.tv_invite_submit)
    TextView tvInviteSubmit;
    @BindView(R.id.ll_no_invite_code)
    LinearLayout llNoInviteCode;
    @BindView(R.id.ll_invite_code)
    LinearLayout llInviteCode;

    /**
     * Order matches the flag_status values (0 fast, 1 pwd, 2 code, 3 invite), because showUI uses
     * the status directly as the index.
     */
    LinearLayout[] ll_views;
    /**
     * The four single-character code boxes, left to right. Focus movement and code concatenation
     * both depend on this order.
     */
    EditText[] et_codes;

    ObjectAnimator animator_fast;
    ObjectAnimator animator_pwd;
    int flag_status = 0;//0验证码；1密码；2验证码校验；3填写邀请码
    LoginActPresenter presenter;
    Bitmap bitmap;
    /**
     * Set only by tv_login_fast, then reused for the code check, resend, invite submit and the
     * background invite call. Password login reads etPhonePwd instead.
     */
    String phone = "";
    /**
     * vid, invite_code and new_uesr are filled from the server reply in getQuickLoginCode and read
     * later by quickLogin and the invite logic.
     */
    String vid = "";
    String invite_code = "";
    String new_uesr = "";//"1"表示新用户
    /**
     * One countdown shared by the first send and every resend. It is created in init, so it is
     * non-null after doBusiness.
     */
    private TimeCount time;
    SpUtil sp;
    /**
     * Carries the typed number between the quick and password panels so the user does not retype
     * it.
     */
    String temp_phone = "";
    boolean flag_fromjscallback;//由网页调起时为true，需要将登录结果回调给网页

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    public void doBusiness() {
        // The same preference file also provides the uid sent by jingmoAddInviteCode.
        sp = new SpUtil(activity, "cdfaner_sp");
        // The caller may pass a ready background; otherwise the drawable is decoded and copied as
        // a mutable RGB_565 bitmap, because a Canvas can only draw on a mutable bitmap.
        bitmap = (Bitmap) getIntent().getParcelableExtra("background");
        if (bitmap == null) {
            Bitmap workingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_login);
            bitmap = workingBitmap.copy(Bitmap.Config.RGB_565, true);
        }

        Canvas canvas = new Canvas(bitmap);
        // Alpha 102 of 255 lays roughly 40% black over the image so the white form stays readable.
        canvas.drawARGB(102, 0, 0, 0);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        if (Build.VERSION.SDK_INT >= 16) {
            rlMain.setBackground(drawable);//for JellyBeanApi(API 16) & newer
        } else {
            rlMain.setBackgroundDrawable(drawable);//for older APIs
        }
        // Any non-empty value of the extra counts; its content is not examined.
        if (!Utils.isEmpty(getIntent().getStringExtra("fromjscallback"))) {
            flag_fromjscallback = true;
        } else {
            flag_fromjscallback = false;
        }
        init();
    }

    private void init() {
        // Attaching the view lets presenter results reach the callbacks below; onDestroy detaches
        // it.
        presenter = new LoginActPresenter(activity);
        presenter.attachView(this);

        ll_views = new LinearLayout[]{llLoginFast, llLoginPwd, llCode, llInviteCode};
        et_codes = new EditText[]{etCode1, etCode2, etCode3, etCode4};
        initEditText();
        // 60000 ms total with 1000 ms ticks, so the countdown text steps down about once per
        // second until onFinish shows the resend link.
        time = new TimeCount(60 * 1000, 1 * 1000);

        // Prefills the quick-login number saved in preferences and puts the cursor after the last
        // digit.
        this.temp_phone = sp.getStringValue("cdfaner_phone");
        etPhoneFast.setText(temp_phone);
        etPhoneFast.setSelection(temp_phone.length());
    }

    private void initEditText() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only changes the button drawable (btn_ active look versus bg_ idle look). The click
            // handlers recheck the same lengths, so a greyed button still receives clicks but does
            // nothing. Status 2 has no case because the code boxes use their own watcher.
            @Override
            public void afterTextChanged(Editable s) {
                switch (flag_status) {
                    case 0://快捷登录
                        if (etPhoneFast.length() == 11) {
                            tvLoginFast.setBackgroundResource(R.drawable.btn_orange_corners5);
                        } else {
                            tvLoginFast.setBackgroundResource(R.drawable.bg_orange_corners5);
                        }
                        break;
                    case 1://密码登录
                        if (etPhonePwd.length() == 11 && !Utils.isEmpty(etPwdPwd.getText().toString())) {
                            tvLoginPwd.setBackgroundResource(R.drawable.btn_orange_corners5);
                        } else {
                            tvLoginPwd.setBackgroundResource(R.drawable.bg_orange_corners5);
                        }
                        break;
                    case 3://填写邀请码
                        if (etInviteCode.length() == 6) {
                            tvInviteSubmit.setBackgroundResource(R.drawable.btn_orange_corners5);
                        } else {
                            tvInviteSubmit.setBackgroundResource(R.drawable.bg_orange_corners5);
                        }
                        break;
                }
            }
        };
        etPhoneFast.addTextChangedListener(textWatcher);
        etPhonePwd.addTextChangedListener(textWatcher);
        etPwdPwd.addTextChangedListener(textWatcher);
        etInviteCode.addTextChangedListener(textWatcher);

        TextWatcher codetextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start 0 with count 1 means one character went into a box that was empty. Focus
                // then jumps to the first empty box in order: after typing into box 1 with boxes 2
                // to 4 empty, box 2 gets focus. If all boxes are full, focus stays put.
                if (start == 0 && count == 1) {
                    // 输入一位后，焦点移到第一个空的输入框
                    int len = et_codes.length;
                    for (int i = 0; i < len; i++) {
                        if (et_codes[i].length() == 0) {
                            et_codes[i].requestFocus();
                            return;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restyles all boxes on every change and starts the login only once all four are
                // filled. Clearing the boxes after a failed check also fires this, but the empty
                // boxes make it return false.
                if (changeEtCodeStatus()) {
                    quickLogin();
                }
            }
        };
        int len = et_codes.length;
        for (int i = 0; i < len; i++) {
            et_codes[i].addTextChangedListener(codetextWatcher);
            final int finalI = i;
            et_codes[i].setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Delete pressed in an already empty box (except the first) moves focus back
                    // one box. Returning false still lets the box handle the key itself.
                    if (et_codes[finalI].length() == 0 && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && finalI != 0) {
                        et_codes[finalI - 1].requestFocus();
                    }
                    return false;
                }
            });
        }
        setEtCodesHeight();
    }

    private void setEtCodesHeight() {
        // Four square boxes share the screen width minus 150 dp of padding and gaps. For example,
        // on a 1080 px screen where 150 dp is 450 px, each box is (1080 - 450) / 4 = 157 px. Every
        // box except the last gets a 10 dp right margin.
        int width = (AppUtils.getWidth(activity) - AppUtils.dip2px(activity, 30 * 5)) / 4;
        int len = et_codes.length;
        for (int i = 0; i < len; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
            if (i != len - 1) {
                lp.rightMargin = AppUtils.dip2px(activity, 10);
            }
            et_codes[i].setLayoutParams(lp);
        }

    }

    /**
     * Returns true only when every box has text. Along the way it resets the text colour from the
     * failure red, marks an empty focused box orange, an empty unfocused box grey, and a filled
     * box dark.
     */
    private boolean changeEtCodeStatus() {
        boolean flag = true;
        int len = et_codes.length;
        for (int i = 0; i < len; i++) {
            et_codes[i].setTextColor(Color.parseColor("#232323"));
            if (et_codes[i].length() == 0) {
                flag = false;
                if (et_codes[i].isFocused()) {
                    et_codes[i].setBackgroundResource(R.drawable.bg_orange_f0_corners5);
                } else {
                    et_codes[i].setBackgroundResource(R.drawable.bg_black_e6_corners5);
                }
            } else {
                et_codes[i].setBackgroundResource(R.drawable.bg_black_23_corners5);
            }
        }
        return flag;
    }

    /**
     * Joins the boxes left to right, for example "1","2","3","4" into "1234", and sends the result
     * with the phone and vid stored by the earlier code request.
     */
    private void quickLogin() {
        String code = "";
        int len = et_codes.length;
        for (int i = 0; i < len; i++) {
            code = code + et_codes[i].getText().toString();
        }
        showDialog();
        presenter.quickLogin(phone, code, vid);
    }

    /**
     * Shows the panel at the given index and hides the other three. The index must be 0 to 3.
     */
    private void showUI(int flag_status) {
        ll_views[flag_status].setVisibility(View.VISIBLE);
        int len = ll_views.length;
        for (int i = 0; i < len; i++) {
            if (i != flag_status) {
                ll_views[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {
        // Stops any running spinner and restores the button text before closing the dialog.
        showWaiting(false, 0);
        dismissDialog();
    }

    @Override
    public void onLoadError(String message) {
        dismissDialog();
        activity.toast(message);
    }

    @Override
    public void onLoadNull() {

    }

    @Override
    public void onLoadData(Object data) {

    }

    /**
     * 0 means success: notify the web page if needed, broadcast the login event and close. 401 is
     * shown as an unknown user, and any other code as a wrong password, both in tvHint.
     */
    @Override
    public void loginByPwd(int err_code, String msg) {
        dismissDialog();
        if (err_code == 0) {
            if (flag_fromjscallback) {
                getWebViewJsCallBack("0","登陆成功","cdfer");
            }
            tvHint.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventVo(true, "LoginActivity", 0));
            finish();
        } else if (err_code == 401) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("用户名不存在,请快捷登录!");
        } else {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText("密码不正确");
        }
    }

    /**
     * Result of the four-digit check. showCodeStatus handles both outcomes, and a failure also
     * toasts the server message.
     */
    @Override
    public void getQuickLogin(int err_code, String msg) {
        dismissDialog();
        showCodeStatus(err_code);
        if (err_code != 0) {
            activity.toast(msg);
        }
    }

    /**
     * Runs one second after a successful code check. The web page and EventBus are told first,
     * then a new user ("1") with no invite code from the server is moved to the invite panel
     * (status 3); everyone else closes the screen.
     */
    private void isShowInviteUI() {
        if (flag_fromjscallback) {
            getWebViewJsCallBack("0","登陆成功","cdfer");
        }
        EventBus.getDefault().post(new EventVo(true, "LoginActivity", 0));
        if (!Utils.isEmpty(new_uesr) && "1".equals(new_uesr) && Utils.isEmpty(invite_code)) {//没有邀请码的新用户
            flag_status = 3;
            showUI(flag_status);
        } else {
            finish();
        }
    }

    private void jingmoAddInviteCode() {
        // For a new user whose invite code already came with the code request, the code is bound
        // in the background with the mobile, the stored uid and inviter_code. Success is ignored,
        // and returning true from resultError keeps the shared error handling from reacting.
        if (!Utils.isEmpty(new_uesr) && "1".equals(new_uesr) && !Utils.isEmpty(invite_code)) {//邀请码新用户
            RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
            params.put("mobile", phone);
            params.put("uid", sp.getStringValue("cdfaner_uid"));
            params.put("inviter_code", invite_code);
            ApiWrapper.getApiWrapper().addInviteCode(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity,
                    new SimpleHttpUtils.ISimpleResultCallback<Object>() {
                        @Override
                        public void resultSuccess(ResultVo<Object> vo, Object o) {

                        }

                        @Override
                        public boolean resultError(ResultVo<Object> vo) {
                            return true;//不请求父类处理
                        }
                    }));
        }
    }

    /**
     * Always shows the status row. On failure it paints all boxes red, then 2 s later clears them,
     * refocuses the first box and hides the row. On success it starts the background invite
     * binding and, 1 s later, calls isShowInviteUI. The delays leave the status visible before
     * anything changes.
     */
    private void showCodeStatus(int err_code) {
        llCodeStatus.setVisibility(View.VISIBLE);
        if (err_code != 0) {
            int len = et_codes.length;
            for (int i = 0; i < len; i++) {
                et_codes[i].setTextColor(Color.parseColor("#f06c40"));
                et_codes[i].setBackgroundResource(R.drawable.bg_orange_f0_corners5);
            }
            ivCodeStatus.setImageResource(R.drawable.icon_login_fail);
            tvCodeStatus.setTextColor(Color.parseColor("#f06c40"));
            tvCodeStatus.setText("验证码不正确");
            llCodeStatus.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int len = et_codes.length;
                    for (int i = 0; i < len; i++) {
                        et_codes[0].requestFocus();
                        et_codes[i].setTextColor(Color.parseColor("#232323"));
                        et_codes[i].setText("");
                        llCodeStatus.setVisibility(View.GONE);
                    }
                }
            }, 2*1000);
        } else {
            int len = et_codes.length;
            for (int i = 0; i < len; i++) {
                et_codes[i].setTextColor(Color.parseColor("#232323"));
                et_codes[i].setBackgroundResource(R.drawable.bg_black_23_corners5);
            }
            ivCodeStatus.setImageResource(R.drawable.icon_login_success);
            tvCodeStatus.setTextColor(Color.parseColor("#2dcaab"));
            tvCodeStatus.setText("验证成功");
            jingmoAddInviteCode();
            llCodeStatus.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShowInviteUI();
                }
            }, 1*1000);
        }
    }

    /**
     * The code was sent: switch to the code panel, start the countdown and keep vid and the invite
     * fields that quickLogin and isShowInviteUI read later.
     */
    @Override
    public void getQuickLoginCode(QuickLoginCodeVo codevo) {
        dismissDialog();
        flag_status = 2;
        showUI(flag_status);
        time.start();
        vid = codevo.getVid();
        invite_code = codevo.getInviter_code();
        new_uesr = codevo.getNew_user();
        activity.toast(getTextRes(R.string.send_code_success), R.drawable.icon_toast_smile);
    }

    /**
     * Shows the server message if there is one, then closes the login screen.
     */
    @Override
    public void getQuickLoginCodeFail(SimpleDataVo vo) {
        dismissDialog();
        if (!Utils.isEmpty(vo.getMessage())) {
            toast(vo.getMessage());
        }
        finish();
    }

    /**
     * Reply to a manually entered invite code. Success closes the screen; an error keeps the
     * invite panel open and toasts the message.
     */
    @Override
    public void addInviteCode(int err_code, String msg) {
        dismissDialog();
        if (err_code == 0) {
            finish();
        } else {
            toast(msg);
        }
    }

    /**
     * Skipping the invite code just closes the screen; the login itself has already been
     * broadcast.
     */
    @OnClick(R.id.ll_no_invite_code)
    void ll_no_invite_code() {
        finish();
    }


    @OnClick(R.id.tv_invite_submit)
    void tv_invite_submit() {
        // Matches the six-character rule the watcher uses to style this button.
        if (etInviteCode.length() == 6) {
            showDialog();
            presenter.addInviteCode(phone, etInviteCode.getText().toString());
        }
    }

    /**
     * Requests a fresh code for the same stored phone and restarts the 60 s countdown, which hides
     * the resend link again.
     */
    @OnClick(R.id.tv_resend_code)
    void tv_resend_code() {
        if (time != null) {
            presenter.getQuickLoginCode(phone);
            time.start();
        }
    }

    /**
     * Reports that no code arrived for the stored phone, with a progress dialog shown while the
     * presenter works.
     */
    @OnClick(R.id.tv_not_get_code)
    void tv_not_get_code() {
        showDialog();
        presenter.getQuickLoginCodeFail(phone);
    }

    /**
     * Requires 11 characters, a non-empty password and a number that passes Utils.isMobileNum
     * before it starts the password spinner (type 1) and the request.
     */
    @OnClick(R.id.tv_login_pwd)
    void tv_login_pwd() {
        if (etPhonePwd.length() == 11 && !Utils.isEmpty(etPwdPwd.getText().toString())) {
            if (Utils.isMobileNum(etPhonePwd.getText().toString())) {
                showWaiting(true, 1);
                presenter.loginByPwd(etPhonePwd.getText().toString(), etPwdPwd.getText().toString());
                DataMonitorUtils.putEvent(activity, "click_passwordlogin");
            } else {
                toast("请输入正确的手机号");
            }
        }
    }

    /**
     * Stores the number in phone before asking for a code, so every later step uses exactly this
     * number.
     */
    @OnClick(R.id.tv_login_fast)
    void tv_login_fast() {
        if (etPhoneFast.length() == 11) {
            if (Utils.isMobileNum(etPhoneFast.getText().toString())) {
                showWaiting(true, 0);
                phone = etPhoneFast.getText().toString();
                presenter.getQuickLoginCode(phone);
                DataMonitorUtils.putEvent(activity, "click_quicklogin");
            } else {
                toast("请输入正确的手机号");
            }
        }
    }

    /**
     * Switching panels copies the number typed so far into the other panel's phone field.
     */
    @OnClick(R.id.ll_go_pwdlogin)
    void ll_go_pwdlogin() {
        this.temp_phone = etPhoneFast.getText().toString();
        etPhonePwd.setText(temp_phone);
        etPhonePwd.setSelection(temp_phone.length());
        flag_status = 1;
        showUI(flag_status);
    }

    @OnClick(R.id.ll_go_fastlogin)
    void ll_go_fastlogin() {
        this.temp_phone = etPhonePwd.getText().toString();
        etPhoneFast.setText(temp_phone);
        etPhoneFast.setSelection(temp_phone.length());
        flag_status = 0;
        showUI(flag_status);

    }

    /**
     * Closing reports "1" (cancelled) to the web page when one opened this screen.
     */
    @OnClick(R.id.iv_close)
    void close() {
        if (flag_fromjscallback) {
            getWebViewJsCallBack("1","取消登录","");//1表示取消登录
        }
        finish();
    }


    /**
     * Inner class so the ticks can reach the activity's views. While counting, the resend link is
     * hidden and the seconds are shown; onFinish swaps them back.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            llResendCode.setVisibility(View.VISIBLE);
            tvCodeCountdown.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            llResendCode.setVisibility(View.GONE);
            tvCodeCountdown.setVisibility(View.VISIBLE);
            // Integer division drops the remainder, for example 42500 ms shows "42s".
            tvCodeCountdown.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Both rotation animators are built lazily on first use: one turn per second, linear, repeated
     * up to 1000 times. Showing blanks the chosen button's text (type 0 fast, otherwise pwd) and
     * spins its icon. Hiding only touches animators that are running and puts "立即登录" back.
     */
    private void showWaiting(boolean isshow, int type) {
        if (animator_fast == null) {
            animator_fast = ObjectAnimator.ofFloat(iv_wait_fast, "rotation", new float[]{0.0F, 360.0F});
            animator_fast.setDuration(1000);
            animator_fast.setInterpolator(new LinearInterpolator());
            animator_fast.setRepeatCount(1000);
        }
        if (animator_pwd == null) {
            animator_pwd = ObjectAnimator.ofFloat(iv_wait_pwd, "rotation", new float[]{0.0F, 360.0F});
            animator_pwd.setDuration(1000);
            animator_pwd.setInterpolator(new LinearInterpolator());
            animator_pwd.setRepeatCount(1000);
        }
        if (isshow) {
            if (type == 0) {
                iv_wait_fast.setVisibility(View.VISIBLE);
                tvLoginFast.setText("");
                animator_fast.start();
            } else {
                iv_wait_pwd.setVisibility(View.VISIBLE);
                tvLoginPwd.setText("");
                animator_pwd.start();
            }
        } else {
            if (animator_fast.isRunning()) {
                animator_fast.cancel();
                iv_wait_fast.setVisibility(View.GONE);
                tvLoginFast.setText("立即登录");
            }
            if (animator_pwd.isRunning()) {
                animator_pwd.cancel();
                iv_wait_pwd.setVisibility(View.GONE);
                tvLoginPwd.setText("立即登录");
            }
        }
    }

    /**
     * Back behaves like the close button: it reports cancellation to the web page if needed,
     * closes the screen and consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if (flag_fromjscallback) {
                getWebViewJsCallBack("1","取消登录","");//1表示取消登录
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Builds the result JSON through WebViewManager, wraps it as a javascript: hx.callback('...')
     * call and posts it on EventBus rather than calling a web view directly.
     */
    private void getWebViewJsCallBack(String err_code,String msg,String data) {
        String res = WebViewManager.getResCallBackJson(err_code, msg,data);
        WebViewManager.CallBackResultEvent event = new WebViewManager.CallBackResultEvent();
        event.setJscallback("javascript:hx.callback('" + res + "')");
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy keeps late presenter results from calling back into a
        // destroyed screen.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
