/*
 * Shows a paged list of OrderListVo orders loaded by a PayActPresenter, with an empty-state view
 * and a search button. init registers with EventBus and creates the backing list. initAdapter
 * wraps that list in a PayActAdapter, and initPresenterFirstLoad attaches the presenter and
 * requests page 1. The presenter answers through the IRecyclerListView callbacks, which toggle
 * ll_no_content and pass pages to doRefresh or doLoadMore. A posted CancelOrderEvent reloads page
 * 1, and onDestroy unregisters from EventBus.
 */
package com.obdatia.cdfaner.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchActivity;
import com.obdatia.cdfaner.adapter.PayActAdapter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.PayActPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.OrderListVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class PayActFragment extends SimpleListFragment<OrderListVo> implements IRecyclerListView<OrderListVo> {

    /**
     * Created empty in init and passed to PayActAdapter in initAdapter, so init must run before
     * initAdapter or the adapter receives null.
     */
    ArrayList<OrderListVo> data;
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;

    public PayActFragment() {

    }

    /**
     * Marker event with no fields; posting it on EventBus makes this fragment reload page 1
     * through onEventMainThread.
     */
    public static class CancelOrderEvent {

    }

    @Override
    protected void init() {
        // Registration must happen before any CancelOrderEvent is posted for the reload to occur;
        // it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
    }

    @Override
    protected void initAdapter() {
        adapter = new PayActAdapter(activity, data);
    }

    @Override
    protected void initPresenterFirstLoad() {
        // The view is attached before the first request, and the first request always starts at
        // page 1.
        presenter = new PayActPresenter(activity);
        presenter.attachView(this);
        ((PayActPresenter)presenter).loadPayActData(activity, 1);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        ((PayActPresenter) presenter).loadPayActData(activity, 1);
    }

    /**
     * Pre-increment: with currentPage at 1 the presenter is asked for page 2, and currentPage
     * already holds 2 when getNoMoreData later checks it.
     */
    @Override
    protected void onLoadMoreHandle() {
        ((PayActPresenter) presenter).loadPayActData(activity, ++currentPage);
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
    public void onLoadError(String msg) {
        doLoadError();
        activity.toast(msg);
    }

    @Override
    public void onLoadNull() {
        // Empty result: show the no-content view and drop any rows still held by the adapter.
        ll_no_content.setVisibility(View.VISIBLE);
        adapter.removeAll();
    }

    @Override
    public void refreshData(int page, List<OrderListVo> dataList) {
        // Hides an empty view left by an earlier onLoadNull before the new page is shown.
        ll_no_content.setVisibility(View.GONE);
        doRefresh(page, dataList);
    }

    @Override
    public void loadMoreData(int page, List<OrderListVo> dataList) {
        doLoadMore(page, dataList);
    }

    @Override
    public void getNoMoreData() {
        // On page 1 everything fit in one page, so the footer is hidden; past page 1 the adapter
        // shows its no-more-data state instead.
        if (currentPage != 1) adapter.setNoMoreData();
        else adapter.setNoMoreDataHideFooter();
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so this reload may touch
     * views; it restarts from page 1.
     */
    public void onEventMainThread(CancelOrderEvent event) {
        ((PayActPresenter) presenter).loadPayActData(activity, 1);
    }

    @OnClick(R.id.btn_search)void skipToSearch(){
        activity.skip(SearchActivity.class);
    }

    @Override
    public void onDestroy() {
        // Unregistering before teardown keeps EventBus from holding or delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_act;
    }

}
