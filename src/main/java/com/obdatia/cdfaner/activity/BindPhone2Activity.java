/*
 * Collects a phone number and SMS code to bind to the account identified by id and open_id, which
 * come from BindPhone1Activity. Tapping tv_get_code checks the number and requests a code. If
 * is_bind is "0", it keeps the returned vid and starts a 60-second countdown that locks the
 * button. Otherwise it shows an error popup whose OK button falls back to the not-bind request.
 * Tapping tv_next posts the number, the code and the last stored vid. Both the bind and the
 * not-bind responses save the user fields to preferences, post the avatar event and finish. The
 * title's right button ("以后验证") also sends not-bind.
 */
package com.obdatia.cdfaner.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.MeFragment;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.vo.UserInfo;
import com.obdatia.cdfaner.vo.VerifyCodeVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.obdatia.cdfaner.widget.basepopup.BasePopupWindow;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class BindPhone2Activity extends BaseActivity {
	SpUtil sp;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.tv_next)
	private TextView tv_next;
	@ViewInject(R.id.et_code)
	private EditText et_code;
	@ViewInject(R.id.tv_get_code)
	private TextView tv_get_code;
	private TimeCount time;
	/**
	 * vid is shared state: getVerify sets it from a successful code request, and bindPhone sends
	 * whatever value it holds at tap time.
	 */
	String id, open_id, vid, error_info;
	TitleBar titleBar;

	@Override
	public void doBusiness() {
		sp = new SpUtil(activity, "cdfaner_sp");
		// 60000 ms total with 1000 ms ticks gives about 60 label updates before onFinish
		// re-enables the button.
		time = new TimeCount(60000, 1000);
		// Keys "0" and "1" follow the argument order of BindPhone1Activity's skip call.
		id = (String) getVo("0");
		open_id = (String) getVo("1");
		titleBar = new TitleBar(activity)
				.setTitle("绑定手机").back();
		titleBar.getTv_right().setTextColor(Color.parseColor("#ff6600"));
		titleBar.showRight("以后验证",
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						getNotBindPost();
					}
				});
		// Both calls only attach click listeners; nothing is sent until the user taps.
		getVerify();
		bindPhone();
	}

	@Override
	protected int setLayoutResID() {
		return R.layout.activity_bindphone;
	}

	/**
	 * 绑定手机
	 */
	private void bindPhone() {
		tv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The phone is checked before the code, so an empty code with a bad number reports
				// only the number.
				if (!Utils.isMobileNum(et_phone.getText().toString())) {
					toast("输入合法的手机号码");
				} else {
					if (Utils.isEmpty(et_code.getText().toString())) {
						toast("请输入验证码");
					} else {
						showDialog();
						PostParams params = new PostParams();
						params.put("mobile", et_phone.getText().toString());
						params.put("verifycode", et_code.getText().toString());
						params.put("open_id", open_id);
						params.put("id", id);
						params.put("vid", vid);
						SimpleHttpUtils.getPostRequest(activity, params,
								"http://www.service.example/index.php?s=/Api2/Member/mobileBind.html",
								new SimpleHttpUtils.PostRespCallback() {
									@Override
									public void getRespVo(
											JSONObject dataStrig,
											RespVo respVo) {
										// Stores the newprompt value from the response as the
										// message count shown elsewhere.
										sp.setValue("cdfaner_msg_count",
												respVo.getNewprompt());
										UserInfo userInfo = (UserInfo) respVo.getData(
												dataStrig, UserInfo.class);
										sp.setValue("cdfaner_uid",
												userInfo.getUid()); // 用户id
										sp.setValue("cdfaner_username",
												userInfo.getUsername());// 用户名
										sp.setValue("cdfaner_token",
												userInfo.getToken());// token
										sp.setValue("cdfaner_sid",
												userInfo.getSid());// sid
										sp.setValue("cdfaner_avatar",
												userInfo.getAvator());// 用户头像
										// The phone is only overwritten when the response includes
										// one.
										if (userInfo.getPhone() != null) {
											sp.setValue("cdfaner_phone",
													userInfo.getPhone());// 手机
										}

										// MeFragment receives the avatar URL through EventBus so
										// it can refresh without reloading.
										MeFragment.FirstEvent event = new MeFragment.FirstEvent();
										event.setmMsg(SimpleUtils
												.getUrl(userInfo.getAvator()));

										EventBus.getDefault().post(event);
										finish();
									}

									@Override
									public void handleErroe(
											JSONObject erroeJson) {

									}
								});
					}
				}
			}
		});
	}

	/**
	 * 发送验证码
	 */
	private void getVerify() {
		tv_get_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!Utils.isMobileNum(et_phone.getText().toString())) {
					toast("输入合法的手机号码");
				} else {
					PostParams params = new PostParams();
					params.put("mobile", et_phone.getText().toString());
					// "from"="bind" tells the server this code is for binding rather than another
					// purpose.
					params.put("from", "bind");
					SimpleHttpUtils.getPostRequest(activity, params,
							"http://www.service.example/index.php?s=/Api2/Member/getMverify.html",
							new SimpleHttpUtils.PostRespCallback() {
								@Override
								public void getRespVo(JSONObject dataStrig,
										RespVo respVo) {
									VerifyCodeVo verifyCodeVo = (VerifyCodeVo) respVo
											.getData(dataStrig,
													VerifyCodeVo.class);
									// The countdown starts only when is_bind is "0"; any other
									// value shows the server's tips in the error popup instead.
									if (verifyCodeVo.getIs_bind().equals("0")) {
										vid = verifyCodeVo.getVid();
										toast("验证码已发出");
										// Starting the timer here, not on tap, keeps the button
										// usable if the request fails.
										time.start();
									} else {
										error_info = verifyCodeVo.getTips();
										showBindError();
									}
								}

								@Override
								public void handleErroe(JSONObject erroeJson) {

								}
							});
				}
			}
		});

	}

	/**
	 * 显示绑定失败提示
	 */
	private void showBindError() {
		final BindErrorPopupWindow popupWindow = new BindErrorPopupWindow(this);
		popupWindow.showPopupWindow();
		TextView tv_error_info = (TextView) popupWindow.getPopupView()
				.findViewById(R.id.tv_error_info);
		// If tips are empty, the popup keeps the default text from its layout.
		if (!Utils.isEmpty(error_info)) {
			tv_error_info.setText(error_info);
		}
		TextView tv_ok = (TextView) popupWindow.getPopupView().findViewById(
				R.id.tv_ok);
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After the popup is dismissed, the flow ends with the not-bind request, the same
				// as the title button.
				popupWindow.dismiss();
				getNotBindPost();
			}
		});
	}

	/**
	 * 回传-不绑定
	 */
	private void getNotBindPost() {
		showDialog();
		PostParams params = new PostParams();
		params.put("open_id", open_id);
		params.put("id", id);
		SimpleHttpUtils.getPostRequest(this, params,
				"http://www.service.example/index.php?s=/Api2/Member/mobileNotBind.html",
				new SimpleHttpUtils.PostRespCallback() {

					@Override
					public void getRespVo(JSONObject dataStrig, RespVo respVo) {
						// Unlike BindPhone1Activity's version, this handler does not store
						// cdfaner_msg_count or set the push alias.
						UserInfo userInfo = (UserInfo) respVo.getData(dataStrig,
								UserInfo.class);
						sp.setValue("cdfaner_uid", userInfo.getUid()); // 用户id
						sp.setValue("cdfaner_username", userInfo.getUsername());// 用户名
						sp.setValue("cdfaner_token", userInfo.getToken());// token
						sp.setValue("cdfaner_sid", userInfo.getSid()); // sid
						sp.setValue("cdfaner_avatar", userInfo.getAvator()); // 用户头像
						if (userInfo.getPhone() != null) {
							sp.setValue("cdfaner_phone", userInfo.getPhone());// 手机
						}
						MeFragment.FirstEvent event = new MeFragment.FirstEvent();
						event.setmMsg(SimpleUtils.getUrl(userInfo.getAvator()));

						EventBus.getDefault().post(event);
						finish();
					}

					@Override
					public void handleErroe(JSONObject result) {

					}
				});
	}

	/**
	 * An error dialog inflated from window_bind_phone_error, with the default scale animation
	 * applied to ll_error; its placement is left to BasePopupWindow.
	 */
	public class BindErrorPopupWindow extends BasePopupWindow {

		public BindErrorPopupWindow(Activity context) {
			super(context);
		}

		@Override
		public View setPopupView() {
			return BindPhone2Activity.this.makeView(R.layout.window_bind_phone_error);
		}

		@Override
		protected Animation getShowAnimation() {
			return getDefaultScaleAnimation();
		}

		@Override
		protected View getClickToDismissView() {
			return null;
		}

		@Override
		public View setAnimaView() {
			return getPopupView().findViewById(R.id.ll_error);
		}

		@Override
		protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
				View contentView) {
		}
	}

	/**
	 * Drives the code button's cooldown: each tick greys it out and disables it, and finishing
	 * restores the text, color and clickability.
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
			// Making it unclickable stops new code requests while the countdown runs.
			tv_get_code.setClickable(false);
			// Integer division floors the remaining time, for example 45300 ms / 1000 = 45, shown
			// as "45秒后重新发送".
			tv_get_code.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}
	}
}
