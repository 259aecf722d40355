/*
 * Shows one author's food-trip entries (ExperUpdateVo) as a paged list on top of
 * SimpleListActivity. init builds the title bar and reads the author id, and
 * initPresenterFirstLoad attaches a DarenFoodTripListActPresent and requests page 1. Refresh and
 * load-more request page 1 and the next page for the same author. The IRecyclerListView callbacks
 * route results into the base class's doRefresh, doLoadMore and error helpers, and toggle the
 * ll_no_content empty view. When the first item of a refreshed page carries author info, its name
 * replaces the title.
 */
package com.obdatia.cdfaner.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.DarenFoodTripListAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.DarenFoodTripListActPresent;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.ExperUpdateVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人的美食之旅列表
 */

public class DarenFoodTripListActivity extends SimpleListActivity implements IRecyclerListView<ExperUpdateVo> {


    /**
     * Author whose trips are listed; set in init and sent with every page request.
     */
    String author_id;

    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;

    /**
     * Built in init; refreshData later overwrites its title with the author's name.
     */
    TitleBar titleBar;

    @Override
    protected void init() {
        titleBar = new TitleBar(activity)
                .setTitle("美食之旅")
                .back();

        // The value from getVo is cast to String, so a non-String value stored under "0" throws
        // ClassCastException here.
        author_id = (String) getVo("0");
    }

    @Override
    protected void initAdapter() {
        adapter = new DarenFoodTripListAdapter(activity, new ArrayList());
    }

    @Override
    protected void initPresenterFirstLoad() {
        // The view is attached before the first loadData so that load callbacks can reach this
        // activity; the loading dialog is shown before the request starts.
        presenter = new DarenFoodTripListActPresent(activity);
        presenter.attachView(this);
        showDialog();
        ((DarenFoodTripListActPresent) presenter).loadData(1, author_id);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        ((DarenFoodTripListActPresent) presenter).loadData(1, author_id);
    }

    @Override
    protected void onLoadMoreHandle() {
        ((DarenFoodTripListActPresent) presenter).loadData(++currentPage, author_id);
    }

    @Override
    protected void onClickItem(int position, Object data) {
        // data is cast to ExperUpdateVo, and its id is passed to DetailActivity.
        activity.skip(DetailActivity.class, ((ExperUpdateVo) data).getId());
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
    public void onLoadError(String errMsg) {
        // Resets the base class's loading state before showing the error text.
        doLoadError();
        toast(errMsg);
    }

    @Override
    public void onLoadNull() {
        // This only shows the empty view; refreshData hides it again when later data arrives.
        ll_no_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData(int page, List<ExperUpdateVo> datas) {
        ll_no_content.setVisibility(View.GONE);
        // Reads the first element, so datas must be non-empty; an empty list throws
        // IndexOutOfBoundsException. The "美食之旅" title is replaced only when that item has author
        // info.
        if (datas.get(0).getAuthorInfo() != null) {
            titleBar.setTitle(datas.get(0).getAuthorInfo().getName());
        }
        doRefresh(page, datas);
    }

    @Override
    public void loadMoreData(int page, List<ExperUpdateVo> datas) {
        doLoadMore(page, datas);
    }

    @Override
    public void getNoMoreData() {
        adapter.setNoMoreData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_darenfoodtriplist;
    }
}
