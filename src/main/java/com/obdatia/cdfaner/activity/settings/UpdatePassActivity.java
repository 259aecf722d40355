/*
 * Screen for setting a new password: it validates two entered passwords and sends them to the
 * server. doBusiness runs setup and stops early when showLoginActAndKill returns true, before the
 * preference store or title bar exist. A submit tap checks the length and the match, then posts
 * both values through modifyPwdQuickLogin. On success it marks the password as set in preferences,
 * tells SettingsActivity through an EventBus event, and closes.
 */
package com.obdatia.cdfaner.activity.settings;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

public class UpdatePassActivity extends BaseActivity {

	@BindView(R.id.et_password) EditText et_password;
	@BindView(R.id.et_repassword) EditText et_repassword;
	@BindView(R.id.et_old_pass)
	EditText et_old_pass;

	SpUtil sp;

	/**
	 * Default title, replaced in doBusiness when the caller supplies a non-empty String under key
	 * "0".
	 */
	String set_pwd_title = "修改密码";

	@Override public void doBusiness() {
		if (SimpleUtils.showLoginActAndKill(activity)) {
			return;
		}

		sp = new SpUtil(activity, "cdfaner_sp");

		if (getVo("0") != null && getVo("0")
				instanceof String && !Utils.isEmpty((String)getVo("0"))) {
			set_pwd_title = (String)getVo("0");
		}

		new TitleBar(activity).setTitle(set_pwd_title).back();
	}

	@OnClick(R.id.btn_submit) void next() {

		// Length is counted after trimming, so "  abc  " counts as 3 and is rejected.
		if (et_password.getText().toString().trim().length() < 6) {
			toast("密码长度大于6位");
		} else if (!et_repassword.getText().toString().equals(et_password.getText().toString().trim())) {
			toast("两次输入的密码不一致");
			et_repassword.setText("");
		} else {
			// The dialog is shown before the request.
			showDialog();

			RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
			params.put("password", et_password.getText().toString().trim());
			params.put("repassword", et_repassword.getText().toString().trim());
			ApiWrapper.getApiWrapper().modifyPwdQuickLogin(activity, params).subscribe(

				SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<Object>() {

					@Override
					public void resultSuccess(ResultVo<Object> vo, Object data) {


						// The success payload is cast to SimpleDataVo, and its message is shown as
						// the toast text.
						UpdatePassActivity.this.toast(((SimpleDataVo)data).getMessage(),
								R.drawable.icon_toast_smile);

						// Stores "1" under cdfaner_is_set_pwd in the same "cdfaner_sp" store
						// opened in doBusiness, which must therefore have run before a submit.
						UpdatePassActivity.this.sp.setValue("cdfaner_is_set_pwd", "1");

						// The event carries the title the settings screen should use from now on.
						SettingsActivity.startUploadEvent event = new SettingsActivity.startUploadEvent();
						event.setSetPwdTitle("修改密码");
						EventBus.getDefault().post(event);

						finish();
					}

					@Override
					public boolean resultError(ResultVo<Object> vo) {
						return false;
					}
				}));
		}
	}

	@Override protected int setLayoutResID() {
		return R.layout.activity_update_pass;
	}
}
