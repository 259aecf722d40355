/*
 * Shows the food home feed as a paged list: the base list fragment calls the load hooks here,
 * which ask MainFoodPresenter for pages, and the presenter answers through the view callbacks that
 * hand results back to the base helpers. A cached home response is shown first when present, and a
 * network refresh follows. The presenter can also supply a header with banner and features, a push
 * window and a once-a-day swing image. The layout manager built in getLayoutManager is shared by
 * the scroll listener and the back-to-top click.
 */
package com.obdatia.cdfaner.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.ShowGuideActivity;
import com.obdatia.cdfaner.activity.SwingActivity;
import com.obdatia.cdfaner.activity.search.SearchActivity;
import com.obdatia.cdfaner.adapter.MainFoodAdapter;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.MainFoodPresenter;
import com.obdatia.cdfaner.mvp.view.IHomeFoodView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.MainVo;
import com.obdatia.cdfaner.widget.SmoothLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainFoodFragment extends SimpleListFragment implements IHomeFoodView<Article> {

    private MainFoodPresenter mainFoodPresenter;

    private LinearLayoutManager linearLayoutManager;

    @BindView(R.id.iv_back_to_top)
    ImageView iv_back_to_top;

    SpUtil sp;

    private boolean isClickDialog = false;

    //加载开始
    @Override
    public void onLoadStart() {
        // Load callbacks come from the presenter and forward to the base class helpers, which own
        // the spinner, footer and page bookkeeping.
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
        // An empty result clears every row and hides the footer so no load-more row stays behind.
        adapter.removeAll();
        adapter.setNoMoreDataHideFooter();
    }

    //刷新数据
    @Override
    public void refreshData(int page, List<Article> dataList) {
        doRefresh(page, dataList);
    }

    //加载更多数据
    @Override
    public void loadMoreData(int page, List<Article> dataList) {
        doLoadMore(page, dataList);
    }

    //没有更多数据了
    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_main;
    }

    @Override
    protected void init() {
        // The back-to-top button is shown only once the first visible row is past position 8, so
        // it appears from the tenth row down and hides again near the top.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (linearLayoutManager.findFirstVisibleItemPosition() > 8) {
                    iv_back_to_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_to_top.setVisibility(View.GONE);
                }
            }
        });

        // The guide flag is cleared inside the timer callback, after the guide opens, so the guide
        // comes up again on a later launch if the fragment goes away within the 500 ms delay.
        sp = new SpUtil(activity, "cdfaner_sp");
        if (sp.getBoolValue("cdfaner_first_index_food_hint")) {
            Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    activity.skip(ShowGuideActivity.class, R.drawable.bg_hint_index1);
                    sp.setValue("cdfaner_first_index_food_hint", false);
                }
            });
        }
    }

    @Override
    protected void initAdapter() {
        // The adapter starts with an empty list; rows arrive later through refreshData and
        // loadMoreData.
        adapter = new MainFoodAdapter(activity, new ArrayList<Article>());
        adapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // The click payload is cast to Article, and a null payload is skipped rather than
                // opening a detail page.
                Article article = (Article) data;
                if (article != null) {
                    mainFoodPresenter.skip2Detail(article);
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
        presenter = new MainFoodPresenter(activity);
        // The typed reference is kept because the base field only exposes the generic presenter,
        // and the calls below need MainFoodPresenter methods.
        mainFoodPresenter = (MainFoodPresenter) presenter;
        presenter.attachView(this);

        String cache = SimpleCache.get(CdferApplication.getInstance()).getAsString("cdfaner_home_food_cache");
        // With no cached text the network refresh starts at once; otherwise the cache is drawn
        // first and the refresh is delayed 100 ms so the cached rows are on screen before the
        // spinner and the reload begin.
        if (TextUtils.isEmpty(cache)) {
            onRefreshHandle();

        } else {
            mainFoodPresenter.doCacheData(cache);

            Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    onRefreshHandle();
                }
            });
        }

    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        // Page 1 is always requested from the top; the second argument is 0 here, while the
        // header's refresh button passes 1.
        recyclerView.scrollToPosition(0);
        swipeRefreshLayout.setRefreshing(true);
        mainFoodPresenter.loadHomeIndexData(1, 0);
    }

    @Override
    protected void onLoadMoreHandle() {
        // Pre-increment: with currentPage at 1 this requests page 2, and currentPage is already 2
        // while the request is in flight.
        mainFoodPresenter.loadHomeIndexData(++currentPage, 0);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Stored in a field because the scroll listener and backToTop read it; both need this
        // method to have run first.
        linearLayoutManager = new SmoothLinearLayoutManager(activity);
        return linearLayoutManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showPushWindow(Article pushAd) {
        mainFoodPresenter.pushWindowShowed(pushAd);
    }

    @OnClick(R.id.iv_back_to_top)
    void backToTop() {
        // Jumping to row 5 first means the smooth scroll only animates across five rows instead of
        // the whole feed.
        linearLayoutManager.scrollToPositionWithOffset(5, 0);
        getRecyclerView().smoothScrollToPosition(0);

        // The button is hidden 200 ms later, after the scroll listener has had a chance to update
        // it during the jump.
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

    @Override
    public void showBannerAndFeatures(List<Article.Tab> bannerList, MainVo.Card card) {
        // Without banners no header is built or attached, and any header the adapter already holds
        // is left untouched.
        if (!Utils.isEmpty(bannerList)) {
            View headerView;
            // An existing header is reused so later refreshes refill the same view instead of
            // inflating another.
            if (adapter.getHeaderView() == null) {
                headerView = activity.makeView(R.layout.layout_home_header);
            } else
                headerView = adapter.getHeaderView();

            mainFoodPresenter.displayBanner(headerView, bannerList);
            mainFoodPresenter.displayFeatures(headerView, card);

            LinearLayout ll_refresh_data = (LinearLayout) headerView.findViewById(R.id.ll_refresh_data);
            ll_refresh_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showDialog();
                    mainFoodPresenter.loadHomeIndexData(1, 1);
                }
            });

            adapter.addHeader(headerView);
            adapter.setParallaxHeader(recyclerView);// 设置headerview添加图片轮播属性
        }
    }

    @Override
    public void showSwingWindow(MainVo.Sign sign) {
        if (!Utils.isEmpty(sign.getImage())) {
            SpUtil sp = new SpUtil(activity, "cdfaner_sp");
            String day = sp.getStringValue("cdfaner_show_swing");
            // input_time is in seconds; appending "000" makes it a millisecond string, e.g. 1500
            // becomes "1500000", which is then formatted as a day.
            String today = Utils.formatTime(sign.getInput_time() + "000", "yyyy-MM-dd");

            // Comparing stored and current day strings limits the swing screen to once per
            // formatted day; the day is saved before the screen opens.
            if (!day.equals(today)) {
                sp.setValue("cdfaner_show_swing", today);
                activity.skip(SwingActivity.class, sign.getImage());
            }
        }
    }
}
