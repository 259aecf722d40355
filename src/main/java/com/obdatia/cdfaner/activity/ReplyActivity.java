/*
 * Shows a paged, pull-to-refresh list of reply comments fetched from the server. doBusiness wires
 * up the adapter, the refresh gesture and the scroll-to-end load-more listener, then requests page
 * 1. Every request goes through loadData, whose success callback replaces the list for page 1 and
 * appends to it for later pages. The current page number and the latest subscription are the state
 * shared between these callbacks, and onDestroy unsubscribes that subscription so a late response
 * no longer reaches the views.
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
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.ReplyCommentAdapter;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.ReplyComment;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ReplyActivity extends BaseActivity {
    @BindView(R.id.srl_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_list)
    protected RecyclerView recyclerView;
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;
    /**
     * Starts empty in doBusiness and is filled only by the loadData callbacks. loadData sets its
     * loading flag before each request, and both callbacks clear it with loadFinish.
     */
    private ReplyCommentAdapter adapter;
    /**
     * Last page that loaded successfully, starting at 1. It changes only in the success callback,
     * so a failed load-more asks for the same next page again.
     */
    private int currentPage = 1;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_my_comment_list;
    }

    @Override
    public void doBusiness() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("回复我的").back();

        adapter = new ReplyCommentAdapter(activity, new ArrayList<ReplyComment>(), true);

        // Converts 50 dp to pixels for the current screen density, e.g. 150 px at density 3.0, so
        // the refresh spinner's end offset is the same physical distance on every device.
        int swipeOften = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        swipeRefreshLayout.setProgressViewOffset(false, 0, swipeOften);
        swipeRefreshLayout.setColorSchemeResources(R.color.detail_liked);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Requests the page after the last loaded one. currentPage is not advanced here, only once
        // the response arrives.
        adapter.setLoadMoreListener(recyclerView, new SimpleRecyclerAdapter.OnLoadMoreListener(adapter) {
            @Override
            public void onLoadMore() {
                loadData(currentPage + 1);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // A refresh always restarts from page 1, and the page-1 branch of the success
                // callback drops the old items before adding new ones.
                loadData(1);
            }
        });
        showDialog();
        loadData(1);
    }

    /**
     * Holds only the most recent request. Each loadData call replaces the reference, so onDestroy
     * can cancel only that one.
     */
    Subscription mSubscription;

    private void loadData(final int page) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", "" + page);
        adapter.setIsLoading(true);
        mSubscription = ApiWrapper.getApiWrapper().getReplyCommentList(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<List<ReplyComment>>() {
                    @Override
                    public void resultSuccess(ResultVo<List<ReplyComment>> vo, List<ReplyComment> data) {
                        // Page 1 is a fresh load: old items are removed, and the empty-state view
                        // and the list swap visibility depending on whether any data came back.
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
                        // Recorded only after success, so the next load-more asks for the page
                        // after the one that actually loaded.
                        currentPage = page;
                        adapter.addItems(data);
                        adapter.loadFinish();
                        // A page with fewer than 10 items is treated as the last. For example, 7
                        // items turns load-more off, while exactly 10 keeps it on and allows one
                        // more request.
                        if (data.size() < 10)//没有更多数据啦
                            adapter.setCanLoadMore(false);
                        else
                            adapter.setCanLoadMore(true);
                    }

                    @Override
                    public boolean resultError(ResultVo<List<ReplyComment>> vo) {
                        // On failure the spinner and loading state are cleared, but currentPage
                        // and the items already shown stay as they were.
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.loadFinish();
                        return false;
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops a pending response from touching the adapter
        // and the bound views after the screen is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
