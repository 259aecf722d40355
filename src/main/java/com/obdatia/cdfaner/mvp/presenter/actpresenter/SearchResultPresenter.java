/*
 * Runs a keyword search and spreads the response over the view. On the first page it fills the
 * store and circle sections and replaces the article list; later pages only append articles. The
 * request carries the page, the keyword, the stored uid and the stored latitude and longitude. A
 * plain RxJava Subscriber drives the view's hooks: onLoadStart from onStart, and onLoadEnd on
 * completion or error.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.ISearchResultView;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SearchResultVo;

import java.net.UnknownHostException;

import rx.Subscriber;

public class SearchResultPresenter extends CommonPresenter<ISearchResultView<Article>> {

    public SearchResultPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(final String title, final int page) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", String.valueOf(page));

        params.put("keyword", title);

        // Uid and coordinates are read from shared preferences under fixed keys each time a page
        // is requested, so a changed stored location takes effect from the next page.
        params.put("uid", spUtil.getStringValue("cdfaner_uid"));
        params.put("latitude", spUtil.getStringValue("cdfaner_location_baidu_latitude"));
        params.put("longitude", spUtil.getStringValue("cdfaner_location_baidu_longitude"));
        String url = SimpleUtils.getWrapperUrl("https://api.foodapp.example/api/search");
        mSubscription = ApiWrapper.getApiWrapper().getSearchResult(activity, url, params)
                .subscribe(new Subscriber<ResultVo<SearchResultVo>>() {

                    @Override
                    public void onCompleted() {
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an unknown-host failure shows a message. Every other error just
                        // ends the loading state.
                        if (e instanceof UnknownHostException) {
                            getView().onLoadError("请检查网络");
                        }
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onNext(ResultVo<SearchResultVo> resultVo) {
                        if (resultVo.isSucceed()) {
                            SearchResultVo searchResultVo = resultVo.getData();
                            // Page 1 counts as a fresh search. The view gets the existence flag
                            // and the store and circle sections (with the article list), and the
                            // articles replace the current list through refreshData.
                            if (page == 1) {
                                SearchResultPresenter.this.getView().existSearchData(searchResultVo.getExist());
                                getView().showStoreAndCircle(searchResultVo.getStore(), searchResultVo.getFood_circle(), searchResultVo.getArticle().getList());
                                if (!Utils.isEmpty(searchResultVo.getArticle().getList())) {
                                    getView().refreshData(page, searchResultVo.getArticle().getList());
                                } else {
                                    SearchResultPresenter.this.getView().getNoMoreData();
                                }
                            } else {
                                // Later pages append through loadMoreData. An empty list on, for
                                // example, page 3 calls getNoMoreData instead.
                                if (!Utils.isEmpty(searchResultVo.getArticle().getList())) {
                                    getView().loadMoreData(page, searchResultVo.getArticle().getList());
                                } else {
                                    SearchResultPresenter.this.getView().getNoMoreData();
                                }
                            }
                            // A next value of 0 marks the last page whether or not the list was
                            // empty. So page 2 with an empty list and next 0 reaches getNoMoreData
                            // twice.
                            if (searchResultVo.getArticle().getNext() == 0) {
                                SearchResultPresenter.this.getView().getNoMoreData();
                            }
                        } else {
                            // An unsuccessful result shows the server's message and passes no
                            // data.
                            SearchResultPresenter.this.getView().onLoadError(resultVo.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs at subscription time, before any onNext, so the view enters
                        // its loading state first.
                        SearchResultPresenter.this.getView().onLoadStart();

                    }
                });
    }

}
