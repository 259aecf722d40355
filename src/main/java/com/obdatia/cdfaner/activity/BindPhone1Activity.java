/*
 * Shows a phone-binding prompt over a darkened copy of the background bitmap passed in the intent,
 * and finishes at once if that bitmap is missing. Choosing to bind opens BindPhone2Activity with
 * id and open_id. Choosing not to bind, or pressing back, posts the not-bind request. On success,
 * the returned user fields are saved to the "cdfaner_sp" preferences, an EventBus event carries
 * the avatar URL to MeFragment, and the uid is set as alias.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.MeFragment;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.vo.UserInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class BindPhone1Activity extends BaseActivity {
	SpUtil sp;
	Bitmap bitmap;
	String id, open_id;
	@ViewInject(R.id.rl_main)
	private RelativeLayout rl_main;

	@Override
	public void doBusiness() {
		sp = new SpUtil(activity, "cdfaner_sp");
		bitmap = getIntent().getParcelableExtra("background");
		id = getIntent().getStringExtra("id");
		open_id = getIntent().getStringExtra("open_id");
		if (bitmap == null) {
			finish();
		} else {
			// Canvas(Bitmap) needs a mutable bitmap, so the "background" extra must be mutable;
			// the overlay is drawn straight into its pixels.
			Canvas canvas = new Canvas(bitmap);
			// Alpha 102 of 255 paints black at 40% opacity over the image.
			canvas.drawARGB(102, 0, 0, 0);
			Drawable d = new BitmapDrawable(getResources(), bitmap);
			// View.setBackground exists only from API 16, so older devices use
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				rl_main.setBackground(d);
			} else {
				rl_main.setBackgroundDrawable(d);
			}
		}
	}

	@Override
	protected int setLayoutResID() {
		return R.layout.window_bind_phone;
	}

	@OnClick(R.id.tv_not_bind)
	void notBind(View view) {
		getNotBindPost();
		// The activity finishes without waiting for the response; the callback also calls finish
		// when it arrives.
		finish();
	}

	@OnClick(R.id.tv_bind)
	void bind(View view) {
		getBindPost();
		finish();
	}

	/**
	 * 绑定
	 */
	private void getBindPost() {
		// The order matters: BindPhone2Activity reads id with getVo("0") and open_id with
		// getVo("1").
		skip(BindPhone2Activity.class, id, open_id);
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
						sp.setValue("cdfaner_msg_count",
								respVo.getNewprompt());
						UserInfo userInfo = (UserInfo) respVo.getData(dataStrig,
								UserInfo.class);
						// These keys hold the logged-in user; the not-bind path in
						// BindPhone2Activity writes the same keys.
						sp.setValue("cdfaner_uid", userInfo.getUid()); // 用户id
						sp.setValue("cdfaner_username", userInfo.getUsername());// 用户名
						sp.setValue("cdfaner_token", userInfo.getToken());// token
						sp.setValue("cdfaner_sid", userInfo.getSid()); // sid
						sp.setValue("cdfaner_avatar", userInfo.getAvator()); // 用户头像
						// The phone is written only when present, so a previously stored phone is
						// kept otherwise.
						if (userInfo.getPhone() != null) {
							sp.setValue("cdfaner_phone", userInfo.getPhone());// 手机
						}
						MeFragment.FirstEvent event = new MeFragment.FirstEvent();
						event.setmMsg(SimpleUtils.getUrl(userInfo.getAvator()));
						EventBus.getDefault().post(event);
						// The push alias is keyed on the uid just stored.
						SimpleUtils.setAlias(getApplicationContext(),
								userInfo.getUid());
						finish();
					}

					@Override
					public void handleErroe(JSONObject result) {

					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the same not-bind request as tv_not_bind; returning true consumes the key so
		// the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getNotBindPost();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
