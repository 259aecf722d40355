/*
 * A feedback form. The send button trims the typed text, rejects empty input, sends a logged-out
 * user to the login screen, and otherwise posts the text under "content" through
 * FeedBackActPresent. The presenter is created and attached in doBusiness and detached in
 * onDestroy. Of its callbacks, only onLoadError does anything here, showing the message as a
 * toast.
 */
package com.obdatia.cdfaner.activity.me;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FeedBackActPresent;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ResultVo;

public class FaqActivity extends BaseActivity implements ISimpleLoadView<ResultVo> {

    @BindView(R.id.et_input)
    EditText et_input;

    private FeedBackActPresent presenter;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_faq;
    }

    @Override
    public void doBusiness() {
        // The presenter must exist before send can run, since send calls presenter.submit without
        // a null check.
        presenter = new FeedBackActPresent(this);
        presenter.attachView(this);
    }

    @OnClick(R.id.top_left_iv)
    void back(){
        finish();
    }

    @OnClick(R.id.btn_send)
    void send(){
        String content = et_input.getText().toString().trim();
        // Trimming first means whitespace-only input counts as empty. Emptiness is checked before
        // login, so a user with nothing typed is not sent to the login screen.
        if( Utils.isEmpty(content)){
            toast("请填写内容");
            return;
        }
        if(!SimpleUtils.isLogin(activity)){
            SimpleUtils.showLoginAct(activity);
            return;
        }
        // The keyboard is hidden and the progress dialog shown only after both checks pass, so a
        // rejected send leaves the screen as it was.
        Utils.hideKeyboard(activity);
        activity.showDialog();

        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("content",content);

        presenter.submit(params);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onLoadError(String msg) {
        activity.toast(msg);
    }

    @Override
    public void onLoadNull() {

    }

    @Override
    public void onLoadData(ResultVo data) {

    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before doBusiness has created the
        // presenter.
        if(presenter!=null){
            presenter.detachView();
        }
        super.onDestroy();
    }
}
