/*
 * Requests one page of WelfareVo data with page, past and id parameters and maps the result onto
 * an INewStoreView. A first page with an empty list is reported as empty. Otherwise the next field
 * decides whether more pages can load, and a non-empty list is routed to first-load or load-more.
 * Failed results, and errors without a message, produce no error call to the view.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.app.Activity;

import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.BasePresenter;
import com.obdatia.cdfaner.mvp.view.INewStoreView;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.WelfareVo;

import rx.Subscriber;
import rx.Subscription;

public class WelfarePresenter extends BasePresenter<INewStoreView<WelfareVo>> {
    private Subscription mSubscription;
    private Activity activity;

    public WelfarePresenter(Activity activity) {
        this.activity = activity;
    }

    public void getNewStore(final int page, String past, String id) {
        checkViewAttached();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", page+"");
        params.put("past", past);
        params.put("id", id);
        mSubscription = ApiWrapper.getApiWrapper().getWelfareList(activity, params).subscribe(new Subscriber<ResultVo<WelfareVo>>() {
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
                // Errors with a null or empty message are dropped without any view call.
                if (e != null && !Utils.isEmpty(e.getMessage())) {
                    getView().onLoadError(e.getMessage());
                }
            }

            @Override
            public void onNext(ResultVo<WelfareVo> result) {
                if (result.isSucceed()) {
                    WelfareVo newStore = result.getData();
                    // The empty check on page 1 comes before canLoadMore, so the view gets
                    // onLoadNull with the whole WelfareVo and no paging decision.
                    if (page == 1 && newStore != null && Utils.isEmpty(newStore.list)) {
                        getView().onLoadNull(newStore);
                    } else if (newStore != null) {
                        if(newStore.next  != 0){
                            getView().canLoadMore(true);
                        }else{
                            getView().canLoadMore(false);
                        }
                        // Example: page 2 with next 0 and an empty list calls only
                        // canLoadMore(false), and neither data callback runs. A null WelfareVo
                        // triggers no callback at all.
                        if (!Utils.isEmpty(newStore.list) && page == 1) {
                            getView().firstLoadData(newStore);
                        } else if (!Utils.isEmpty(newStore.list)&&page!=1){
                            getView().moreLoadData(newStore);
                        }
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
