/*
 * Fetches the detail of a single topic comment with caller-built parameters and reports the result
 * to an ISimpleLoadView. Unlike the list presenters, it extends BasePresenter directly and keeps
 * its own activity and subscription fields. A failed result either opens the login popup or shows
 * the server message, and detachView cancels a pending request.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.BasePresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.TopicCommentVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import java.net.UnknownHostException;

import rx.Subscriber;
import rx.Subscription;

public class TopicCommentDetailPresenter extends BasePresenter<ISimpleLoadView> {
    private BaseActivity activity;
    private Subscription mSubscription;
    public TopicCommentDetailPresenter(BaseActivity activity) {
        this.activity=activity;
    }

    public void loadData(RetrofitUtil.PostParams postParams) {
            getView().onLoadStart();
            checkViewAttached();
            mSubscription = ApiWrapper.getApiWrapper()
                    .topicCommentDetail(activity, postParams)
                    .subscribe(new Subscriber<ResultVo<TopicCommentVo>>() {
                        // Loading ends in onNext or onError. onError reports every failure to the
                        // view.
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            getView().onLoadEnd();
                            if (e instanceof UnknownHostException) {
                                getView().onLoadError("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                            } else {
                                getView().onLoadError(e.getMessage());
                            }
                        }
                        @Override
                        public void onNext(ResultVo<TopicCommentVo> vo) {
                            getView().onLoadEnd();
                            if (vo.isSucceed()) {
                                TopicCommentVo topicVo = vo.getData();
                                // A successful response with no data is reported as empty through
                                // onLoadNull, not as an error.
                                if (topicVo == null) {
                                    getView().onLoadNull();
                                } else {
                                    getView().onLoadData(topicVo);
                                }
                            } else {
                                // When isLogin flags the failed result, only the login popup is
                                // shown, with true as its second argument, and no error message
                                // reaches the view.
                                if(vo.isLogin()){
                                    PopupWindowsManager.showAsynLoginPopupWindow(activity,true);
                                }else{
                                    getView().onLoadError(vo.getMessage());
                                }
                            }
                        }
                    });
    }
    @Override
    public void detachView() {
        super.detachView();
        // super.detachView runs first. The subscription is then cancelled only if one was created
        // and is still live, so calling detachView before loadData, or calling it twice, does
        // nothing more.
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
