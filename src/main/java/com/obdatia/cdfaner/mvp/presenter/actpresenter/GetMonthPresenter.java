/*
 * Fetches a page of the month list for an id and shows it through an INewStoreView. Unlike the
 * CommonPresenter-based presenters, it extends BasePresenter and keeps its own Activity and
 * Subscription fields, and it cancels the subscription in detachView. onStart and onCompleted
 * bracket the load for the view. onNext shows the empty state for an empty first page; otherwise
 * it shows the data with load-more switched off.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.app.Activity;

import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.BasePresenter;
import com.obdatia.cdfaner.mvp.view.INewStoreView;
import com.obdatia.cdfaner.vo.MonthListVo;
import com.obdatia.cdfaner.vo.ResultVo;

import rx.Subscriber;
import rx.Subscription;

public class GetMonthPresenter extends BasePresenter<INewStoreView<MonthListVo>> {
    /**
     * Passed to every ApiWrapper call this presenter makes.
     */
    private Activity activity;
    /**
     * Holds only the latest request. A new call overwrites it, so detachView cancels only the most
     * recent one.
     */
    private Subscription mSubscription;

    public GetMonthPresenter(Activity activity) {
        this.activity = activity;
    }

    public void getNewStore(final int page, String id) {
        // The view must be attached before any request is built.
        checkViewAttached();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", page + "");
        params.put("id", id);

        mSubscription = ApiWrapper.getApiWrapper().getMonthList(activity, params)
                .subscribe(new Subscriber<ResultVo<MonthListVo>>() {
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
                        // An error with no message, or an empty one, reaches the view not at all.
                        if (e != null && !Utils.isEmpty(e.getMessage())) {
                            getView().onLoadError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResultVo<MonthListVo> vo) {
                        // A result that is not successful produces no view call.
                        if (vo.isSucceed()) {
                            MonthListVo datavo = vo.getData();
                            // For page 1 with an empty list, onLoadNull receives the data. For
                            // page 2 with an empty list, the else branch runs and firstLoadData is
                            // called. A null data object produces no call.
                            if (page == 1 && datavo != null && Utils.isEmpty(datavo.list)) {
                                getView().onLoadNull(datavo);
                            } else if (datavo != null) {
                                // Load-more is switched off on every successful load, whatever the
                                // page number.
                                getView().canLoadMore(false);
                                getView().firstLoadData(datavo);

                            }
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
