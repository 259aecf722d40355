/*
 * Shows the paged list from getLikedList, with pull-to-refresh and load-more. loadData(page)
 * fetches one page: page 1 replaces the list and switches between the list and the empty view, and
 * any other page appends. currentPage records the last page loaded successfully, and load-more
 * always asks for the one after it. A failed request therefore leaves currentPage unchanged, and
 * the same page is requested again. mSubscription holds the latest request so onDestroy can cancel
 * it.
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
import com.obdatia.cdfaner.adapter.LikedAdapter;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class LikedActivity extends BaseActivity {
    @BindView(R.id.srl_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_list)
    protected RecyclerView recyclerView;
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;

    private LikedAdapter adapter;

    /**
     * Last page loaded successfully; load-more requests currentPage + 1.
     */
    private int currentPage = 1;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_my_comment_list;
    }

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("喜欢我的").back();
        adapter = new LikedAdapter(activity, new ArrayList<LikedAdapter.LikedInfo>());
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.detail_liked);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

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
        showDialog();
        loadData(1);
    }

    /**
     * page is final so the callbacks can compare it with 1 and store it in currentPage.
     */
    private void loadData(final int page) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", page + "");
        adapter.setIsLoading(true);
        mSubscription = ApiWrapper.getApiWrapper().getLikedList(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<BaseListVo<LikedAdapter.LikedInfo>>() {
                    @Override
                    public void resultSuccess(ResultVo<BaseListVo<LikedAdapter.LikedInfo>> vo, BaseListVo<LikedAdapter.LikedInfo> data) {
                        List<LikedAdapter.LikedInfo> dataList = data.getList();
                        if (page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.removeAll();
                            // On page 1, an empty result hides the list and shows ll_no_content; a
                            // non-empty one shows the list again.
                            if (Utils.isEmpty(dataList)) {
                                ll_no_content.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            } else {
                                ll_no_content.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // Trace: page 1 with 10 items sets currentPage to 1 and keeps load-more
                        // on. The next load asks for page 2; with 3 items it appends them, sets
                        // currentPage to 2 and turns load-more off, since fewer than 10 marks the
                        // last page.
                        currentPage = page;
                        adapter.addItems(dataList);
                        adapter.loadFinish();
                        if (dataList.size() < 10) {
                            adapter.setCanLoadMore(false);
                        } else {
                            adapter.setCanLoadMore(true);
                        }
                    }

                    @Override
                    public boolean resultError(ResultVo<BaseListVo<LikedAdapter.LikedInfo>> vo) {
                        // can-load-more keeps its previous value after an error, so a failed
                        // load-more can be retried by scrolling.
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.loadFinish();
                        return false;
                    }
                }));

    }

    Subscription mSubscription;

    @Override
    protected void onDestroy() {
        // Cancels the latest request so a late page does not update views that are being torn
        // down.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
