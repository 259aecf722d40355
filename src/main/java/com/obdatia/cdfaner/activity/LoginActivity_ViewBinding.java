/*
 * Connects a LoginActivity to the views of its layout and later undoes that link. The constructor
 * looks up each view by resource id under a source view and stores it into the matching field of
 * the activity. For nine clickable views it also installs a debouncing click listener that calls a
 * method on the activity, and keeps those nine views in this object's own fields. unbind is meant
 * to run once after construction: it nulls the activity's view fields, detaches the nine listeners
 * and drops the activity reference, so a second call throws.
 */
package com.obdatia.cdfaner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it also acts as the bound flag, because unbind sets it to
   * null and checks it first.
   */
  private LoginActivity target;

  /**
   * Clickable views are held here apart from the activity's fields so unbind can still reach them
   * to remove their listeners after those fields have been nulled.
   */
  private View tvLoginFastView;
  private View llGoPwdloginView;
  private View tvLoginPwdView;
  private View llGoFastloginView;
  private View tvResendCodeView;
  private View tvNotGetCodeView;
  private View tvInviteSubmitView;
  private View llNoInviteCodeView;
  private View ivCloseView;

  /**
   * Uses the window's decor view as the lookup root, so each id may sit anywhere in the activity's
   * whole window; the content view must already be set, or the required lookups fail.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in this fixed order, and the first missing or mistyped view throws, leaving the
   * fields after it unset.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is absent under source
    // or the view is not of the given class.
    target.etPhoneFast = Utils.findRequiredViewAsType(source, R.id.et_phone_fast, "field 'etPhoneFast'", EditText.class);
    // For views that also get a handler, the view is fetched once as a plain View and then cast,
    // so the same instance is stored in the activity and remembered here for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_login_fast, "field 'tvLoginFast' and method 'tv_login_fast'");
    target.tvLoginFast = Utils.castView(view, R.id.tv_login_fast, "field 'tvLoginFast'", TextView.class);
    tvLoginFastView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable runnable, posted on
    // the view, has run, and that gate is shared by all its instances, so a quick double tap, even
    // across two bound views, reaches only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_login_fast();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_pwdlogin, "field 'llGoPwdlogin' and method 'll_go_pwdlogin'");
    target.llGoPwdlogin = Utils.castView(view, R.id.ll_go_pwdlogin, "field 'llGoPwdlogin'", LinearLayout.class);
    llGoPwdloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_go_pwdlogin();
      }
    });
    target.llLoginFast = Utils.findRequiredViewAsType(source, R.id.ll_login_fast, "field 'llLoginFast'", LinearLayout.class);
    target.etPhonePwd = Utils.findRequiredViewAsType(source, R.id.et_phone_pwd, "field 'etPhonePwd'", EditText.class);
    target.etPwdPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_pwd, "field 'etPwdPwd'", EditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_pwd, "field 'tvLoginPwd' and method 'tv_login_pwd'");
    target.tvLoginPwd = Utils.castView(view, R.id.tv_login_pwd, "field 'tvLoginPwd'", TextView.class);
    tvLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_login_pwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_fastlogin, "field 'llGoFastlogin' and method 'll_go_fastlogin'");
    target.llGoFastlogin = Utils.castView(view, R.id.ll_go_fastlogin, "field 'llGoFastlogin'", LinearLayout.class);
    llGoFastloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_go_fastlogin();
      }
    });
    target.llLoginPwd = Utils.findRequiredViewAsType(source, R.id.ll_login_pwd, "field 'llLoginPwd'", LinearLayout.class);
    target.tvCodeCountdown = Utils.findRequiredViewAsType(source, R.id.tv_code_countdown, "field 'tvCodeCountdown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resend_code, "field 'tvResendCode' and method 'tv_resend_code'");
    target.tvResendCode = Utils.castView(view, R.id.tv_resend_code, "field 'tvResendCode'", TextView.class);
    tvResendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_resend_code();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_get_code, "field 'tvNotGetCode' and method 'tv_not_get_code'");
    target.tvNotGetCode = Utils.castView(view, R.id.tv_not_get_code, "field 'tvNotGetCode'", TextView.class);
    tvNotGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_not_get_code();
      }
    });
    target.llResendCode = Utils.findRequiredViewAsType(source, R.id.ll_resend_code, "field 'llResendCode'", LinearLayout.class);
    // The four code boxes are bound as four separate fields with no listener attached here.
    target.etCode1 = Utils.findRequiredViewAsType(source, R.id.et_code1, "field 'etCode1'", EditText.class);
    target.etCode2 = Utils.findRequiredViewAsType(source, R.id.et_code2, "field 'etCode2'", EditText.class);
    target.etCode3 = Utils.findRequiredViewAsType(source, R.id.et_code3, "field 'etCode3'", EditText.class);
    target.etCode4 = Utils.findRequiredViewAsType(source, R.id.et_code4, "field 'etCode4'", EditText.class);
    target.ivCodeStatus = Utils.findRequiredViewAsType(source, R.id.iv_code_status, "field 'ivCodeStatus'", ImageView.class);
    target.tvCodeStatus = Utils.findRequiredViewAsType(source, R.id.tv_code_status, "field 'tvCodeStatus'", TextView.class);
    target.llCodeStatus = Utils.findRequiredViewAsType(source, R.id.ll_code_status, "field 'llCodeStatus'", LinearLayout.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_submit, "field 'tvInviteSubmit' and method 'tv_invite_submit'");
    target.tvInviteSubmit = Utils.castView(view, R.id.tv_invite_submit, "field 'tvInviteSubmit'", TextView.class);
    tvInviteSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_invite_submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no_invite_code, "field 'llNoInviteCode' and method 'll_no_invite_code'");
    target.llNoInviteCode = Utils.castView(view, R.id.ll_no_invite_code, "field 'llNoInviteCode'", LinearLayout.class);
    llNoInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_no_invite_code();
      }
    });
    target.llInviteCode = Utils.findRequiredViewAsType(source, R.id.ll_invite_code, "field 'llInviteCode'", LinearLayout.class);
    // The handler name differs from the id: clicks on iv_close call close().
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'close'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // These two fields use underscore names, unlike the rest, and get no click binding.
    target.iv_wait_fast = Utils.findRequiredViewAsType(source, R.id.iv_wait_fast, "field 'iv_wait_fast'", ImageView.class);
    target.iv_wait_pwd = Utils.findRequiredViewAsType(source, R.id.iv_wait_pwd, "field 'iv_wait_pwd'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the activity's views can still be nulled
    // after this binding is marked unbound.
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently, since the first one already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the old view tree be released even if the activity object
    // lives on; activity code that reads these fields afterwards sees null.
    target.etPhoneFast = null;
    target.tvLoginFast = null;
    target.llGoPwdlogin = null;
    target.llLoginFast = null;
    target.etPhonePwd = null;
    target.etPwdPwd = null;
    target.tvHint = null;
    target.tvLoginPwd = null;
    target.llGoFastlogin = null;
    target.llLoginPwd = null;
    target.tvCodeCountdown = null;
    target.tvResendCode = null;
    target.tvNotGetCode = null;
    target.llResendCode = null;
    target.etCode1 = null;
    target.etCode2 = null;
    target.etCode3 = null;
    target.etCode4 = null;
    target.ivCodeStatus = null;
    target.tvCodeStatus = null;
    target.llCodeStatus = null;
    target.llCode = null;
    target.etInviteCode = null;
    target.tvInviteSubmit = null;
    target.llNoInviteCode = null;
    target.llInviteCode = null;
    target.ivClose = null;
    target.iv_wait_fast = null;
    target.iv_wait_pwd = null;
    target.rlMain = null;

    // Listeners are removed through the saved views rather than the activity fields, which are
    // already null; each anonymous listener holds the activity, so leaving it attached would keep
    // the activity reachable from the view.
    tvLoginFastView.setOnClickListener(null);
    tvLoginFastView = null;
    llGoPwdloginView.setOnClickListener(null);
    llGoPwdloginView = null;
    tvLoginPwdView.setOnClickListener(null);
    tvLoginPwdView = null;
    llGoFastloginView.setOnClickListener(null);
    llGoFastloginView = null;
    tvResendCodeView.setOnClickListener(null);
    tvResendCodeView = null;
    tvNotGetCodeView.setOnClickListener(null);
    tvNotGetCodeView = null;
    tvInviteSubmitView.setOnClickListener(null);
    tvInviteSubmitView = null;
    llNoInviteCodeView.setOnClickListener(null);
    llNoInviteCodeView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
