/*
 * Shows a paged article list that TagListPresenter fills through the IRecyclerListView callbacks,
 * which hand pages and errors to the inherited SimpleListActivity helpers. Whether keyWord is
 * null, fixed once in init, picks the presenter call for refresh and load-more and what a tapped
 * item opens. A scroll listener shows a back-to-top button once the list has moved past its first
 * rows, and tapping the button jumps back and hides it.
 */
package com.obdatia.cdfaner.activity.search;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.Main2Adapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.TagListPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.widget.TitleBar;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists articles for one tag through TagListPresenter. Extra "0" is the title and extra "1" is the
 * tag id; search's circle "more" gives the extra "key_word" instead, and the keyword's circle posts are listed, a post opening by its link.
 */
public class TagListActivity extends SimpleListActivity<Article> implements IRecyclerListView<Article> {

    @ViewInject(R.id.iv_back_to_top)
    private ImageView iv_back_to_top;

    private TagListPresenter tagListPresenter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Tag id from extra "1", used only when keyWord is null.
     */
    private String id;

    /**
     * When non-null, switches loading and item clicks to circle-post mode.
     */
    private String keyWord;

    @Override
    protected void init() {
        keyWord = getVo("key_word");
        String title = keyWord != null ? keyWord : (String) getVo("0");
        id = (String) getVo("1");
        new TitleBar(activity).setTitle(title).back();
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shown once the first visible position is 5 or more, that is, from the sixth row
                // on. linearLayoutManager is assigned in getLayoutManager.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 4)
                    iv_back_to_top.setVisibility(View.VISIBLE);
                else
                    iv_back_to_top.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initAdapter() {
        adapter = new Main2Adapter(activity, new ArrayList<Article>());
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new TagListPresenter(activity);
        presenter.attachView(this);
        // Typed reference used by onRefreshHandle and onLoadMoreHandle for the presenter's loading
        // calls.
        tagListPresenter = (TagListPresenter) presenter;
        // The loading dialog is shown before the first page is requested.
        activity.showDialog();
        onRefreshHandle();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this.getActivity())
                .colorResId(R.color.colorf4)
                .sizeResId(R.dimen.divider_width)
                .build();
        return itemDecoration;
    }

    @Override
    protected void onRefreshHandle() {
        // A refresh always requests page 1, in whichever mode keyWord selects.
        if (keyWord != null) tagListPresenter.loadMoreCircleList(1, keyWord);
        else tagListPresenter.loadData(1, id);
    }

    @Override
    protected void onLoadMoreHandle() {
        // currentPage is incremented before the call, so with currentPage at 1 the request is for
        // page 2.
        if (keyWord != null) tagListPresenter.loadMoreCircleList(++currentPage, keyWord);
        else tagListPresenter.loadData(++currentPage, id);
    }

    @Override
    protected void onClickItem(int position, Object data) {
        Article article = (Article) data;
        // A null item is ignored. In keyword mode the link opens through the router with the
        // article title; otherwise DetailActivity receives the article id.
        if (article != null && keyWord != null)
            SimpleRouterUtils.openUrl(activity, article.getLink(), article.getTitle());
        else if (article != null)
            activity.skip(DetailActivity.class, article.getId());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(activity);
        return linearLayoutManager;
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_tag_subject;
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
        // The message is toasted before the base class handles the error state.
        activity.toast(msg);
        doLoadError();
    }

    @Override
    public void onLoadNull() {

    }

    @Override
    public void refreshData(int page, List<Article> data) {
        doRefresh(page, data);
    }

    @Override
    public void loadMoreData(int page, List<Article> data) {
        doLoadMore(page, data);
    }

    @Override
    public void getNoMoreData() {
        // Marks the adapter as having no further pages.
        adapter.setNoMoreData();
    }

    @OnClick(R.id.iv_back_to_top)
    void backToTop(View v) {
        getRecyclerView().scrollToPosition(0);
        // The button is hidden 200 ms after the jump, through a Handler created on the thread that
        // handles the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_back_to_top.setVisibility(View.GONE);
            }
        }, 200);
    }

}
