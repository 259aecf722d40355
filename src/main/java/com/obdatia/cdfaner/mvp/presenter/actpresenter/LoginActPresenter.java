/*
 * Drives the login screen: each public method builds POST parameters, sends one request through
 * ApiWrapper, and reports the outcome to the ILoginActivityView through simpleLoadSubscriber. Both
 * login paths, by password and by phone code, pass a successful response to loginSuccess.
 * loginSuccess stores the user's identity in spUtil, clears a cached index, posts an avatar event
 * and sets a push alias before the view is told of success. Each call overwrites mSubscription, so
 * it holds only the most recent request. addInviteCode sends whatever uid a previous loginSuccess
 * stored.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.fragment.MeFragment;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.ILoginActivityView;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.QuickLoginCodeVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.vo.UserInfo;

import de.greenrobot.event.EventBus;

public class LoginActPresenter extends CommonPresenter<ILoginActivityView> {
    public LoginActPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Posts username and password. The view's loginByPwd receives code 0 and an empty message on
     * success, or the server's error code and message on failure.
     */
    public void loginByPwd(String phone, String pwd) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("username", phone);
        params.put("password", pwd);
        mSubscription = ApiWrapper.getApiWrapper().getLoginByPwd(activity, params)
                .subscribe(simpleLoadSubscriber((ISimpleLoadView) getView(), new IResultCallback<UserInfo>() {
                    @Override
                    public void resultSuccess(ResultVo vo, UserInfo data) {
                        // Session data is saved before the view is notified, so the view can
                        // already read the stored uid and token in its callback.
                        loginSuccess(vo, data);
                        getView().loginByPwd(0, "");
                    }

                    @Override
                    public boolean resultError(ResultVo<UserInfo> vo) {
                        getView().loginByPwd(vo.getError_code(), vo.getMessage());
                        // Returns true after forwarding the error to the view. The code-request
                        // callbacks below return false and pass nothing to the view.
                        return true;
                    }
                }));
    }

    /**
     * Logs in with a phone code, sending vid unchanged. The outcome reaches the view through
     * getQuickLogin with the same code 0 or error code convention as loginByPwd.
     */
    public void quickLogin(String phone, String code, String vid) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("mobile", phone);
        params.put("verifycode", code);
        params.put("vid", vid);
        mSubscription = ApiWrapper.getApiWrapper().getQuickLogin(activity, params)
                .subscribe(simpleLoadSubscriber((ISimpleLoadView) getView(), new IResultCallback<UserInfo>() {
                    @Override
                    public void resultSuccess(ResultVo vo, UserInfo data) {
                        loginSuccess(vo, data);
                        getView().getQuickLogin(0, "");
                    }

                    @Override
                    public boolean resultError(ResultVo<UserInfo> vo) {
                        getView().getQuickLogin(vo.getError_code(), vo.getMessage());
                        return true;
                    }
                }));
    }


    private void loginSuccess(ResultVo vo, UserInfo info) {
        // The cached index entry is overwritten with an empty string on every login, before any
        // user field is stored.
        SimpleCache.get(CdferApplication.getInstance()).put("cdfaner_fanercircle_index_cache", "");
        spUtil.setValue("cdfaner_uid", info.getUid());
        spUtil.setValue("cdfaner_username", info.getUsername());
        spUtil.setValue("cdfaner_token", info.getToken());
        spUtil.setValue("cdfaner_sid", info.getSid());
        spUtil.setValue("cdfaner_avatar", info.getAvatar());
        spUtil.setValue("cdfaner_is_set_pwd", info.getPassword_set());//是否设置密码
        // A null phone leaves any phone stored by an earlier login in place, so the stored value
        // can belong to a previous response.
        if (info.getPhone() != null) {
            spUtil.setValue("cdfaner_phone", info.getPhone());
        }
        // Category name is written only when Utils.isEmpty rejects it as empty, a stricter test
        // than the null check used for phone.
        if (!Utils.isEmpty(info.getCategory_name())) {
            spUtil.setValue("cdfaner_category_name", info.getCategory_name());//成为范儿的身份
        }
        // The avatar travels over EventBus as a MeFragment.FirstEvent, so subscribers receive it
        // without a reference to this presenter.
        MeFragment.FirstEvent event = new MeFragment.FirstEvent();
        event.setmMsg(info.getAvatar());
        EventBus.getDefault().post(event);
        //设置推送别名
        SimpleUtils.setAlias(activity.getApplicationContext(), info.getUid());
        SimpleUtils.hideKeyboard3(activity);
    }

    /**
     * 获取快捷登录验证码
     */
    public void getQuickLoginCode(String phone) {
        // Sends the phone with from set to quickreg. On success the whole QuickLoginCodeVo goes to
        // the view. On error the callback returns false and makes no view call.
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("mobile", phone);
        params.put("from", "quickreg");
        mSubscription = ApiWrapper.getApiWrapper().getQuickLoginCode(activity, params)
                .subscribe(simpleLoadSubscriber((ISimpleLoadView) getView(), new IResultCallback<QuickLoginCodeVo>() {
                    @Override
                    public void resultSuccess(ResultVo vo, QuickLoginCodeVo data) {
                        getView().getQuickLoginCode(data);
                    }

                    @Override
                    public boolean resultError(ResultVo vo) {
                        return false;
                    }
                }));
    }

    public void getQuickLoginCodeFail(String phone) {
        // Posts only the phone number. On success the SimpleDataVo goes to the view's
        // getQuickLoginCodeFail. Errors return false and make no view call.
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("mobile", phone);
        mSubscription = ApiWrapper.getApiWrapper().getQuickLoginCodeFail(activity, params)
                .subscribe(simpleLoadSubscriber((ISimpleLoadView) getView(), new IResultCallback<SimpleDataVo>() {
                    @Override
                    public void resultSuccess(ResultVo vo, SimpleDataVo data) {
                        getView().getQuickLoginCodeFail(data);
                    }

                    @Override
                    public boolean resultError(ResultVo vo) {
                        return false;
                    }
                }));
    }

    /**
     * 添加邀请码
     */
    public void addInviteCode(String phone, String inviter_code) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("mobile", phone);
        // The uid is read back from spUtil, so it is the value the last loginSuccess wrote.
        params.put("uid", spUtil.getStringValue("cdfaner_uid"));
        params.put("inviter_code", inviter_code);
        mSubscription = ApiWrapper.getApiWrapper().addInviteCode(activity, params)
                .subscribe(simpleLoadSubscriber((ISimpleLoadView) getView(), new IResultCallback<SimpleDataVo>() {
                    @Override
                    public void resultSuccess(ResultVo vo, SimpleDataVo data) {
                        getView().addInviteCode(0, "");
                    }

                    @Override
                    public boolean resultError(ResultVo<SimpleDataVo> vo) {
                        // Same convention as the logins: 0 and an empty message on success, or the
                        // server's code and message otherwise.
                        getView().addInviteCode(vo.getError_code(), vo.getMessage());
                        return true;
                    }
                }));
    }
}
