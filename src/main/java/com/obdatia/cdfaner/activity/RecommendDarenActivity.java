/*
 * Shows a three-column grid of recommended authors, loaded page by page through
 * RecommendDarenActPresent. The presenter reports back through the IRecyclerListView callbacks,
 * which forward to list helpers inherited from SimpleListActivity. Page 1 is requested at
 * start-up, when a RefreshEvent is posted, and on resume once a user who arrived logged out has
 * logged in.
 */
package com.obdatia.cdfaner.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.RecommendDarenAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.RecommendDarenActPresent;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.AuthorInfoVo;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecommendDarenActivity extends SimpleListActivity implements IRecyclerListView<AuthorInfoVo.Index> {



    boolean first_not_login;//刚进入的时候没登陆


    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;






    @Override
    protected int setLayoutResID() {
        return R.layout.activity_recommend_daren;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        new TitleBar(activity).setTitle("达人推荐").back();
        if (!SimpleUtils.isLogin(activity)) {
            first_not_login = true;
        }

    }


    @Override
    protected void initAdapter() {
        adapter = new RecommendDarenAdapter(activity, new ArrayList<>());
        // Pull-to-refresh is disabled for this list; page 1 is reloaded through onResume and
        // onEventMainThread instead.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void initPresenterFirstLoad() {
        // The presenter field's declared type is broader, hence the casts to
        // RecommendDarenActPresent wherever loadData is called.
        presenter = new RecommendDarenActPresent(activity);
        presenter.attachView(this);
        showDialog();
        ((RecommendDarenActPresent) presenter).loadData(1);
    }


    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        ((RecommendDarenActPresent) presenter).loadData(1);
    }

    /**
     * Pre-increments currentPage, so the field already holds the page being requested: from 1 this
     * asks for page 2.
     */
    @Override
    protected void onLoadMoreHandle() {
        ((RecommendDarenActPresent) presenter).loadData(++currentPage);
    }

    @Override
    protected void onClickItem(int pos, Object vo) {

    }



    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        return layoutManager;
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
    public void onLoadError(String error) {
        doLoadError();
        toast(error);
    }

    @Override
    public void onLoadNull() {
        ll_no_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData(int pageNum, List<AuthorInfoVo.Index> dataList) {
        doRefresh(pageNum, dataList);
        adapter.setNoMoreDataHideFooter();
    }


    @Override
    public void loadMoreData(int pageNum, List<AuthorInfoVo.Index> dataList) {
        doLoadMore(pageNum, dataList);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }


    @Override
    public void onResume() {
        super.onResume();

        // first_not_login is never cleared, so after login every later resume reloads page 1.
        if (first_not_login && SimpleUtils.isLogin(activity)) {
            ((RecommendDarenActPresent) presenter).loadData(1);
        }
    }

    /**
     * greenrobot EventBus calls onEventMainThread on the main thread for each posted RefreshEvent
     * while this activity is registered.
     */
    public void onEventMainThread(RefreshEvent refreshEvent) {
        ((RecommendDarenActPresent) presenter).loadData(1);
    }

    public static class RefreshEvent {

    }


    @Override
    public void onDestroy() {
        // Unregistering before the base teardown stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
