/*
 * Lists the user's favourites through the shared SimpleListActivity flow, with MyFavPresenter
 * doing the loading. The presenter is created and attached in initPresenterFirstLoad, which also
 * starts the first load. It reports back through the IRecyclerListView callbacks, which hand
 * results to the base class's doRefresh, doLoadMore and doLoadError helpers. Tapping an item opens
 * its detail screen.
 */
package com.obdatia.cdfaner.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.MyFavListAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.MyFavPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.FavVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyFavActivity extends SimpleListActivity<FavVo> implements
        IRecyclerListView<FavVo> {
    @ViewInject(R.id.ll_no_content)
    private LinearLayout ll_no_content;

    private MyFavPresenter favPresenter;

        @Override
    protected void init() {
        new TitleBar(activity).setTitle(getTextRes(R.string.my_fav)).back();
    }

    @Override
    protected void initAdapter() {
        adapter = new MyFavListAdapter(activity, new ArrayList<FavVo>());
    }

    @Override
    protected void initPresenterFirstLoad() {
        // The presenter must be attached to this view before any load, or its callbacks have
        // nowhere to go.
        presenter = new MyFavPresenter(activity);
        presenter.attachView(this);
        // Keeps a typed reference so loadData(int) can be called without casting each time.
        favPresenter = (MyFavPresenter) presenter;
        onRefreshHandle();
        activity.showDialog();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        favPresenter.loadData(1);
    }

    @Override
    protected void onLoadMoreHandle() {
        // The inherited currentPage is incremented before the request is sent, so load-more asks
        // for the page after the last one requested.
        favPresenter.loadData(++currentPage);
    }

    @Override
    protected void onClickItem(int position, Object data) {
        FavVo favVo = (FavVo) data;
        if (favVo != null) {
            // Items with a null payload are ignored; otherwise the item's id is passed to
            // DetailActivity.
            activity.skip(DetailActivity.class, favVo.getId());
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_my_fav;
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
    public void onLoadError(String message) {
        activity.toast(message);
        doLoadError();
    }

    @Override
    public void onLoadNull() {
        ll_no_content.setVisibility(View.VISIBLE);
        // An empty result hides the whole swipe layout as well as the list.
        getSwipeRefreshLayout().setVisibility(View.GONE);
    }

    @Override
    public void refreshData(final int page, List<FavVo> dataList) {
        // Non-empty data hides the empty view before the base class fills the list.
        ll_no_content.setVisibility(View.GONE);
        doRefresh(page, dataList);
    }

    @Override
    public void loadMoreData(final int page, List<FavVo> dataList) {
        doLoadMore(page, dataList);

    }

    @Override
    public void getNoMoreData() {
        adapter.setNoMoreData();
    }

    @OnClick(R.id.tv_edit)
    void search(View v ){
        activity.skip(SearchActivity.class);
        finish();
    }
}
