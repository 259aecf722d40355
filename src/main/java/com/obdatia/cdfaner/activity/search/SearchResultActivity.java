/*
 * Shows paged search results for one keyword and lets the user search again from the same screen.
 * SimpleListActivity drives the list through the hooks overridden here, and SearchResultPresenter
 * fetches pages and answers through ISearchResultView. The load, refresh, more and no-more
 * callbacks pass straight to the base class helpers, existSearchData toggles a no-result banner,
 * and showStoreAndCircle rebuilds a list header of matching stores and circle posts. The keyword
 * field is the shared state: it comes from the launch value, is replaced by each new search, and
 * is sent with every page request and with the header's more links.
 */
package com.obdatia.cdfaner.activity.search;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.SearchCommonAdapter;
import com.obdatia.cdfaner.fragment.SearchFragment;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.SearchResultPresenter;
import com.obdatia.cdfaner.mvp.view.ISearchResultView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.SearchResultVo;
import com.obdatia.cdfaner.vo.StoreVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：搜索结果
 */
public class SearchResultActivity extends SimpleListActivity<Article> implements ISearchResultView<Article> {
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * Created in init and used by addStoreView to format each store's distance, so building the
     * header relies on init having run first.
     */
    private BaiduLocUtils locUtils;

    private SearchResultPresenter resultPresenter;
    /**
     * Current search term; a new search overwrites it before refreshing, so later load-more calls
     * and the more links also use the new term.
     */
    private String keyword;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
    @OnClick(R.id.tv_btn)
    void clickSearch() {
        String searchWord = et_search_content.getText().toString();
        // An empty entry only shows a hint toast. A non-empty one is saved to history, a
        // RefreshHistory event is posted on EventBus for subscribers to reload their history, and
        // the list reloads from page 1.
        if (!Utils.isEmpty(searchWord)) {
            SearchFragment.saveSearchHistory(activity, searchWord);
            EventBus.getDefault().post(new SearchFragment.RefreshHistory("refresh"));

            // The keyword must be set before onRefreshHandle, because that method reads it for the
            // request.
            keyword = searchWord;
            activity.showDialog();
            onRefreshHandle();
            Utils.hideKeyboard(activity);

            DataMonitorUtils.putEvent(activity, "input_all_search",null,keyword);

        } else {
            toast(activity.getTextRes(R.string.search_null_string));
        }
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void init() {
        // The launching screen passes the keyword as the value under "0"; it also fills the search
        // box so the user can edit and resubmit it.
        keyword = (String) getVo("0");
        et_search_content.setText(keyword);
        et_search_content.setFocusable(true);
        locUtils = new BaiduLocUtils(activity);

        DataMonitorUtils.putEvent(activity, "input_all_search",null,keyword);
    }

    @Override
    protected void initAdapter() {
        adapter = new SearchCommonAdapter(activity, new ArrayList<Article>());
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new SearchResultPresenter(activity);
        presenter.attachView(this);
        // Keeps a typed reference so the refresh and load-more handlers can call loadData without
        // casting each time.
        resultPresenter = ((SearchResultPresenter) presenter);

        activity.showDialog();
        onRefreshHandle();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        resultPresenter.loadData(keyword, 1);
    }

    @Override
    protected void onLoadMoreHandle() {
        // Pre-increment advances the page before the request: with currentPage at 1, this asks for
        // page 2 and leaves currentPage at 2.
        resultPresenter.loadData(keyword, ++currentPage);
    }

    @Override
    protected void onClickItem(int position, Object data) {
        // The cast relies on the adapter holding only Article items; a null item is ignored
        // instead of opening a detail page.
        Article article = (Article) data;
        if (article != null) {
            activity.skip(DetailActivity.class, article.getId());
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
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
    public void onLoadNull() {
    }

    @Override
    public void refreshData(int currentPage, List<Article> data) {
        doRefresh(currentPage, data);
    }

    @Override
    public void loadMoreData(int currentPage, List<Article> data) {
        doLoadMore(currentPage, data);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }

    @Override
    public void existSearchData(int nums) {
        // Zero matches shows the hint banner with a fixed background colour; any other count hides
        // it entirely.
        if (nums == 0) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setBackgroundColor(Color.parseColor("#ff663d"));
        } else {
            tv_hint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStoreAndCircle(SearchResultVo.CommonSearchVo<StoreVo> store,
                                   SearchResultVo.CommonSearchVo<Article> circle,
                                   List<Article> articles) {
        // When both groups are null the header is dropped altogether, even if articles exist.
        // Otherwise it is rebuilt, and a group that is present but has an empty list adds no rows.
        if (store == null && circle == null) {
            adapter.removeHeader();
        } else {
            LinearLayout headerView;

            // An existing header is cleared and refilled instead of creating a new LinearLayout
            // each time results arrive.
            if (adapter.getHeaderView() == null) {
                headerView = new LinearLayout(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                headerView.setOrientation(LinearLayout.VERTICAL);
                headerView.setLayoutParams(params);
            } else {
                headerView = (LinearLayout) adapter.getHeaderView();
                headerView.removeAllViews();
            }

            if (store != null && !Utils.isEmpty(store.getList())) {
                for (int i = 0; i < store.getList().size(); i++) {
                    // Each row gets its index and the group size so only the first row turns on
                    // the group's title block and only the last turns on the closing divider.
                    addStoreView(store, headerView, i, store.getList().size());
                }
            }
            if (circle != null && !Utils.isEmpty(circle.getList())) {
                for (int i = 0; i < circle.getList().size(); i++) {
                    addCircleView(circle, headerView, i, circle.getList().size());
                }
            }
            // The article section title is added only when the page has articles, placing it after
            // the store and circle rows and before the list items.
            if (!Utils.isEmpty(articles)) {
                View articleTitleView = activity.makeView(R.layout.layout_search_common_title);
                headerView.addView(articleTitleView);
            }
            adapter.addHeader(headerView);
        }
    }

    /**
     * Builds one circle-post row and appends it to the header. With size 3, index 0 turns on the
     * title block, index 2 turns on the bottom line, and index 1 changes neither.
     */
    private void addCircleView(SearchResultVo.CommonSearchVo<Article> circle, LinearLayout headerView, int i, int size) {
        final Article article = circle.getList().get(i);
        View topicView = activity.makeView(R.layout.layout_search_fan_circle);
        RelativeLayout circle_more_rl = (RelativeLayout) topicView.findViewById(R.id.circle_more_rl);
        TextView topic_tips_tv = (TextView) topicView.findViewById(R.id.circle_tips_tv);
        ImageView pic_iv = (ImageView) topicView.findViewById(R.id.pic_iv);
        TextView title_tv = (TextView) topicView.findViewById(R.id.title_tv);
        TextView intro_tv = (TextView) topicView.findViewById(R.id.intro_tv);
        TextView more_tv = (TextView) topicView.findViewById(R.id.more_tv);
        View line_view = topicView.findViewById(R.id.last_line_view);

        topic_tips_tv.setText(circle.getTitle());
        if (i == 0) {
            circle_more_rl.setVisibility(View.VISIBLE);
        }
        if (i == size - 1) {
            line_view.setVisibility(View.VISIBLE);
        }

        // A more flag of 1 shows the more link, which opens TagListActivity with the current
        // keyword under "key_word" and logs a click event; any other value leaves the link as
        // inflated.
        if (circle.getMore() == 1) {
            more_tv.setVisibility(View.VISIBLE);
            more_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, TagListActivity.class);
                    intent.putExtra("key_word", keyword);
                    startActivity(intent);

                    DataMonitorUtils.putEvent(activity, "click_search_foodcircle");
                }
            });
        }
        SimpleUtils.glideLoadViewDp(article.getThumb(), pic_iv, 96, 64);
        RelativeLayout topic_rl = (RelativeLayout) topicView.findViewById(R.id.topic_rl);
        title_tv.setText(article.getTitle());

        intro_tv.setText(article.getDesc());
        topic_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row hands the article's link and title to the router, instead of
                // opening DetailActivity as list items do.
                SimpleRouterUtils.openUrl(activity, article.getLink(), article.getTitle());
            }
        });
        headerView.addView(topicView);
    }

    /**
     * Builds one store row the same way as addCircleView: the first index turns on the group
     * header and the last turns on the bottom line. When the more flag is 1, the more link opens
     * SearchStoreListActivity with the keyword.
     */
    private void addStoreView(SearchResultVo.CommonSearchVo<StoreVo> store, LinearLayout headerView, int i, int size) {
        final StoreVo storeVo = store.getList().get(i);
        View storeView = activity.makeView(R.layout.layout_search_store);
        RelativeLayout store_more_rl = (RelativeLayout) storeView.findViewById(R.id.store_more_rl);
        RelativeLayout store_rl = (RelativeLayout) storeView.findViewById(R.id.store_rl);
        TextView store_tips_tv = (TextView) storeView.findViewById(R.id.store_tips_tv);
        TextView more_tv = (TextView) storeView.findViewById(R.id.more_tv);
        final ImageView iv_thumb = (ImageView) storeView.findViewById(R.id.iv_thumb);
        TextView tv_name = (TextView) storeView.findViewById(R.id.tv_name);
        TextView tv_point = (TextView) storeView.findViewById(R.id.tv_point);
        TextView tv_price = (TextView) storeView.findViewById(R.id.tv_price);
        TextView tv_tags = (TextView) storeView.findViewById(R.id.tv_tags);
        ImageView iv_fan_hint = (ImageView) storeView.findViewById(R.id.iv_fan_hint);
        TextView tv_distance = (TextView) storeView.findViewById(R.id.tv_distance);
        View line_view = storeView.findViewById(R.id.last_line_view);

        if (i == 0) {
            store_more_rl.setVisibility(View.VISIBLE);
        }
        if (i == size - 1) {
            line_view.setVisibility(View.VISIBLE);
        }

        if (store.getMore() == 1) {
            more_tv.setVisibility(View.VISIBLE);
            more_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skip(SearchStoreListActivity.class, keyword);
                }
            });
        }

        // Each tag title is followed by the same separator character, the last one included; with
        // no tags the text view keeps its inflated text.
        if (!Utils.isEmpty(storeVo.getTags())) {
            StringBuilder builder = new StringBuilder();
            for (int m = 0; m < storeVo.getTags().size(); m++) {
                builder.append(storeVo.getTags().get(m).getTitle() + "\b");
            }
            tv_tags.setText(builder.toString());
        }
        store_tips_tv.setText(store.getTitle());
        tv_name.setText(storeVo.getTitle());
        tv_point.setText(storeVo.getStar());
        // The price is hidden for an empty spending value; otherwise it gets a currency prefix and
        // a per-person suffix, so 50 becomes ¥50/人.
        if (Utils.isEmpty(storeVo.getSpending())) {
            tv_price.setVisibility(View.GONE);
        } else {
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText("¥" + storeVo.getSpending() + "/人");
        }
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // between stores with and without the flag.
        if (storeVo.getIs_cdfer() == 1) {
            iv_fan_hint.setVisibility(View.VISIBLE);
        } else {
            iv_fan_hint.setVisibility(View.INVISIBLE);
        }
        // The distance is computed by locUtils from the store's longitude and latitude.
        tv_distance.setText(locUtils.getDistance(storeVo.getLon(), storeVo.getLat()));
        SimpleUtils.glideLoadViewDp(storeVo.getThumb(), iv_thumb, 64, 64);
        store_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleRouterUtils.openUrl(activity, storeVo.getLink(), storeVo.getTitle());
            }
        });
        headerView.addView(storeView);
    }
}
