/*
 * Sets up a refreshable, pageable RecyclerView screen and leaves the adapter, data loading and row
 * taps to subclasses through abstract hooks. doBusiness finds the two views, lets the subclass
 * build its adapter, wires the adapter's item-click and load-more callbacks and the refresh
 * listener to those hooks, and then starts the first load. The do* helpers keep the adapter's
 * loading state and currentPage in step with each load.
 */
package com.obdatia.cdfaner.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.presenter.IPresenter;

import java.util.List;

/**
 * Base of the paged list screens: a SwipeRefreshLayout (R.id.swipeRefreshLayout) around a
 * RecyclerView (R.id.recyclerView). Pull-to-refresh calls onRefreshHandle, reaching the end of the
 * list calls onLoadMoreHandle, a row tap calls onClickItem; presenter results come back through
 * the do* helpers.
 */
public abstract class SimpleListActivity<T> extends BaseActivity {

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected SimpleRecyclerAdapter adapter;
    public IPresenter presenter;
    /**
     * Last page passed to doRefresh or doLoadMore, starting at 1.
     */
    protected int currentPage = 1;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_common_recycleview;
    }

    @Override
    public void doBusiness() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // init runs first so subclass setup is done before initAdapter, which is expected to
        // assign adapter. A null adapter leaves the list with no adapter, no row clicks and no
        // load-more.
        init();
        initAdapter();
        // A list that names no layout manager is a plain vertical list.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        recyclerView.setLayoutManager(layoutManager != null ? layoutManager : new LinearLayoutManager(this));
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<T>() {
                @Override
                public void onItemClick(int position, T data) {
                    onClickItem(position, data);
                }
            });
            adapter.setLoadMoreListener(recyclerView, new SimpleRecyclerAdapter.OnLoadMoreListener(adapter) {
                @Override
                public void onLoadMore() {
                    onLoadMoreHandle();
                }
            });
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshHandle();
            }
        });
        // The first load starts only after the adapter and listeners are in place, so its results
        // have a configured list to land in.
        initPresenterFirstLoad();
    }

    @Override
    protected void onDestroy() {
        // presenter stays null unless a subclass sets it, hence the check before detaching.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract void init();

    protected abstract void initAdapter();

    protected abstract void initPresenterFirstLoad();

    protected abstract RecyclerView.ItemDecoration getItemDecoration();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract void onRefreshHandle();

    protected abstract void onLoadMoreHandle();

    protected abstract void onClickItem(int position, Object data);

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected void doLoadStart() {
        if (adapter != null) {
            adapter.setIsLoading(true);
        }
    }

    protected void doLoadEnd() {
        // Ends every kind of load: it hides the pull-to-refresh spinner, dismisses the dialog and
        // tells the adapter that loading is over.
        swipeRefreshLayout.setRefreshing(false);
        dismissDialog();
        if (adapter != null) {
            adapter.loadFinish();
        }
    }

    protected void doLoadError() {
        doLoadEnd();
    }

    /**
     * Page 1: the list is replaced by dataList.
     */
    protected void doRefresh(int page, List<T> dataList) {
        currentPage = page;
        // Clearing the list and re-enabling load-more undo an earlier doNoMoreData, so a refresh
        // after the last page can page again.
        adapter.removeAll();
        adapter.setCanLoadMore(true);
        adapter.addItems(dataList);
    }

    protected void doLoadMore(int page, List<T> dataList) {
        currentPage = page;
        adapter.addItems(dataList);
        adapter.loadFinish();
    }

    protected void doNoMoreData() {
        doNoMoreData(true);
    }

    /**
     * @param showFooter whether the footer says that there is no more
     */
    protected void doNoMoreData(boolean showFooter) {
        if (showFooter) {
            adapter.setNoMoreData();
        } else {
            adapter.setNoMoreDataHideFooter();
        }
    }
}
