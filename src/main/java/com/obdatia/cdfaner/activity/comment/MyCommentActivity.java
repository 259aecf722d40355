/*
 * Shows the user's own comments in a paged list with pull-to-refresh and load-more on scroll.
 * doBusiness builds the title, adapter and refresh spinner and loads page 1. Both listeners then
 * call loadData, which posts the page number. On success it replaces the rows for page 1 or
 * appends them for later pages, then records currentPage. onDestroy cancels the request held in
 * mSubscription.
 */
package com.obdatia.cdfaner.activity.comment;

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

public class MyCommentActivity extends BaseActivity {

    @BindView(R.id.srl_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_list)
    protected RecyclerView recyclerView;
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;
    private ReplyCommentAdapter adapter;
    /**
     * Last page loaded successfully. Load-more asks for currentPage + 1, and only the success
     * callback moves it on, so after a failure the same page is asked for again.
     */
    private int currentPage = 1;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_my_comment_list;
    }

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("我的评论").back();
        adapter = new ReplyCommentAdapter(activity, new ArrayList<ReplyComment>(), false);

        // Moves the spinner's end position down by 50dp in pixels, for example 150px on a screen
        // with density 3.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.detail_liked);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Asks for the next page on top of what is loaded. Page 1 comes only from the first load
        // or a refresh.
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
                loadData(1);
            }
        });

        // The first load starts with a dialog. Later refreshes show only the swipe spinner.
        showDialog();
        loadData(1);

    }

    private void loadData(final int page) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", "" + page);
        // Flags the adapter as loading before the request. Both callbacks call loadFinish
        // afterwards.
        adapter.setIsLoading(true);
        mSubscription = ApiWrapper.getApiWrapper().getMyCommentList(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<List<ReplyComment>>() {
            @Override
            public void resultSuccess(ResultVo<List<ReplyComment>> vo, List<ReplyComment> data) {
                // Page 1 means a fresh list, so old rows are removed. If nothing comes back, the
                // empty layout is shown in place of the list.
                if (page == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.removeAll();
                    if (Utils.isEmpty(data)) {
                        MyCommentActivity.this.ll_no_content.setVisibility(View.VISIBLE);
                        MyCommentActivity.this.swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        MyCommentActivity.this.ll_no_content.setVisibility(View.GONE);
                        MyCommentActivity.this.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Set only after a reply succeeds, so a page counts as loaded only once its rows
                // have arrived.
                currentPage = page;
                adapter.addItems(data);
                adapter.loadFinish();
                // A page of fewer than 10 rows counts as the last one. For example, 7 rows turns
                // load-more off, while exactly 10 leaves it on, so one more request is made.
                if (data.size() < 10) {
                    adapter.setCanLoadMore(false);
                } else {
                    adapter.setCanLoadMore(true);
                }
            }

            @Override
            public boolean resultError(ResultVo<List<ReplyComment>> vo) {
                // On failure, stops the spinner and the loading state but keeps currentPage and
                // the rows already shown.
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadFinish();
                return false;
            }
        }));
    }

    /**
     * Each loadData call overwrites this, so it holds only the most recent request.
     */
    Subscription mSubscription;

    @Override
    protected void onDestroy() {
        // Cancels a pending request before the activity is torn down, so its callback does not
        // update views that are going away.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
