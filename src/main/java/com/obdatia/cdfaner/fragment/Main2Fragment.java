/*
 * Home feed list of Article items, with an optional banner header, a back-to-top button and a
 * search bar. MainPresenter does the loading: initPresenterFirstLoad creates and attaches it,
 * pages are requested through loadHomeIndexData, and the presenter answers through the
 * IHomeIndexView callbacks (refreshData, loadMoreData, onLoadNull, showHeaderBanner and others),
 * which update the adapter and currentPage. A refresh also runs when a ChangeStatus event with
 * refreshFlag set arrives over EventBus. The registration in init is paired with the
 * unregistration in onDestroy.
 */
package com.obdatia.cdfaner.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.FoodTypeActivity;
import com.obdatia.cdfaner.activity.SearchActivity;
import com.obdatia.cdfaner.activity.ShowGuideActivity;
import com.obdatia.cdfaner.adapter.Main2Adapter;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.MainPresenter;
import com.obdatia.cdfaner.mvp.view.IHomeIndexView;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class Main2Fragment extends SimpleListFragment implements IHomeIndexView<Article> {
    public static final int SHOW_TYPE_1 = 1;
    public static final int SHOW_TYPE_2 = 2;
    public static final int SHOW_TYPE_3 = 3;
    public static final int SHOW_TYPE_4 = 4;
    public static final int SHOW_TYPE_5 = 5;
    public static final int SHOW_TYPE_6 = 6;
    public static final int SHOW_TYPE_7 = 7;
    public static final int SHOW_TYPE_8 = 8;
    @ViewInject(R.id.iv_back_to_top)
    private ImageView iv_back_to_top;
    /**
     * Assigned only in getLayoutManager. The scroll listener in init reads it, so it is null until
     * that method has run.
     */
    private LinearLayoutManager linearLayoutManager;
    @ViewInject(R.id.ll_no_content)
    private LinearLayout ll_no_content;
    @ViewInject(R.id.search_tips_tv)
    private TextView tv_search_tips;

    private MainPresenter mainPresenter;
    /**
     * Becomes true once searchDialogShowed returns true, and after that the prompt is never
     * requested again.
     */
    private boolean isClickDialog = false;
    SpUtil sp;

    @Override
    protected void init() {
        //注册eventbus监听刷新事件，收到时重新刷新一次数据
        EventBus.getDefault().register(this);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button appears once the first visible row index passes 4. At index 5 it
                // shows; at index 4 or lower it hides.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 4) {
                    iv_back_to_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_to_top.setVisibility(View.GONE);
                }
            }
        });
        new BaiduLocUtils(activity).startBaiduLocation(null, null);
        sp = new SpUtil(activity, "cdfaner_sp");
        // The guide is launched only while this stored flag is true. The callback then writes
        // false, so later inits skip it. The timer fires after a 300 ms delay, and its Long value
        // is ignored.
        if (sp.getBoolValue("cdfaner_comment_hint")) {
            Observable
                    .just("1")
                    .timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            activity.skip(ShowGuideActivity.class, R.drawable.guide_index1, R.drawable.guide_index2);
                            sp.setValue("cdfaner_comment_hint", false);
                        }
                    });
        }
    }

    @Override
    protected void initAdapter() {
        adapter = new Main2Adapter(activity, new ArrayList<Article>());
        adapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Article article = (Article) data;
                // The click data is cast to Article; a null item opens no detail screen.
                if (article != null) {
                    mainPresenter.skip2Detail(article);
                }
            }
        });
    }

    @Override
    protected void initPresenterFirstLoad() {
        // Offsets the refresh spinner by 50dp converted to pixels for the current display, for
        // example 100 px at density 2.0.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.detail_liked);
        presenter = new MainPresenter(activity);
        // mainPresenter must be set before onRefreshHandle runs below, because that method
        // dereferences it.
        mainPresenter = (MainPresenter) presenter;
        mainPresenter.attachView(this);
        onRefreshHandle();
        activity.showDialog();//显示菊花
        // The cached result of an earlier home load is read under this key. It is passed to
        // doCacheData only after the page-1 request has already been issued.
        ResultVo<BaseListVo<Article>> resultVo = (ResultVo<BaseListVo<Article>>) SimpleCache.get(activity)
                .getAsObject("cdfaner_home_cache");
        mainPresenter.doCacheData(resultVo);
    }

    /**
     * 触发刷新事件
     *
     * @param event
     */
    public void onEventMainThread(ChangeStatus event) {
        if (event.isRefreshFlag()) {
            activity.showDialog();
            // The existing banner is removed before reloading, because showHeaderBanner adds a
            // banner without removing an old one.
            if (adapter.isHeaderView(0)) {
                adapter.removeHeader();
            }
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
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.theme_background_color)
                .sizeResId(R.dimen.divider_width)
                .build();
        return itemDecoration;
    }

    @Override
    protected void onRefreshHandle() {
        // Always requests page 1. currentPage is not reset here; it is set later from the page
        // passed to refreshData.
        mainPresenter.loadHomeIndexData(1);
        MobclickAgent.onEvent(activity, "cdfaner_click_index_pullrefresh");
    }

    @Override
    protected void onLoadMoreHandle() {
        // Pre-increments before the request. refreshData or loadMoreData later overwrite
        // currentPage with the page the presenter reports.
        mainPresenter.loadHomeIndexData(++currentPage);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(activity);
        return linearLayoutManager;
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_main_2;
    }

    public void updateKeyWords(String keyWords) {
        tv_search_tips.setText(keyWords);
        tv_search_tips.setHint("输入关键字找美食");
    }

    public void showHeaderBanner(Article article) {
        // A null article removes the header at position 0. A non-null article with an empty list
        // adds nothing and leaves any existing header in place.
        if (article == null) {
            if (adapter.isHeaderView(0)) {
                adapter.removeHeader();
            }
        } else {
            if (!Utils.isEmpty(article.getLists())) {
                View bannerView = mainPresenter.getBannerView(adapter, article);
                adapter.addHeader(bannerView);
            }
        }
    }

    @Override
    public void showPushWindow(Article article) {
        mainPresenter.pushWindowShowed(article);
    }

    @Override
    public void getNoMoreData() {
        adapter.setNoMoreDataHideFooter();
    }

    @Override
    public void onLoadStart() {
        doLoadStart();
        // Hides the empty-state view that onLoadNull may have shown, so it does not stay over a
        // new load.
        ll_no_content.setVisibility(View.GONE);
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
        // An empty result clears the list, hides the load-more footer and shows the empty-state
        // view.
        adapter.removeAll();
        adapter.setNoMoreDataHideFooter();//底部隐藏加载更多
        ll_no_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData(int page, List<Article> dataList) {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // A refresh replaces every item rather than appending, and it records the page it came
        // from.
        currentPage = page;
        adapter.removeAll();
        adapter.addItems(dataList);
    }

    @Override
    public void loadMoreData(int page, List<Article> dataList) {
        currentPage = page;
        adapter.addItems(dataList);
        //只弹一次
        if (currentPage == 2 && !isClickDialog) {
            isClickDialog = mainPresenter.searchDialogShowed();
        }
    }

    @OnClick(R.id.iv_back_to_top)
    void backToTop(View view) {
        getRecyclerView().scrollToPosition(0);
        // The button is hidden after a 200 ms delay, not straight after the scroll call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_back_to_top.setVisibility(View.GONE);
            }
        }, 200);
    }

    @OnClick(R.id.ll_title_right_click)
    void search(View view) {
        activity.skip(FoodTypeActivity.class);
        MobclickAgent.onEvent(activity, "click_home_right");
    }

    @OnClick(R.id.search_input_ll)
    void clickSearch(View view) {
        // A non-empty keyword is passed to the search screen. Otherwise the hint is passed, or the
        // default prompt text if no hint is set.
        if (!Utils.isEmpty(tv_search_tips.getText().toString()))
            activity.skip(SearchActivity.class, tv_search_tips.getText().toString());
        else {
            String hint = (tv_search_tips.getHint() != null) ? tv_search_tips.getHint().toString() : "输入关键字找美食";
            activity.skip(SearchActivity.class, hint);
        }
    }
    /**
     * 是否刷新
     */
    public static class ChangeStatus {
        /**
         * Event object posted over EventBus. Of its fields, only refreshFlag is read in this file,
         * by onEventMainThread.
         */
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
}
