/*
 * Lists recommended stores fetched with getGoodStoresRecommend, with pull-to-refresh and more
 * pages loaded on scroll. doBusiness sets up the spinner, layout manager, adapter and the two
 * callbacks, then shows the dialog and loads page 1. All requests run through loadData. Page 1
 * clears the adapter and switches between the empty view and the list, while higher pages add to
 * the end. currentPage changes only when a response succeeds, and onDestroy cancels the one
 * subscription kept from the latest request.
 */
package com.obdatia.cdfaner.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.adapter.StoreRecommendAdapter;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.GoodStoresRecommendVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class GoodStoresRecommendActivity extends BaseActivity {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rl_list)
    RecyclerView recyclerView;

    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;

    private StoreRecommendAdapter adapter;

    /**
     * Overwritten on each loadData call, so onDestroy can cancel only the newest request.
     */
    Subscription mSubscription;

    /**
     * Highest page received so far; it starts at 1 to match the first request in doBusiness.
     */
    private int currentPage = 1;

    @Override
    public void doBusiness() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("好店推荐").back();

        // End offset of the refresh spinner: 50 dp in pixels, for example 150 px at a density of
        // 3.0.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                50, getResources().getDisplayMetrics()));

        swipeRefreshLayout.setColorSchemeResources(R.color.detail_liked);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(mLayoutManager);

        // Created before setAdapter and setLoadMoreListener, since both need it; the list starts
        // empty.
        adapter = new StoreRecommendAdapter(activity, new ArrayList<GoodStoresRecommendVo>());
        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreListener(recyclerView, new SimpleRecyclerAdapter.OnLoadMoreListener(adapter) {

            @Override
            public void onLoadMore() {
                // After page 2 succeeds this asks for page 3; after a failure it asks for the same
                // page again.
                loadData(currentPage + 1);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Page 1 means a full reload: resultSuccess empties the adapter before adding the
                // new items.
                swipeRefreshLayout.setRefreshing(true);
                loadData(1);
            }
        });
        showDialog();
        loadData(1);
    }

    public void loadData(final int page) {

        SpUtil sps = new SpUtil(activity, "cdfaner_sp");
        String uid = sps.getStringValue("cdfaner_uid");

        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", page + "");
        // The uid is added only when the stored value is non-empty; otherwise the request carries
        // just the page.
        if (!Utils.isEmpty(uid)) {
            params.put("uid", uid);
        }

        // Paired with loadFinish, which both callbacks below call once the response or error comes
        // in.
        adapter.setIsLoading(true);
        mSubscription = ApiWrapper.getApiWrapper().getGoodStoresRecommend(activity, params).subscribe(
                SimpleHttpUtils.retrofitLoadSubscriber(activity,
                        new SimpleHttpUtils.ISimpleResultCallback<List<GoodStoresRecommendVo>>() {

                            @Override
                            public void resultSuccess(ResultVo<List<GoodStoresRecommendVo>> vo, List<GoodStoresRecommendVo> data) {

                                // Visibility is decided by the first page alone: an empty page 1
                                // shows ll_no_content and hides the refresh layout, while later
                                // pages only append.
                                if (page == 1) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    adapter.removeAll();
                                    if (Utils.isEmpty(data)) {
                                        ll_no_content.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setVisibility(View.GONE);
                                    } else {
                                        ll_no_content.setVisibility(View.GONE);
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Updated only on success, after the page check, so it never
                                // points at a page that failed.
                                currentPage = page;
                                adapter.addItems(data);

                                adapter.loadFinish();
                                // A page shorter than 10 items ends paging: 4 items disables
                                // load-more, and a full 10 enables it again.
                                if (data.size() < 10) {
                                    adapter.setCanLoadMore(false);
                                } else {
                                    adapter.setCanLoadMore(true);
                                }

                            }

                            @Override
                            public boolean resultError(ResultVo<List<GoodStoresRecommendVo>> vo) {
                                // Errors stop the spinner and end loading, but leave the items,
                                // visibility and currentPage untouched.
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.loadFinish();
                                return false;
                            }
                        })
        );
    }
    @Override
    protected void onDestroy() {
        // Unsubscribes a still-running request so its callbacks are not delivered after the
        // activity is destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        // This layout must hold srl_refresh, rl_list and ll_no_content, which the binding class
        // looks up.
        return R.layout.activity_store_recommend;
    }



}
