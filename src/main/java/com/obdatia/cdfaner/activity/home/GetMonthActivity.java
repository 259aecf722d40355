/*
 * Lists month entries for one id and opens NewStoreActivity for the tapped month. init reads the
 * id from launch value "0". initPresenterFirstLoad attaches a GetMonthPresenter, shows the dialog
 * and requests page 1. The INewStoreView callbacks fill the adapter: firstLoadData replaces the
 * items, moreLoadData appends to them, and onLoadNull clears the list and shows the empty text.
 * onLoadMoreHandle is empty, so this screen never asks for more pages itself.
 */
package com.obdatia.cdfaner.activity.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.GetMonthAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.GetMonthPresenter;
import com.obdatia.cdfaner.mvp.view.INewStoreView;
import com.obdatia.cdfaner.vo.MonthListVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.obdatia.cdfaner.widget.itemdivider.ItemDecoration;

import java.util.ArrayList;

public class GetMonthActivity extends SimpleListActivity<MonthListVo> implements INewStoreView<MonthListVo> {

    TitleBar titleBar;

    private String id;
    private LinearLayoutManager linearLayoutManager;

    @BindView(R.id.iv_no_content)
    TextView iv_no_content;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_new_store;
    }

    @Override
    protected void init() {
        id = (String) getVo("0");

        titleBar = new TitleBar(activity)
                .back()
                .setTitle("往期回顾");
    }

    @Override
    protected void initAdapter() {
        adapter = new GetMonthAdapter(activity, new ArrayList<MonthListVo.MonthVo>());
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new GetMonthPresenter(activity);
        presenter.attachView(this);
        activity.showDialog();
        onRefreshHandle();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A new manager is created on each call and kept in linearLayoutManager.
        linearLayoutManager = new LinearLayoutManager(activity);
        return linearLayoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new ItemDecoration(14, 1);
    }

    @Override
    protected void onRefreshHandle() {
        ((GetMonthPresenter) presenter).getNewStore(1, id);
    }

    @Override
    protected void onLoadMoreHandle() {

    }

    @Override
    protected void onClickItem(int position, Object data) {
        MonthListVo.MonthVo bean = (MonthListVo.MonthVo) data;
        if (bean != null) {
            // Passes four launch values in this order: the id, the month id as a string, the
            // literal "flag", and the month title.
            activity.skip(NewStoreActivity.class, id, bean.id + "", "flag", bean.title);
        }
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
    public void onLoadNull(MonthListVo data) {
        // Clears the list before showing the empty text, so months from an earlier load do not
        // stay on screen.
        adapter.removeAll();
        iv_no_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void firstLoadData(MonthListVo data) {
        adapter.removeAll();
        adapter.addItems(data.list);
        // Hides the empty text that an earlier onLoadNull may have shown.
        iv_no_content.setVisibility(View.GONE);
    }

    @Override
    public void moreLoadData(MonthListVo data) {
        adapter.addItems(data.list);
        iv_no_content.setVisibility(View.GONE);
    }

    @Override
    public void canLoadMore(boolean bool) {
        adapter.setNoMoreDataHideFooter();
    }

    @Override
    public void onDestroy() {
        // Detaches before super.onDestroy, and only if a presenter was created, so no callback
        // reaches a destroyed view.
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }
}
