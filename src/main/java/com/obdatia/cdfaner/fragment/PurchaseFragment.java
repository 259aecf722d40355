/*
 * Shows a paged list of OrderListVo purchase records for one status, loaded by a
 * PurchaseRecordsPresenter. instance packs a starting list and the status into the arguments. init
 * registers with EventBus and reads them back, and initAdapter wraps that list in a
 * PurchaseRecordsAdapter. initPresenterFirstLoad then attaches the presenter and requests page 1
 * for the status. Results return through the IRecyclerListView callbacks, which toggle
 * ll_no_content and pass pages to doRefresh or doLoadMore. For "allpay", a dialog is shown before
 * the first load and before each CancelOrderEvent reload.
 */
package com.obdatia.cdfaner.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchActivity;
import com.obdatia.cdfaner.adapter.PurchaseRecordsAdapter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.PurchaseRecordsPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.OrderListVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class PurchaseFragment extends SimpleListFragment<OrderListVo> implements IRecyclerListView<OrderListVo> {

    ArrayList<OrderListVo> data;
    /**
     * Sent with every load request, so each instance requests only its own status.
     */
    String status;
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;

    /**
     * A separate class from PayActFragment.CancelOrderEvent, so posting one type reloads only the
     * fragments that subscribe to that class.
     */
    public static class CancelOrderEvent {

    }

    public static PurchaseFragment instance(ArrayList<OrderListVo> list, String status) {
        PurchaseFragment frg = new PurchaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", list);
        // Stored with putSerializable but read with getString in init; this works because the
        // stored value is a String.
        bundle.putSerializable("status", status);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        // Unchecked cast of the list given to instance; it becomes the adapter's starting data.
        data = (ArrayList<OrderListVo>) args.getSerializable("data");
        status = args.getString("status");
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_purchase;
    }

    @Override
    protected void initAdapter() {
        adapter = new PurchaseRecordsAdapter(activity, data);
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new PurchaseRecordsPresenter(activity);
        presenter.attachView(this);
        // The dialog is shown only for "allpay"; other statuses load without it.
        if ("allpay".equals(status)) activity.showDialog();
        ((PurchaseRecordsPresenter) presenter).loadData(1, status);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        ((PurchaseRecordsPresenter) presenter).loadData(1, status);
    }

    /**
     * Pre-increment: with currentPage at 2, the presenter is asked for page 3, with the same
     * status.
     */
    @Override
    protected void onLoadMoreHandle() {
        ((PurchaseRecordsPresenter) presenter).loadData(++currentPage, status);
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
        // No records: show the empty view and clear the adapter rows, including any that came from
        // the arguments list.
        ll_no_content.setVisibility(View.VISIBLE);
        adapter.removeAll();
    }

    @Override
    public void refreshData(int page, List<OrderListVo> dataList) {
        // Hides an empty view left by an earlier onLoadNull before the page is shown.
        ll_no_content.setVisibility(View.GONE);
        doRefresh(page, dataList);
    }

    @Override
    public void loadMoreData(int page, List<OrderListVo> dataList) {
        doLoadMore(page, dataList);
    }

    @Override
    public void getNoMoreData() {
        // With only page 1 loaded, the footer is hidden; otherwise the adapter marks the end of
        // the list.
        if (currentPage != 1) adapter.setNoMoreData();
        else adapter.setNoMoreDataHideFooter();
    }

    /**
     * Delivered on the main thread because of the onEventMainThread name; it repeats the
     * first-load steps for page 1.
     */
    public void onEventMainThread(CancelOrderEvent event) {
        if ("allpay".equals(status)) activity.showDialog();
        ((PurchaseRecordsPresenter) presenter).loadData(1, status);
    }

    @OnClick(R.id.btn_search)
    void skipToSearch() {
        activity.skip(SearchActivity.class);
    }

    @Override
    public void onDestroy() {
        // Pairs with register in init, so the destroyed fragment receives no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
