/*
 * Shows a paged list of welfare entries for the issue and id passed in when the screen is opened.
 * init reads those values, records an analytics event and builds the title bar. The base list
 * activity then drives loading through the presenter, which reports back through the INewStoreView
 * callbacks to fill or clear the adapter. Tapping an entry opens its link through the router.
 */
package com.obdatia.cdfaner.activity.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.WelfareAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.WelfarePresenter;
import com.obdatia.cdfaner.mvp.view.INewStoreView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.vo.WelfareVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.obdatia.cdfaner.widget.itemdivider.ItemDecoration;

import java.util.ArrayList;

public class WelfareActivity extends SimpleListActivity<WelfareVo>
        implements INewStoreView<WelfareVo> {


    /**
     * Positional values "0" to "3" come from whoever opened the screen. The first three are cast
     * to String, so a non-String value there throws, while a missing one leaves the field null.
     */
    @Override
    protected void init() {

        DataMonitorUtils.putEvent(activity, "click_welfare");

        id = (String) getVo("0");//id
        title = (String) getVo("1");//标题
        past = (String) getVo("2");//往期\本期

        titleBar = new TitleBar(activity).back().setTitle(title);

        // the review entry is only offered when this screen was not itself opened as the review
        if (getVo("3") == null || !"flag".equals(getVo("3").toString())) {
            // Opening the review reuses this same activity with past set to "1" and a fourth value
            // "flag". That new instance skips this branch, so the review screen shows no further
            // review button.
            titleBar.showRight("往期回顾", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataMonitorUtils.putEvent(activity, "click_review_welfare");
                    skip(WelfareActivity.class, id, "往期回顾", "1", "flag");
                }
            });
        }
    }

    @BindView(R.id.iv_no_content)
    TextView iv_no_content;


    private LinearLayoutManager linearLayoutManager;


    private String id, title;
    private String past;

    TitleBar titleBar;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_new_store;
    }

    @Override
    protected void initAdapter() {
        // The adapter starts empty; rows arrive only through firstLoadData and moreLoadData.
        adapter = new WelfareAdapter(activity, new ArrayList<WelfareVo.Welfare>());
    }

    @Override
    protected void initPresenterFirstLoad() {
        // Attaching this activity as the view lets the presenter call the load callbacks below. It
        // must happen before the first request.
        presenter = new WelfarePresenter(activity);
        presenter.attachView(this);

        // The progress dialog is shown before the initial request for page 1.
        activity.showDialog();
        onRefreshHandle();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new ItemDecoration(2, 1);
    }

    /**
     * Refresh always asks for page 1, with the same past value and id read in init.
     */
    @Override
    protected void onRefreshHandle() {
        ((WelfarePresenter) presenter).getNewStore(1, past, id);
    }

    /**
     * The pre-increment advances currentPage before the request, so when the last page loaded was
     * 1, this call asks for page 2.
     */
    @Override
    protected void onLoadMoreHandle() {
        ((WelfarePresenter) presenter).getNewStore(++currentPage, past, id);
    }

    /**
     * data is expected to be a WelfareVo.Welfare; its link and title are handed to the router.
     */
    @Override
    protected void onClickItem(int position, Object data) {
        WelfareVo.Welfare vo = (WelfareVo.Welfare) data;
        SimpleRouterUtils.openUrl(activity, vo.link, vo.title);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(activity);
        return linearLayoutManager;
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

    /**
     * An empty result clears any rows from earlier loads and shows the empty-state label.
     */
    @Override
    public void onLoadNull(WelfareVo data) {
        adapter.removeAll();
        iv_no_content.setVisibility(View.VISIBLE);
    }

    /**
     * A first page replaces the current rows rather than appending to them.
     */
    @Override
    public void firstLoadData(WelfareVo data) {
        adapter.removeAll();
        adapter.addItems(data.list);

        iv_no_content.setVisibility(View.GONE);
    }

    @Override
    public void moreLoadData(WelfareVo data) {
        adapter.addItems(data.list);
        iv_no_content.setVisibility(View.GONE);
    }

    /**
     * true enables loading further pages; false hides the adapter's footer instead.
     */
    @Override
    public void canLoadMore(boolean bool) {
        if (bool) {
            adapter.setCanLoadMore(bool);
        } else {
            adapter.setNoMoreDataHideFooter();
        }

    }
}
