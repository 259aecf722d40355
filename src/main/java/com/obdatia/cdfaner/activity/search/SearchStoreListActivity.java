/*
 * Lists stores matching a keyword, page by page, and is opened by the more link of the search
 * results header. SimpleListActivity calls the overridden hooks, and SearchStoreListPresenter
 * fetches pages with loadStoreList(page, keyword). Its IRecyclerListView callbacks pass straight
 * to the base class's refresh, load-more and error helpers.
 */
package com.obdatia.cdfaner.activity.search;

import android.support.v7.widget.RecyclerView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.SearchStoreAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.SearchStoreListPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.vo.StoreVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：搜索相关店铺
 */
public class SearchStoreListActivity extends SimpleListActivity<StoreVo> implements IRecyclerListView<StoreVo> {

    SearchStoreListPresenter storeListPresenter;

    /**
     * Read once in init from the value under "0" and sent unchanged with every page request.
     */
    private String keyWord;


    @Override
    protected int setLayoutResID() {
        return R.layout.activity_common_recycleview;
    }

    @Override
    public void onLoadStart() {
        doLoadStart();
    }

    @Override
    public void onLoadEnd() {
        doLoadEnd();
    }

    @Override
    public void onLoadError(String msg) {
        activity.toast(msg);
        doLoadError();
    }

    @Override
    public void onLoadNull() {

    }

    @Override
    public void refreshData(int currentPage, List<StoreVo> data) {
        doRefresh(currentPage, data);
    }

    @Override
    public void loadMoreData(int currentPage, List<StoreVo> data) {
        doLoadMore(currentPage, data);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }

    @Override
    protected void init() {
        keyWord = (String) getVo("0");
        new TitleBar(activity).setTitle("相关店铺").back();
    }

    @Override
    protected void initAdapter() {
        adapter = new SearchStoreAdapter(activity, new ArrayList<StoreVo>());
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new SearchStoreListPresenter(activity);
        storeListPresenter = (SearchStoreListPresenter) presenter;
        // The view is attached before the first request so the presenter has somewhere to deliver
        // the page 1 result.
        storeListPresenter.attachView(this);
        onRefreshHandle();
        activity.showDialog();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        storeListPresenter.loadStoreList(1, keyWord);
    }

    @Override
    protected void onLoadMoreHandle() {
        // Pre-increment: from page 3 this requests page 4, and currentPage stays at 4 whether or
        // not the load succeeds.
        storeListPresenter.loadStoreList(++currentPage, keyWord);
    }

    @Override
    protected void onClickItem(int position, Object data) {
        // Tapping a store opens its link through the router with the store title, matching the
        // header rows in SearchResultActivity; null items are ignored.
        StoreVo storeVo = (StoreVo) data;
        if (storeVo != null) {
            SimpleRouterUtils.openUrl(activity, storeVo.getLink(), storeVo.getTitle());
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }
}
