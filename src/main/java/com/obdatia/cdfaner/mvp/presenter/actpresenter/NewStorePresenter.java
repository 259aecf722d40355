/*
 * Loads a paged store list for an id, with an optional nid, and drives INewStoreView through a
 * hand-written Subscriber. It extends BasePresenter directly instead of CommonPresenter, so it
 * keeps its own activity and mSubscription fields. It cancels the request itself in detachView.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.app.Activity;

import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.BasePresenter;
import com.obdatia.cdfaner.mvp.view.INewStoreView;
import com.obdatia.cdfaner.vo.NewStoreVo;
import com.obdatia.cdfaner.vo.ResultVo;

import rx.Subscriber;
import rx.Subscription;

public class NewStorePresenter extends BasePresenter<INewStoreView<NewStoreVo>> {
    private Activity activity;
    /**
     * Holds the latest request so detachView can cancel it. Each getNewStore call replaces it.
     */
    private Subscription mSubscription;

    public NewStorePresenter(Activity activity) {
        this.activity = activity;
    }

    public void getNewStore( final int page, final String id, String nid) {
        // The view is checked before any parameters are built or anything is sent.
        checkViewAttached();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", page + "");
        params.put("id", id);
        // nid is added only when non-empty. id is put unconditionally.
        if (!Utils.isEmpty(nid)) {
            params.put("nid", nid);
        }
        mSubscription = ApiWrapper.getApiWrapper().getNewStoreList(activity, params)
                .subscribe(new Subscriber<ResultVo<NewStoreVo>>() {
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
                        // Errors without a message skip onLoadError but still reach onLoadEnd.
                        if (e != null && !Utils.isEmpty(e.getMessage())) {
                            getView().onLoadError(e.getMessage());
                        }
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onNext(ResultVo<NewStoreVo> vo) {
                        // Failed results and null data produce no call from onNext, so only
                        // onLoadEnd from onCompleted follows.
                        if (vo.isSucceed()) {
                            NewStoreVo data = vo.getData();
                            // An empty first page goes to onLoadNull with the data object. An
                            // empty later page only updates canLoadMore.
                            if (page == 1 && data != null && Utils.isEmpty(data.list)) {
                                getView().onLoadNull(data);
                            } else if (data != null) {
                                // Any nonzero next means more pages. For example, next 3 gives
                                // canLoadMore(true), while next 0 gives false.
                                if (data.next != 0) {
                                    getView().canLoadMore(true);
                                } else {
                                    getView().canLoadMore(false);
                                }
                                if (!Utils.isEmpty(data.list) && page == 1) {
                                    getView().firstLoadData(data);
                                } else if (!Utils.isEmpty(data.list) && page != 1) {
                                    getView().moreLoadData(data);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels the request if it is still active, so its callbacks stop once the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
