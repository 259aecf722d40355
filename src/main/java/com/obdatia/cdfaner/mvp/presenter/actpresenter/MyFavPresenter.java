/*
 * Requests one page of the user's favourites and drives an IRecyclerListView through the Rx
 * subscriber's callbacks. onStart signals loading, onNext chooses between replacing, appending,
 * empty and no-more states, and onCompleted or onError end the load. The subscription is kept in
 * the inherited mSubscription field.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.FavVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.net.UnknownHostException;
import java.util.List;

import rx.Subscriber;

public class MyFavPresenter extends CommonPresenter<IRecyclerListView<FavVo>> {
    public MyFavPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * page counts from 1: page 1 replaces the list and any higher page appends to it.
     */
    public void loadData(final int page) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", String.valueOf(page));

        // The uid is sent only when a non-empty one is stored; without it the request is still
        // made.
        if (!Utils.isEmpty(spUtil.getStringValue("cdfaner_uid")))
            params.put("uid", spUtil.getStringValue("cdfaner_uid"));

        mSubscription = ApiWrapper.getApiWrapper().getMyFav(activity, params).subscribe(new Subscriber<ResultVo<List<FavVo>>>() {
            @Override
            public void onCompleted() {
                getView().onLoadEnd();
            }

            @Override
            public void onError(Throwable e) {
                // Only a host lookup failure shows the network message; other errors just end the
                // load with no error text.
                if (e instanceof UnknownHostException) {
                    getView().onLoadError(activity.getTextRes(R.string.error_check_network));
                }
                getView().onLoadEnd();
            }

            @Override
            public void onNext(ResultVo<List<FavVo>> listResultVo) {
                if (listResultVo.isSucceed()) {
                    List<FavVo> articleList = listResultVo.getData();
                    // Example: page 1 with no items shows the empty state, while page 3 with no
                    // items reports that there is no more data and leaves the earlier pages in
                    // place.
                    if (page == 1) {
                        if (Utils.isEmpty(articleList)) {
                            getView().onLoadNull();
                        } else {
                            getView().refreshData(page, articleList);
                        }
                    } else {
                        if (!Utils.isEmpty(articleList)) {
                            getView().loadMoreData(page, articleList);
                        } else {
                            getView().getNoMoreData();
                        }
                    }
                } else {
                    // A response marked unsuccessful shows the server's message instead of
                    // touching the list.
                    getView().onLoadError(listResultVo.getMessage());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Runs when the subscriber starts, so the view shows its loading state before any
                // result arrives.
                getView().onLoadStart();
            }
        });
    }


}
