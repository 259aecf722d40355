/*
 * Shows a paged list of past coupon entries for one coupon id and opens a tapped entry's link.
 * init reads the id, and initPresenterFirstLoad attaches a FanerCouponHistoryPresenter, loads page
 * 1 and shows the dialog. Each IRecyclerListView callback is passed on to the matching do* helper
 * of SimpleListActivity, which handles refresh, appending and the end of the data.
 */
package com.obdatia.cdfaner.activity.home;

import android.support.v7.widget.RecyclerView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.FanerCouponAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FanerCouponHistoryPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.vo.FanerCouponVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.obdatia.cdfaner.widget.itemdivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 往期回顾页   活动
 */

public class FanerCouponHistoryActivity extends SimpleListActivity<FanerCouponVo.ListBean> implements IRecyclerListView<FanerCouponVo.ListBean> {

    private FanerCouponHistoryPresenter historyPresenter;
    private String id;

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
        // Shows the message first, then lets the base class reset its loading state.
        activity.toast(msg);
        doLoadError();
    }

    @Override
    public void onLoadNull() {

    }

    @Override
    public void refreshData(int totalPage, List<FanerCouponVo.ListBean> data) {
        doRefresh(totalPage, data);
    }

    @Override
    public void loadMoreData(int totalPage, List<FanerCouponVo.ListBean> data) {
        doLoadMore(totalPage, data);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }

    @Override
    protected void init() {
        // This is the couponId that FanerCouponActivity sends as launch value "0".
        id = (String) getVo("0");
        new TitleBar(activity).setTitle("往期回顾").back();
    }

    @Override
    protected void initAdapter() {
        // Reuses the coupon adapter, so past entries look the same as current ones; paging stays
        // on here.
        adapter = new FanerCouponAdapter(activity, new ArrayList<FanerCouponVo.ListBean>());
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new FanerCouponHistoryPresenter(activity);
        presenter.attachView(this);
        historyPresenter = (FanerCouponHistoryPresenter) presenter;
        onRefreshHandle();
        showDialog();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration
                .Builder(getActivity())
                .colorResId(R.color.colorce)
                .sizeResId(R.dimen.comment_list_divider)
                .build();
        return horizontalDividerItemDecoration;
    }

    @Override
    protected void onRefreshHandle() {
        // A refresh always asks for page 1.
        historyPresenter.loadData(1, id);
    }

    @Override
    protected void onLoadMoreHandle() {
        // currentPage is incremented before the request, so a load-more after currentPage 1 asks
        // for page 2.
        historyPresenter.loadData(++currentPage, id);
    }

    @Override
    protected void onClickItem(int position, Object data) {
        FanerCouponVo.ListBean listBean = (FanerCouponVo.ListBean) data;
        // A null item is ignored instead of being opened.
        if (listBean != null) {
            SimpleRouterUtils.openUrl(activity, listBean.getLink(), listBean.getTitle());
        }
    }
}
