/*
 * Base for paged list screens built on an UltimateRecyclerView. setListener wires the view, asks
 * subclasses for the decoration, layout manager, adapter and presenter, and then requests page 1.
 * Pull-to-refresh and load-more both go through the abstract loadData with a page number kept in
 * currentPage, which starts at 1. The presenter is detached in onDestroy.
 */
package com.obdatia.cdfaner.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pritaren.commonjar.adapter.UltimatCommonAdapter;
import com.pritaren.commonjar.fragment.BaseFragment;
import com.pritaren.commonjar.utils.AppUtils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.presenter.BasePresenter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public abstract class BaseListFragment extends BaseFragment {
    /**
     * This is a mutable static, so changing it affects every list fragment at once.
     */
    public static int DATA_SIZE_LIMIT = 10;// 每页加载的条数
    private UltimateRecyclerView recyclerView;
    /**
     * 1-based index of the page most recently requested by load-more or refresh.
     */
    protected int currentPage = 1;
    protected UltimatCommonAdapter ultimatCommonAdapter;
    protected BasePresenter presenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void setListener() {
        recyclerView = (UltimateRecyclerView) rootView.findViewById(R.id.ultimate_recycler_view);
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }

        if (getLayoutManager() != null) {
            recyclerView.setLayoutManager(getLayoutManager());
        }

        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Pre-increment: from page 1, the first load-more asks for page 2. currentPage
                // already holds 2 even if that load later fails.
                loadData(++currentPage);
            }
        });

        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always asks for page 1 and resets currentPage to it.
                currentPage = 1;
                loadData(currentPage); // 加载数据
            }
        });

        // init abstract Adapter
        initAdapter();
        initPresenter();
        // Subclasses must assign ultimatCommonAdapter in initAdapter. The check runs after both
        // init hooks, so it fails before loadData(1) and setCustomHeaderView use the adapter.
        if (ultimatCommonAdapter == null) {
            throw new RuntimeException("UltimatCommonAdapter must init");
        }

        // 加载数据
        loadData(1);
        // 初始化headerView
        ultimatCommonAdapter.setCustomHeaderView(null);
    }

    /**
     * init presenter
     */
    protected abstract void initPresenter();

    /**
     * init adapter
     */
    protected abstract void initAdapter();

    /**
     * load data
     *
     * @param pageIndex
     */
    protected abstract void loadData(int pageIndex);

    /**
     * get Item decoration
     *
     * @return
     */
    protected abstract RecyclerView.ItemDecoration getItemDecoration();


    /**
     * get layoutManager
     *
     * @return
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * getBottomViewLayout
     *
     * @return
     */
    protected abstract int getBottomView();

    /**
     * get RecyclerView
     *
     * @return
     */
    protected UltimateRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * get adapter
     *
     * @return
     */
    protected UltimatCommonAdapter getUltimatCommonAdapter() {
        return this.ultimatCommonAdapter;
    }

    /**
     * Load-more stays off unless getBottomView returns a non-zero layout id. With 0,
     * getLoadMoreView returns null and neither the recycler view nor the adapter is touched.
     */
    protected void setEnableLoadMore() {
        View bottomView = getLoadMoreView(getBottomView());
        if (bottomView != null) {
            recyclerView.enableLoadmore();
            ultimatCommonAdapter.setCustomLoadMoreView(bottomView);
        }
    }

    private View getLoadMoreView(int resID) {
        View bottom = null;
        if (resID != 0) {
            bottom = LayoutInflater.from(activity).inflate(resID, null);
            // The view is inflated with a null parent, so its root layout params are dropped and
            // must be set here. The width comes from AppUtils.getWidth(activity) and the height
            // wraps its content.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.getWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
            bottom.setLayoutParams(lp);
        }
        return bottom;
    }
}
