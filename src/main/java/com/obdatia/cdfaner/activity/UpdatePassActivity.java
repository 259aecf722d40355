/*
 * Lets a signed-in user change their password. The click handler checks the three fields in order
 * and stops at the first failure with a toast. It then posts the old and new password through a
 * Volley queue, with the session added by SimpleUtils.bindSidToken. The response either closes the
 * screen, opens the login screen, or shows the server's message.
 */
package com.obdatia.cdfaner.activity;

import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.network.PostRequest;
import com.pritaren.commonjar.network.RespListener;
import com.pritaren.commonjar.utils.GsonTools;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.widget.TitleBar;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class UpdatePassActivity extends BaseActivity {
    /**
     * Created on the first valid submit and reused after that; onDestroy stops it if it exists.
     */
    private RequestQueue mQueue;

    @ViewInject(R.id.et_old_pass)
    private EditText et_old_pass;

    @ViewInject(R.id.et_password)
    private EditText et_password;

    @ViewInject(R.id.et_repassword)
    private EditText et_repassword;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_update_pass;
    }

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("修改密码").back();
    }


    @OnClick(R.id.tv_next)
    void next(View v) {
        if (Utils.isEmpty(et_old_pass.getText().toString())) {
            toast("请输入旧密码");
            return;
        }
        // Length is measured after trimming, so "  ab12 " counts as 4 and is rejected.
        if (et_password.getText().toString().trim().length() < 6) {
            toast("密码长度大于6位");
            return;
        }
        // The confirmation is compared untrimmed against the trimmed password: "abc123 " does not
        // match "abc123", so it fails and the confirmation field is cleared for re-entry.
        if (!et_repassword.getText().toString().equals(et_password.getText().toString().trim())) {
            toast("两次输入的密码不一致");
            et_repassword.setText("");
            return;
        }

        showDialog("正在修改密码……");

        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        PostParams params = new PostParams();
        params.put("old", et_old_pass.getText().toString());
        // The trimmed text is posted, matching the value the checks above used.
        params.put("password", et_password.getText().toString().trim());
        // Filled from the new-password field; by this point the check above has made it equal to
        // the confirmation text.
        params.put("repassword", et_password.getText().toString().trim());
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, params), "https://www.app.example/index.php?s=/Api/Muser/changePassword", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                // Success closes the screen, isLogin sends the user to log in again, and any other
                // result shows the server message and keeps the form.
                if (vo.isSucceed()) {
                    toast("修改成功");
                    finish();
                } else if (vo.isLogin()) {
                    SimpleUtils.showLoginAct(activity);
                } else {
                    toast(vo.getMessage());
                }
            }
        });
        mQueue.add(req);
        mQueue.start();
    }

    @Override
    protected void onDestroy() {
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }
}
