/*
 * Backs a store detail screen with five actions: loading the detail, reloading it for comments,
 * toggling a favourite, sending a test request and liking the store. Each action checks the view,
 * signals loading, subscribes through ApiWrapper with the stored activity, ends loading in onNext
 * and reports failures through the view. A failed result with isLogin set opens the login popup,
 * except in reFreshComment, which always shows the message. All actions write the one
 * mSubscription field, so detachView cancels only the most recent request.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.widget.ImageButton;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.BasePresenter;
import com.obdatia.cdfaner.mvp.view.IStoreDetailView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.vo.DoLikeResp;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.vo.StoreDetailVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import java.net.UnknownHostException;

import rx.Subscriber;
import rx.Subscription;

public class StoreDetailPresenter extends BasePresenter<IStoreDetailView> {

    /**
     * Holds only the latest request. A new call replaces the reference without unsubscribing the
     * one before.
     */
    private Subscription mSubscription;
    /**
     * Context for ApiWrapper calls, the login popup and event logging.
     */
    private BaseActivity activity;

    public StoreDetailPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the store id as the only parameter and delivers a non-null StoreDetailVo to
     * onLoadDetailData.
     */
    public void loadData(String id) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", id);
        checkViewAttached();
        // Loading is signalled here and again from the subscriber's onStart below.
        getView().onLoadStart();
        mSubscription = ApiWrapper.getApiWrapper().queryStoreDetail(activity, params)
                .subscribe(new Subscriber<ResultVo<StoreDetailVo>>() {

                    @Override
                    public void onStart() {
                        getView().onLoadStart();
                    }

                    @Override
                    public void onCompleted() {
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An unknown-host error shows the network message without calling
                        // onLoadEnd. Any other error ends loading first, then shows a generic
                        // server message.
                        if (e instanceof UnknownHostException) {
                            getView().onLoadError("请检查网络");
                        } else {
                            getView().onLoadEnd();
                            getView().onLoadError("服务器开小差了");
                        }
                    }

                    @Override
                    public void onNext(ResultVo<StoreDetailVo> vo) {
                        // Loading ends as soon as a result arrives, before the success check, so
                        // error results also stop the indicator.
                        getView().onLoadEnd();
                        if (vo.isSucceed()) {
                            StoreDetailVo data = vo.getData();
                            // A successful response with no data goes to onLoadNull instead of the
                            // detail callback.
                            if (data != null) {
                                getView().onLoadDetailData(data);
                            } else {
                                //此处要判空处理
                                getView().onLoadNull();
                            }
                        } else {
                            // When a failed result has isLogin true, the login popup replaces the
                            // error message.
                            if (vo.isLogin()) {
                                PopupWindowsManager.showAsynLoginPopupWindow(activity, true);
                            } else {
                                getView().onLoadError(vo.getMessage());

                            }
                        }
                    }
                });
    }


    /**
     * Sends the same detail request as loadData but passes the data to onRefreshComment. On
     * failure it shows the server message without checking isLogin.
     */
    public void reFreshComment(String id) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", id);
        checkViewAttached();
        getView().onLoadStart();
        mSubscription = ApiWrapper.getApiWrapper().queryStoreDetail(activity, params)
                .subscribe(new Subscriber<ResultVo<StoreDetailVo>>() {

                    @Override
                    public void onStart() {
                        getView().onLoadStart();
                    }

                    @Override
                    public void onCompleted() {
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            getView().onLoadError("请检查网络");
                        } else {
                            getView().onLoadEnd();
                            getView().onLoadError("服务器开小差了");
                        }
                    }

                    @Override
                    public void onNext(ResultVo<StoreDetailVo> vo) {
                        getView().onLoadEnd();
                        if (vo.isSucceed()) {
                            StoreDetailVo data = vo.getData();
                            if (data != null) {
                                getView().onRefreshComment(data);
                            } else {
                                //此处要判空处理
                                getView().onLoadNull();
                            }
                        } else {
                            getView().onLoadError(vo.getMessage());

                        }
                    }
                });
    }

    /**
     * 收藏/取消收藏
     *
     * @param params
     */
    public void doFav(RetrofitUtil.PostParams params) {
        // The caller builds the parameters. On success the DoLikeResp goes to onDofavData without
        // a null check.
        getView().onLoadStart();
        checkViewAttached();
        mSubscription = ApiWrapper.getApiWrapper().doFavStore(activity, params)
                .subscribe(new Subscriber<ResultVo<DoLikeResp>>() {

                    // Completion does nothing, because loading already ended in onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            getView().onLoadError("请检查网络");
                        } else {
                            getView().onLoadEnd();
                            getView().onLoadError("服务器开小差了");
                        }
                    }

                    @Override
                    public void onNext(ResultVo<DoLikeResp> vo) {
                        getView().onLoadEnd();
                        if (vo.isSucceed()) {
                            DoLikeResp data = vo.getData();
                            getView().onDofavData(data);
                        } else {
                            if (vo.isLogin()) {
                                PopupWindowsManager.showAsynLoginPopupWindow(activity, true);
                            } else {
                                getView().onLoadError(vo.getMessage());

                            }
                        }
                    }
                });
    }

    /**
     * Sends the store id through doTest and shows a text result through the view's onTest. If the
     * success message is empty, a fixed default text is shown; if the data is null, nothing is
     * shown.
     */
    public void onTest(String id) {
        getView().onLoadStart();
        checkViewAttached();
        mSubscription = ApiWrapper.getApiWrapper().doTest(activity, id)
                .subscribe(new Subscriber<ResultVo<SimpleDataVo>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Neither error branch calls onLoadEnd here, unlike the other actions.
                        if (e instanceof UnknownHostException) {
                            getView().onLoadError("请检查网络");
                        } else {
                            getView().onLoadError("服务器开小差了");
                        }
                    }

                    @Override
                    public void onNext(ResultVo<SimpleDataVo> vo) {
                        getView().onLoadEnd();
                        if (vo.isSucceed()) {
                            if (vo.getData() != null) {
                                String message = Utils.isEmpty(vo.getData().getMessage()) ? "平身,范儿姐已收到" : vo.getData().getMessage();
                                getView().onTest(message);
                            }
                        } else {
                            if (vo.isLogin()) {
                                // The popup gets false here, while the other actions pass true. A
                                // failed result without isLogin shows its message through onTest,
                                // not onLoadError.
                                PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                            } else {
                                getView().onTest(vo.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * 对店铺详情点赞
     *
     * @param params
     * @param tv_like_num
     */
    public void doSuport(
            RetrofitUtil.PostParams params,
            final TextView tv_like_num,
            final ImageButton ib_support,
            final TextView animation
    ) {
        // The three widgets are not touched here. They go unchanged to onSuportResult so the view
        // updates them after a successful like.
        getView().onLoadStart();
        checkViewAttached();
        mSubscription = ApiWrapper.getApiWrapper().doLike(activity, params)
                .subscribe(new Subscriber<ResultVo>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            getView().onLoadError("请检查网络");
                        } else {
                            getView().onLoadEnd();
                            getView().onLoadError("服务器开小差了");
                        }
                    }

                    @Override
                    public void onNext(ResultVo vo) {
                        getView().onLoadEnd();
                        if (vo.isSucceed()) {
                            // A successful like logs the click_prize event before the view updates
                            // the widgets.
                            DataMonitorUtils.putEvent(activity, "click_prize");
                            getView().onSuportResult(tv_like_num, ib_support, animation);
                            // A non-null payload carries a modal message, which is shown in a tip
                            // window after the like result.
                            if (vo.getData() != null) {
                                getView().onShowFantuanTipWindow(((SimpleDataVo) vo.getData()).getModal_message());
                            }
                        } else {

                            if (vo.isLogin()) {
                                PopupWindowsManager.showAsynLoginPopupWindow(activity, true);
                            } else {
                                getView().onLoadError(vo.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Runs after the base detach and unsubscribes the latest request, so its remaining callbacks
     * are not delivered to the subscriber.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
