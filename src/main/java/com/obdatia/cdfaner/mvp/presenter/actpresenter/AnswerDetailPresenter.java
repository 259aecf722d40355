/*
 * Loads one answer's detail and posts helpful or helpless votes for an answer. loadData sends the
 * id together with the latitude and longitude stored in preferences, and uses simpleLoadSubscriber
 * so the view shows the load state and gets the result through onLoadData. The two vote methods
 * instead show the activity's dialog while the request runs and report failures as toasts. They
 * pass the response's error code and message to the view whether or not the vote succeeded. Every
 * request replaces mSubscription, so detachView cancels only the latest one.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IAnswerDetailView;
import com.obdatia.cdfaner.vo.AnswerDetailVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.net.UnknownHostException;

import rx.Subscriber;

public class AnswerDetailPresenter extends CommonPresenter<IAnswerDetailView<AnswerDetailVo>> {

    public AnswerDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(int id) {
        checkViewAttached();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", String.valueOf(id));
        // Coordinates come from the preference keys as stored strings; this code does not check
        // whether a location was ever saved.
        params.put("lat", spUtil.getStringValue("cdfaner_location_baidu_latitude"));
        params.put("long", spUtil.getStringValue("cdfaner_location_baidu_longitude"));

        // resultError returns false, so every failed response falls through to the shared
        // login-popup or error-message handling.
        mSubscription = ApiWrapper.getApiWrapper().getAnswerDetail(activity, params)
                .subscribe(simpleLoadSubscriber(getView(), new IResultCallback<AnswerDetailVo>(){

                    @Override
                    public void resultSuccess(ResultVo<AnswerDetailVo> resultVo, AnswerDetailVo data) {
                        getView().onLoadData(data);
                    }

                    @Override
                    public boolean resultError(ResultVo<AnswerDetailVo> resultVo) {
                        return false;
                    }
                }));
    }

    /**
     * Sends only the answer id. The dialog shown in onStart is closed by whichever terminal
     * callback runs.
     */
    public void doAnswerHelpful(String aid) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("aid", aid);

        mSubscription = ApiWrapper.getApiWrapper().doAnswerHelpful(activity,params)
                .subscribe(new Subscriber<ResultVo>() {
                    @Override
                    public void onCompleted() {
                        activity.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){
                            activity.toast(activity.getTextRes(R.string.error_check_network));
                        }else{
                            activity.toast(activity.getTextRes(R.string.error_request_failed_null));
                        }

                        activity.dismissDialog();
                    }

                    @Override
                    public void onNext(ResultVo resultVo) {
                        // Forwards the raw error code and message so the view decides what success
                        // or failure means for the vote.
                        getView().doHelpfulCallback(resultVo.getError_code(), resultVo.getMessage());
                    }


                    @Override
                    public void onStart() {
                        activity.showDialog();
                    }
                });
    }

    /**
     * Mirrors doAnswerHelpful, but calls the helpless endpoint and the view's doHelplessCallback.
     */
    public void doAnswerHelpless(String aid) {

        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("aid", aid);

        mSubscription = ApiWrapper.getApiWrapper().doAnswerHelpless(activity,params)
                .subscribe(new Subscriber<ResultVo>() {
                    @Override
                    public void onCompleted() {
                        activity.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){
                            activity.toast(activity.getTextRes(R.string.error_check_network));
                        }else{
                            activity.toast(activity.getTextRes(R.string.error_request_failed_null));
                        }

                        activity.dismissDialog();
                    }

                    @Override
                    public void onNext(ResultVo resultVo) {
                        getView().doHelplessCallback(resultVo.getError_code(), resultVo.getMessage());
                    }


                    @Override
                    public void onStart() {
                        activity.showDialog();
                    }
                });

    }
}
