/*
 * Drives an article detail screen: loading the article, favouriting it and liking it, each as its
 * own request whose outcome goes to an IDetailQueryView. All three requests follow one pattern.
 * They show loading, check the view is attached and subscribe, then end loading in onNext or
 * onError. The reply is then treated as success, login required (which opens the login popup) or a
 * server message. The last load's parameters are kept so reLoadData can repeat it, and detachView
 * cancels the last stored subscription.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.widget.ImageButton;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.BasePresenter;
import com.obdatia.cdfaner.mvp.view.IDetailQueryView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.DoLikeResp;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import java.net.UnknownHostException;

import rx.Subscriber;
import rx.Subscription;

public class ArticleDetailPresenter extends BasePresenter<IDetailQueryView> {
    /**
     * All three requests share this field, and each new call overwrites it, so detachView can
     * cancel only the most recent one.
     */
    private Subscription mSubscription;
    private BaseActivity activity;
    /**
     * Detail endpoint fixed at construction; only loadData uses it, while the favourite and like
     * calls go through their own ApiWrapper methods.
     */
    private String url;


    public ArticleDetailPresenter(BaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * Null until the first loadData call; reLoadData depends on it being set.
     */
    RetrofitUtil.PostParams params;

    public void loadData(RetrofitUtil.PostParams params) {
        this.params = params;
        getView().onLoadStart();
        checkViewAttached();
        mSubscription = ApiWrapper.getApiWrapper().queryDetail(activity, url, params).subscribe(new Subscriber<ResultVo<ArticleDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every error ends the loading state. Only an UnknownHostException shows a message.
                getView().onLoadEnd();
                if (e instanceof UnknownHostException)
                    getView().onLoadError("请检查网络");
            }

            @Override
            public void onNext(ResultVo<ArticleDetail> resultVo) {
                // Loading ends before the branch, so every reply, including a failure or a login
                // prompt, clears the loading state.
                getView().onLoadEnd();
                if (resultVo.isSucceed()) {
                    ArticleDetail data = resultVo.getData();
                    // A successful reply without data is shown as an empty state rather than as an
                    // error.
                    if (data != null) {
                        getView().onLoadDetailData(data);
                    } else {
                        getView().onLoadNull();
                    }
                } else if(resultVo.isLogin()){
                    PopupWindowsManager.showAsynLoginPopupWindow(activity, true);
                }else {
                    getView().onLoadError(resultVo.getMessage());

                }
            }
        });
    }

    public void doFav(RetrofitUtil.PostParams params, final TextView anim) {
        getView().onLoadStart();
        checkViewAttached();
        mSubscription = ApiWrapper.getApiWrapper().doFavArticle(activity, params).subscribe(new Subscriber<ResultVo<DoLikeResp>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().onLoadEnd();
                if (e instanceof UnknownHostException)
                    getView().onLoadError("请检查网络");
            }

            @Override
            public void onNext(ResultVo<DoLikeResp> resultVo) {
                getView().onLoadEnd();
                if (resultVo.isSucceed()) {
                    DoLikeResp data = resultVo.getData();
                    // Unlike loadData, data is passed on even when null, together with the
                    // TextView the caller supplied for its animation.
                    getView().onDofavData(data,anim);
                } else if(resultVo.isLogin()){
                    PopupWindowsManager.showAsynLoginPopupWindow(activity, true);
                }else {
                    getView().onLoadError(resultVo.getMessage());
                }
            }
        });
    }

    public void doSuport(RetrofitUtil.PostParams params, final TextView tv_like_num, final ImageButton ib_support, final TextView animation) {
        getView().onLoadStart();
        checkViewAttached();
        mSubscription = ApiWrapper.getApiWrapper().doLike(activity, params).subscribe(new Subscriber<ResultVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().onLoadEnd();
                if (e instanceof UnknownHostException)
                    getView().onLoadError("请检查网络");
            }

            @Override
            public void onNext(ResultVo resultVo) {
                getView().onLoadEnd();
                if (resultVo.isSucceed()) {
                    // The click_prize event is recorded on every successful like, before the view
                    // updates the count, button and animation views it was handed.
                    DataMonitorUtils.putEvent(activity, "click_prize");
                    getView().onSuportResult(tv_like_num, ib_support, animation);
                    // The raw ResultVo has no type parameter, so its data is cast to SimpleDataVo;
                    // the tip window appears only when data is present.
                    if (resultVo.getData() != null) {
                        SimpleDataVo data = (SimpleDataVo) resultVo.getData();
                        getView().onShowFantuanTipWindow(data.getModal_message());
                    }


                } else if(resultVo.isLogin()) {
                    PopupWindowsManager.showAsynLoginPopupWindow(activity, true);
                } else
                    getView().onLoadError(resultVo.getMessage());
            }
        });
    }


    public void reLoadData() {
        // Before any loadData call this does nothing.
        if (params != null) {
            loadData(params);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
