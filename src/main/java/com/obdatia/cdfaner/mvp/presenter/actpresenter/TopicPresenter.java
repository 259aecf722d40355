/*
 * Drives a topic screen: queryTopic loads the topic from a URL, and doZan and doCai send their
 * actions with caller-built parameters, all through ApiWrapper observables and an ITopicView. The
 * three requests share one mSubscription field, so each call overwrites the reference and
 * detachView cancels only the latest one. Each response follows the same pattern: end loading, act
 * on success, and on failure either open the login popup or pass the server message to the view.
 * The activity is held as a plain Activity and cast to BaseActivity only when the popup is shown,
 * so callers must pass a BaseActivity for that path not to throw ClassCastException.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.app.Activity;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.BasePresenter;
import com.obdatia.cdfaner.mvp.view.ITopicView;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.TopicVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import java.net.UnknownHostException;

import rx.Subscriber;
import rx.Subscription;

public class TopicPresenter extends BasePresenter<ITopicView> {

    private Subscription mSubscription;
    private Activity activity;

    public TopicPresenter(Activity activity) {
        this.activity=activity;
    }

    /**
     * queryTopic shows no loading state of its own, because the view gets no onLoadStart call from
     * this method.
     */
    public void queryTopic(String url) {
            checkViewAttached();
            mSubscription = ApiWrapper.getApiWrapper()
                    .queryTopic(activity, url)
                    .subscribe(new Subscriber<ResultVo<TopicVo>>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onCompleted() {
                            // A normal response reaches the view's onLoadEnd twice, first from
                            // onNext and then from here, so the view must accept repeated calls.
                            getView().onLoadEnd();
                        }
                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof UnknownHostException) {
                                getView().onLoadError("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                            } else {
                                getView().onLoadEnd();
                                getView().onLoadError(e.getMessage());
                            }
                        }
                        @Override
                        public void onNext(ResultVo<TopicVo> vo) {
                            getView().onLoadEnd();
                            if (vo.isSucceed()) {
                                TopicVo topicVo = vo.getData();
                                // A successful result with null data leaves the view unchanged
                                // apart from onLoadEnd.
                                if (topicVo != null) {
                                    getView().loadTopicData(topicVo);
                                }
                            } else {
                                if(vo.isLogin()){
                                    PopupWindowsManager.showAsynLoginPopupWindow(((BaseActivity) activity),false);
                                }else{
                                    getView().onLoadError(vo.getMessage());
                                }
                            }
                        }
                    });
    }

    /**
     * 点赞
     */
    public void doZan(RetrofitUtil.PostParams postParams) {
        getView().onLoadStart();
        checkViewAttached();
        // This assignment replaces any subscription still held from queryTopic or doCai, so that
        // earlier request can no longer be cancelled through detachView.
        mSubscription = ApiWrapper.getApiWrapper()
                .zanTopic(activity, postParams)
                .subscribe(new Subscriber<ResultVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An UnknownHostException sends the view the fixed network message alone.
                        // Every other error ends loading first and then passes on the exception
                        // message, which may be null.
                        if (e instanceof UnknownHostException) {
                            getView().onLoadError("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                        } else {
                            getView().onLoadEnd();
                            getView().onLoadError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResultVo vo) {
                        getView().onLoadEnd();
                        if (vo.isSucceed()) {
                            // On success only the view's doZan callback runs, and the response
                            // body itself is not read.
                            getView().doZan();
                        } else {
                            if (vo.isLogin()) {
                                PopupWindowsManager.showAsynLoginPopupWindow(((BaseActivity) activity), false);
                            } else {
                                getView().onLoadError(vo.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 点踩
     */
    public void doCai(RetrofitUtil.PostParams postParams) {
        getView().onLoadStart();
        checkViewAttached();
        // doCai mirrors doZan step for step and differs only in the ApiWrapper call and the view
        // callback, so any edit to the shared response handling must be made in both.
        mSubscription = ApiWrapper.getApiWrapper()
                .caiTopic(activity, postParams)
                .subscribe(new Subscriber<ResultVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            getView().onLoadError("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                        } else {
                            getView().onLoadEnd();
                            getView().onLoadError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResultVo vo) {
                        getView().onLoadEnd();
                        if (vo.isSucceed()) {
                            getView().doCai();
                        } else {
                            if (vo.isLogin()) {
                                PopupWindowsManager.showAsynLoginPopupWindow(((BaseActivity) activity), false);
                            } else {
                                getView().onLoadError(vo.getMessage());
                            }
                        }
                    }
                });
    }
    @Override
    public void detachView() {
        super.detachView();
        // Cancelling runs only for a live subscription, so detaching twice, or before any request,
        // does nothing extra.
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
