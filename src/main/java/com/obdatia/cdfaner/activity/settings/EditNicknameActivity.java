/*
 * Lets a logged-in user change the nickname. When the user is not logged in, doBusiness() shows
 * the login screen instead; otherwise it fills the field from preferences, and submit() sends the
 * trimmed name to the server. Only on success is the new name stored in preferences, posted to
 * MeFragment through EventBus and the screen closed. sp is set in doBusiness() and read later by
 * the success callback.
 */
package com.obdatia.cdfaner.activity.settings;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.MeFragment;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

/**
 * Changes the nickname. The app shows the stored "cdfaner_username" as the user's name.
 */
public class EditNicknameActivity extends BaseActivity {

    @BindView(R.id.et_nickname)
    EditText et_nickname;

    SpUtil sp;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    public void doBusiness() {
        if (SimpleUtils.showLoginActAndKill(activity)) {
            return;
        }
        sp = new SpUtil(activity, "cdfaner_sp");
        new TitleBar(activity).setTitle("修改昵称").back();
        et_nickname.setText(sp.getStringValue("cdfaner_username"));
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // The text is trimmed, so a name made only of spaces counts as empty; it gets a prompt and
        // no request is sent.
        final String nickname = et_nickname.getText().toString().trim();
        if (Utils.isEmpty(nickname)) {
            toast("请输入昵称");
            return;
        }
        showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("nickname", nickname);
        ApiWrapper.getApiWrapper().getChangeNickName(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                    @Override
                    public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                        // nickname is final, so this callback, which runs after the request,
                        // stores exactly the value that was sent.
                        sp.setValue("cdfaner_username", nickname);
                        // The event carries the new name to MeFragment's listeners, while the
                        // preference serves anything that reads it later, such as doBusiness() the
                        // next time this screen opens.
                        MeFragment.FirstEvent event = new MeFragment.FirstEvent();
                        event.setNickName(nickname);
                        EventBus.getDefault().post(event);
                        toast("修改成功", R.drawable.icon_toast_smile);
                        finish();
                    }

                    @Override
                    public boolean resultError(ResultVo<SimpleDataVo> vo) {
                        return false;
                    }
                }));
    }
}
