/*
 * Shows the main home feed as a paged list driven by MainPresenter, which replies through the
 * IHomeIndexView callbacks that replace or append adapter rows and track currentPage. A fresh
 * network load starts as soon as the presenter is attached, and the cached home response is then
 * handed to the presenter as well. EventBus links this fragment to the rest of the app: a full
 * refresh posts message notices when a stored count is positive, and an incoming ChangeStatus with
 * refreshFlag set triggers a reload. Item clicks open details and record analytics events chosen
 * by link text and show type.
 */
package com.obdatia.cdfaner.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchActivity;
import com.obdatia.cdfaner.adapter.MainAdapter;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.MainPresenter;
import com.obdatia.cdfaner.mvp.view.IHomeIndexView;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.SmoothLinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends SimpleListFragment implements IHomeIndexView<Article> {

    /**
     * Show type codes carried by articles; in this class only SHOW_TYPE_3 is checked, to log a
     * promoted-item click.
     */
    public static final int SHOW_TYPE_1 = 1;
    public static final int SHOW_TYPE_2 = 2;
    public static final int SHOW_TYPE_3 = 3;
    public static final int SHOW_TYPE_4 = 4;
    public static final int SHOW_TYPE_5 = 5;
    public static final int SHOW_TYPE_6 = 6;
    public static final int SHOW_TYPE_7 = 7;
    public static final int SHOW_TYPE_8 = 8;
    public static final int SHOW_TYPE_9 = 9;
    public static final int SHOW_TYPE_10 = 10;
    public static final int SHOW_TYPE_11 = 11;
    public static final int SHOW_TYPE_12 = 12;
    public static final int SHOW_TYPE_13 = 13;

    private MainPresenter mainPresenter;

    private LinearLayoutManager linearLayoutManager;

    @BindView(R.id.iv_back_to_top)
    ImageView iv_back_to_top;

    /**
     * Set once searchDialogShowed returns true, so the search dialog check stops running on later
     * second-page loads.
     */
    private boolean isClickDialog = false;

    //加载开始
    @Override
    public void onLoadStart() {
        doLoadStart();
    }

    //加载结束
    @Override
    public void onLoadEnd() {
        doLoadEnd();
    }

    //加载失败
    @Override
    public void onLoadError(String message) {
        activity.toast(message);
        doLoadError();
    }

    //加载为空
    @Override
    public void onLoadNull() {
        adapter.removeAll();
        adapter.setNoMoreDataHideFooter();
    }

    //刷新数据
    @Override
    public void refreshData(int page, List<Article> dataList) {
        // A refresh makes the list visible, records the page, then replaces every row with the new
        // list.
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        currentPage = page;

        adapter.removeAll();
        adapter.addItems(dataList);

        SpUtil sp = new SpUtil(activity, "cdfaner_sp");
        int msgCount = sp.getIntegerValue("cdfaner_msg_count");
        // Two separate events announce the pending messages; the ChangeStatus posted here has
        // refreshFlag false, so this fragment's own handler does not reload in response to it.
        if (msgCount > 0) {//有推送消息
            ChangeStatus changeStatus = new ChangeStatus();
            changeStatus.setShow_msg("showMsg");
            EventBus.getDefault().post(changeStatus);

            EventVo event = new EventVo("showMsg");
            EventBus.getDefault().post(event);
        }

    }

    //加载更多数据
    @Override
    public void loadMoreData(int page, List<Article> dataList) {

        currentPage = page;
        adapter.addItems(dataList);

        // The search dialog is tied to the user reaching page 2 and is offered at most until one
        // call reports it shown.
        if (currentPage == 2) {
            if (!isClickDialog) isClickDialog = mainPresenter.searchDialogShowed();
        }
    }

    @Override
    protected void init() {
        // Registration here must be matched by the unregister in onDestroy, or the bus keeps
        // delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);

        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button is visible only when the first visible row is past
                // position 8.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 8) {
                    iv_back_to_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_to_top.setVisibility(View.GONE);
                }
            }
        });

        //百度定位信息
        BaiduLocUtils locUtils = new BaiduLocUtils(activity);
        locUtils.confirmCityLocation();
    }

    @Override
    protected void initAdapter() {
        adapter = new MainAdapter(activity, new ArrayList<Article>());
        adapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Article article = (Article) data;
                if (article != null) {
                    mainPresenter.skip2Detail(article);
                    // The link is lower-cased before the "topic" check, so "Topic" and "TOPIC"
                    // match too; a link that is null or empty is logged as an article click.
                    if (!Utils.isEmpty(article.getLink()) && article.getLink().toLowerCase().contains("topic")) {
                        DataMonitorUtils.putEvent(activity, "click_topic_foodhome");
                    } else {
                        DataMonitorUtils.putEvent(activity, "click_article_foodhome");
                    }

                    // Promoted rows log an extra event on top of the topic or article event above.
                    if (article.getShow_type() == SHOW_TYPE_3) {
                        DataMonitorUtils.putEvent(activity, "click_promote_food");
                    }
                }
            }
        });
    }

    @Override
    protected void initPresenterFirstLoad() {
        //下拉刷新控件的高度
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics()));
        //下拉刷新圆圈颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.detail_liked);
        presenter = new MainPresenter(activity);
        mainPresenter = (MainPresenter) presenter;
        presenter.attachView(this);

        // The network refresh starts before the cached object is read and passed to the presenter;
        // the lookup can yield null when nothing is cached.
        onRefreshHandle();

        ResultVo<BaseListVo<Article>> resultVo = (ResultVo<BaseListVo<Article>>) SimpleCache.get(activity).getAsObject("cdfaner_home_cache");
        mainPresenter.doCacheData(resultVo);
    }

    /**
     * Event payload posted on the EventBus; of its fields only refreshFlag is read in this class.
     */
    public static class ChangeStatus {
        private boolean refreshFlag;
        private String show_msg;
        private int position;
        private boolean status;

        public boolean isRefreshFlag() {
            return refreshFlag;
        }

        public void setRefreshFlag(boolean refreshFlag) {
            this.refreshFlag = refreshFlag;
        }

        public String getShow_msg() {
            return show_msg;
        }

        public void setShow_msg(String show_msg) {
            this.show_msg = show_msg;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }

    /**
     * Called on the main thread by EventBus because of its method name; only events with
     * refreshFlag set show the dialog and reload page 1.
     */
    public void onEventMainThread(ChangeStatus event) {
        if (event.isRefreshFlag()) {
            activity.showDialog();
            onRefreshHandle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void onRefreshHandle() {
        // Every refresh, including one triggered by ChangeStatus, scrolls to the top, shows the
        // spinner, requests page 1 and logs the pull-refresh event.
        recyclerView.scrollToPosition(0);
        swipeRefreshLayout.setRefreshing(true);
        mainPresenter.loadHomeIndexData(1);
        DataMonitorUtils.putEvent(activity, "cdfaner_click_index_pullrefresh");
    }

    @Override
    protected void onLoadMoreHandle() {
        // Pre-increment: with currentPage at 1 this requests page 2; loadMoreData later sets
        // currentPage to the page that actually came back.
        mainPresenter.loadHomeIndexData(++currentPage);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Kept in a field for the scroll listener and backToTop, which rely on this having been
        // called before any scrolling.
        linearLayoutManager = new SmoothLinearLayoutManager(activity);
        return linearLayoutManager;
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_main;
    }

    @Override
    public void showPushWindow(Article article) {
        mainPresenter.pushWindowShowed(article);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }

    @OnClick(R.id.iv_back_to_top)
    void backToTop() {
        // Jumping to row 10 first keeps the smooth scroll short, animating across ten rows instead
        // of the whole feed.
        linearLayoutManager.scrollToPositionWithOffset(10, 0);
        getRecyclerView().smoothScrollToPosition(0);

        // Hiding the button after 200 ms lets the jump and scroll events settle first.
        iv_back_to_top.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_back_to_top.setVisibility(View.GONE);
            }
        }, 200);
    }

    @OnClick(R.id.iv_search)
    void clickSearch() {
        activity.skip(SearchActivity.class);
        DataMonitorUtils.putEvent(activity, "click_food_search");
    }
}
