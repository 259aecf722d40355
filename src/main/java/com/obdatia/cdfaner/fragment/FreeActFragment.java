/*
 * Lists the user's OrderListVo entries page by page through FreeActPresenter.
 * initPresenterFirstLoad creates and attaches the presenter, shows a dialog and requests page 1.
 * Pull-to-refresh asks for page 1 again and load-more asks for the next page, and the presenter
 * answers through the list-view callbacks, which pass on to the base class helpers. The fragment
 * registers with EventBus in init and unregisters in onDestroy, so a posted cancleOrderEvent
 * reloads page 1 while it lives.
 */
package com.obdatia.cdfaner.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchActivity;
import com.obdatia.cdfaner.adapter.MyActListAdapter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.FreeActPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.OrderListVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FreeActFragment extends SimpleListFragment<OrderListVo> implements IRecyclerListView<OrderListVo> {

    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;

    /**
     * Backing list handed to the adapter; starts empty.
     */
    ArrayList<OrderListVo> data;
    String status;

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
    }

    @Override
    protected void initAdapter() {
        adapter = new MyActListAdapter(activity, data);
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new FreeActPresenter(activity);
        presenter.attachView(this);
        activity.showDialog();
        ((FreeActPresenter) presenter).loadFreeActData(activity, 1);
    }

    @Override
    protected android.support.v7.widget.RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        ((FreeActPresenter) presenter).loadFreeActData(activity, 1);
    }

    /**
     * Pre-increment: from currentPage 1 this requests page 2 and leaves currentPage at 2.
     */
    @Override
    protected void onLoadMoreHandle() {
        ((FreeActPresenter) presenter).loadFreeActData(activity, ++currentPage);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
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
    public void onLoadError(String errorMsg) {
        doLoadError();
        activity.toast(errorMsg);
    }

    @Override
    public void onLoadNull() {
        ll_no_content.setVisibility(View.VISIBLE);
        adapter.removeAll();
    }

    @Override
    public void refreshData(int page, List<OrderListVo> dataList) {
        // Hides the empty view that an earlier empty result may have shown.
        ll_no_content.setVisibility(View.GONE);
        doRefresh(page, dataList);
    }

    @Override
    public void loadMoreData(int page, List<OrderListVo> dataList) {
        doLoadMore(page, dataList);
    }

    @Override
    public void getNoMoreData() {
        // On page 1 the footer is hidden entirely; on later pages it shows the no-more-data state.
        if (currentPage != 1)
            adapter.setNoMoreData();
        else
            adapter.setNoMoreDataHideFooter();
    }

    /**
     * 取消订单事件
     */
    public void onEventMainThread(cancleOrderEvent event) {
        ((FreeActPresenter) presenter).loadFreeActData(activity, 1);
    }


    @OnClick(R.id.btn_search)
    void skipToSearch() {
        activity.skip(SearchActivity.class);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static class cancleOrderEvent {
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_act;
    }
}
