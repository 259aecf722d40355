/*
 * Shows a paged, pull-to-refresh list of articles driven by FindPresenter. initPresenterFirstLoad
 * creates the presenters, attaches this view, requests page 1 and then hands the cached result to
 * the presenter. The presenter calls back through the IHomeIndexView methods: refreshData replaces
 * the list, loadMoreData appends to it, and onLoadNull shows the empty view. currentPage is
 * advanced before each load-more request and then set from the page the presenter reports. The
 * fragment registers with EventBus in init and unregisters in onDestroy, and a back-to-top button
 * appears once the list has scrolled past its first items.
 */
package com.obdatia.cdfaner.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.FindAdapter;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.FindPresenter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.MainPresenter;
import com.obdatia.cdfaner.mvp.view.IHomeIndexView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.itemdivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends SimpleListFragment implements IHomeIndexView<Article> {

    private MainPresenter mainPresenter;
    private FindPresenter findPresenter;
    /**
     * Created in getLayoutManager and kept so the scroll listener and backToTop can read and move
     * positions. Both rely on getLayoutManager having run first.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(activity);
        return linearLayoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.colorf4).sizeResId(R.dimen.divider_width).build();
        return itemDecoration;
    }

    @Override
    protected void initAdapter() {
        // Starts with an empty list; items arrive only through refreshData and loadMoreData.
        adapter = new FindAdapter(activity, new ArrayList<Article>());
        adapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // The cast relies on the adapter holding Article items, and a null item is
                // ignored.
                Article article = (Article) data;
                if (article == null) return;
                mainPresenter.skip2Detail(article);

                // A link containing "topic" in any letter case counts as a topic click. An empty
                // link or any other link counts as an article click, so ".../Topic/12" logs
                // click_topic_infohome.
                if (!Utils.isEmpty(article.getLink()) && article.getLink().toLowerCase().contains("topic"))
                    DataMonitorUtils.putEvent(activity, "click_topic_infohome");
                else
                    DataMonitorUtils.putEvent(activity, "click_article_infohome");

                // Items with show_type 3 log an extra promotion event on top of the topic or
                // article event.
                if (article.getShow_type() == 3) {
                    DataMonitorUtils.putEvent(activity, "click_promote_info");
                }
            }
        });
    }

    @Override
    protected void init() {
        // This registration pairs with the unregister in onDestroy and is what lets
        // onEventMainThread receive refresh events.
        EventBus.getDefault().register(this);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If the first visible position is 9, the button shows; at 8 it hides. So the
                // button appears once nine items have scrolled above the top.
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstPosition > 8) {
                    iv_back_to_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_to_top.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initPresenterFirstLoad() {
        // Moves the refresh spinner down by 50dp converted to pixels for the screen density, which
        // is 150 px at density 3.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.detail_liked);
        presenter = new FindPresenter(activity);
        mainPresenter = new MainPresenter(activity);
        // presenter is the base-class field, and findPresenter keeps the typed reference to the
        // same object.
        findPresenter = (FindPresenter) presenter;
        findPresenter.attachView(this);
        // The cache is read only after page 1 has been requested.
        onRefreshHandle();
        // The cache key must match whatever stores the find data. A null value from the cache is
        // passed on to doCacheData unchanged.
        ResultVo<BaseListVo<Article>> resultVo = (ResultVo<BaseListVo<Article>>) SimpleCache.get(activity).getAsObject("cdfaner_find_cache");
        findPresenter.doCacheData(resultVo);
    }

    public void onEventMainThread(MainFragment.ChangeStatus event) {
        // Only events with the refresh flag act. They show a loading dialog and remove any header
        // at position 0 so the reloaded list starts without it, then reload page 1.
        if (event.isRefreshFlag()) { // 刷新
            activity.showDialog();
            if (adapter.isHeaderView(0))
                adapter.removeHeader();
            onRefreshHandle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefreshHandle() {
        // Jumps to the top, shows the spinner and always requests page 1, whatever currentPage
        // holds.
        recyclerView.scrollToPosition(0);
        swipeRefreshLayout.setRefreshing(true);
        findPresenter.loadFindData(1);
    }

    @Override
    protected void onLoadMoreHandle() {
        // The pre-increment asks for the next page and advances currentPage in one step, so 2
        // becomes a request for page 3. loadMoreData later sets currentPage to the page the
        // presenter reports.
        findPresenter.loadFindData(++currentPage);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }

    @Override
    public void onLoadStart() {
        doLoadStart();
        // The empty view is hidden at the start of each load, so it shows again only if onLoadNull
        // fires.
        ll_no_content.setVisibility(View.GONE);
    }

    @Override
    public void onLoadEnd() {
        doLoadEnd();
    }

    @Override
    public void onLoadError(String error) {
        activity.toast(error);
        doLoadError();
    }

    @Override
    public void onLoadNull() {
        // An empty result clears the list, hides the footer and shows the no-content view.
        adapter.removeAll();
        adapter.setNoMoreDataHideFooter();
        ll_no_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData(int page, List<Article> dataList) {
        // Makes the list visible, then replaces its whole content and resets currentPage to the
        // reported page.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        currentPage = page;
        adapter.removeAll();
        adapter.addItems(dataList);
    }

    @Override
    public void loadMoreData(int page, List<Article> dataList) {
        currentPage = page;
        adapter.addItems(dataList);
    }

    @Override
    public void showPushWindow(Article article) {
    }

    @OnClick(R.id.iv_back_to_top)
    void backToTop() {
        // Jumps to position 10 first, then smooth-scrolls to 0, so the animation covers at most
        // ten items instead of the whole list.
        linearLayoutManager.scrollToPositionWithOffset(10, 0);
        getRecyclerView().smoothScrollToPosition(0);
        // The button is hidden 200 ms after the scroll starts.
        iv_back_to_top.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_back_to_top.setVisibility(View.GONE);
            }
        }, 200);
    }

    @OnClick(R.id.fl_search)
    void clickSearch() {
    }

    @BindView(R.id.iv_back_to_top)
    ImageView iv_back_to_top;

    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;
}
