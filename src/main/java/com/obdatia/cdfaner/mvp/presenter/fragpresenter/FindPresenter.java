/*
 * Loads pages of the find-tab article list and replays a cached first page into an IHomeIndexView.
 * loadFindData sends the page plus the coordinates that FanerCirclePresenter stores in
 * preferences. It then routes the response through onStart, onNext and onCompleted or onError to
 * the view's loading callbacks. The first page is cached under cdfaner_find_cache, and doCacheData
 * shows such a cached result as page 1.
 */
package com.obdatia.cdfaner.mvp.presenter.fragpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IHomeIndexView;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.net.UnknownHostException;
import java.util.List;

import rx.Subscriber;

public class FindPresenter extends CommonPresenter<IHomeIndexView<Article>> {

    public FindPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadFindData(final int page) {
        // Called before subscribing, since every callback below uses getView().
        checkViewAttached();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", String.valueOf(page));
        // Coordinates are read from preferences, not requested again. They hold whatever the last
        // location fix wrote, which is 0 when no address was found.
        params.put("lat", spUtil.getStringValue("cdfaner_location_baidu_latitude"));
        params.put("long", spUtil.getStringValue("cdfaner_location_baidu_longitude"));
        mSubscription = ApiWrapper.getApiWrapper().getFindIndex(activity, params)
                .subscribe(new Subscriber<ResultVo<BaseListVo<Article>>>() {
                    @Override
                    public void onCompleted() {
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an unknown host produces the network message; every error still
                        // ends with onLoadEnd so the loading state is closed.
                        if (e instanceof UnknownHostException) {
                            getView().onLoadError("请检查网络");
                        }
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onNext(ResultVo<BaseListVo<Article>> listResultVo) {
                        if (listResultVo.isSucceed()) {
                            List<Article> articleList = listResultVo.getData().getList();
                            // Page 1 is cached and either fills the list or, if empty, shows the
                            // empty state. An empty later page instead means paging is over.
                            if (page == 1) {
                                SimpleCache.get(activity).put("cdfaner_find_cache", listResultVo);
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
                            // A response that is not successful shows the server's own message.
                            getView().onLoadError(listResultVo.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onLoadStart();
                    }
                });
    }

    public void doCacheData(ResultVo<BaseListVo<Article>> resultVo) {
        // The instanceof check also rejects a null data field, so a cache entry without data is
        // ignored.
        if (resultVo != null && resultVo.getData() instanceof BaseListVo) {
            getView().refreshData(1, resultVo.getData().getList());
        }
    }
}
