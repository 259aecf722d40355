/*
 * Fetches the city list and writes it to a file cache under CITY_CACHE. Before writing, it marks
 * the city whose id matches the one saved in shared preferences. There is no view and no
 * CommonPresenter base; other code reads the result from the cache. The subscription cancels
 * itself when the stream completes.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.app.Activity;

import com.pritaren.commonjar.utils.SpUtil;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.vo.CityVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class SelectCityActPresenter {

    /**
     * Set by loadData and cleared by the subscriber's own onCompleted.
     */
    private Subscription mSubscription;

    private Activity activity;

    public SelectCityActPresenter(Activity act) {
        this.activity = act;
    }

    /**
     * Cache key for the stored city list; readers of the cache must use the same key.
     */
    public static final String CITY_CACHE = "city_cache";

    /**
     * Returns this so the call can be chained after construction.
     */
    public SelectCityActPresenter loadData() {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        mSubscription = ApiWrapper.getApiWrapper().getCity(activity, params)
                .subscribe(new Subscriber<ResultVo<List<CityVo>>>() {

                    @Override
                    public void onCompleted() {

                        // The null and isUnsubscribed checks mean unsubscribe is called only on a
                        // live subscription that has already been assigned.
                        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                            mSubscription.unsubscribe();
                        }
                    }

                    // Errors are ignored, so nothing is written and any earlier cached list stays
                    // as it was.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultVo<List<CityVo>> vo) {
                        SimpleCache fileCache = SimpleCache.get(activity);
                        SpUtil spUtil = new SpUtil(activity, "cdfaner_sp");
                        // mark the currently chosen city before caching the list
                        for (CityVo data : vo.getData()) {
                            // Only cities whose id equals the stored id get isSelected true, and
                            // every other entry is reset to false. With stored id 5 and city ids
                            // 3, 5 and 7, only the second is marked.
                            if (spUtil.getIntegerValue("cdfaner_city_id") == data.getId()) {
                                data.setIsSelected(true);
                            } else {
                                data.setIsSelected(false);
                            }
                        }
                        // The list is cast to ArrayList for the cache put, so the cache receives
                        // the same objects whose flags were just set.
                        fileCache.put(CITY_CACHE, (ArrayList<CityVo>) vo.getData());
                    }
                });
        return this;
    }
}
