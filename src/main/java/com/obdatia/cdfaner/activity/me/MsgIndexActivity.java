/*
 * Shows the logged-in user's messages as a paged list with pull-to-refresh and load-more on
 * scroll. When showLoginActAndKill returns true, doBusiness stops early. Otherwise it builds the
 * title, adapter and recycler view, then loads page 1 behind a dialog. loadData posts the page
 * number and the stored uid to the message list API. On success it replaces the list for page 1 or
 * appends for later pages, shows or hides the empty view, records currentPage, and turns load-more
 * off when a page has fewer than ten items. The Subscription field holds the latest request and is
 * unsubscribed in onDestroy.
 */
package com.obdatia.cdfaner.activity.me;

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
import com.obdatia.cdfaner.adapter.MsgIndexAdapter;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.MsgIndexVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MsgIndexActivity extends BaseActivity {

    /**
     * The last page that loaded successfully. It changes only in the success callback, so a failed
     * load-more leaves it unchanged and the next attempt asks for the same page again.
     */
    private int currentPage = 1;

    private MsgIndexAdapter adapter;

    @BindView(R.id.srl_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rl_list)
    protected RecyclerView recyclerView;


    /**
     * Only the most recent request is held here. Each loadData call overwrites it, so onDestroy
     * can cancel only that one.
     */
    Subscription mSubscription;

    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;

    @Override
    public void doBusiness() {
        // When this returns true, the rest of setup is skipped: no adapter, listeners or load are
        // set up.
        if(SimpleUtils.showLoginActAndKill(activity)){
            return ;
        }
        new TitleBar(activity).setTitle(getTextRes(R.string.my_msg)).back();

        adapter = new MsgIndexAdapter(activity, new ArrayList<MsgIndexVo>());

        // Converts 50dp to pixels for the screen's density, for example 100px at density 2.0, so
        // the refresh spinner appears below the title bar area.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.detail_liked);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreListener(recyclerView, new SimpleRecyclerAdapter.OnLoadMoreListener(adapter) {
            @Override
            public void onLoadMore() {
                // This asks for currentPage + 1 without changing currentPage, which advances only
                // once that page arrives.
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

    public void loadData(final int page) {
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();

        // The uid is read from the "cdfaner_sp" preferences. It is left out of the request when
        // empty, so the request then carries only the page.
        String uid = new SpUtil(activity, "cdfaner_sp").getStringValue("cdfaner_uid");

        postParams.put("page", "" + page);

        if (!Utils.isEmpty(uid)) {
            postParams.put("uid", uid);
        }
        // The adapter is marked as loading before the request. Both callbacks call loadFinish to
        // clear that state again.
        adapter.setIsLoading(true);

        mSubscription= ApiWrapper.getApiWrapper().getMsgIndexList(activity, postParams)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<List<MsgIndexVo>>() {
                    @Override
                    public void resultSuccess(ResultVo<List<MsgIndexVo>> data, List<MsgIndexVo> result) {

                        // Page 1 clears the adapter before adding items, so a refresh replaces the
                        // list instead of appending to it. The empty view is toggled only on page
                        // 1, so an empty later page leaves the list visible.
                        if (page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                            adapter.removeAll();

                            if( Utils.isEmpty(result)){
                                ll_no_content.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            }else{
                                ll_no_content.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        currentPage = page;
                        adapter.addItems(result);
                        adapter.loadFinish();
                        // A short page is taken as the last one. For example, 7 items turn
                        // load-more off. A page of exactly 10 keeps it on, so a total of 20
                        // messages takes one more request that returns fewer items.
                        if (result.size() < 10) {
                            adapter.setCanLoadMore(false);
                        } else {
                            adapter.setCanLoadMore(true);
                        }

                    }

                    @Override
                    public boolean resultError(ResultVo<List<MsgIndexVo>> data) {
                        // On error the spinner and the loading state are cleared, but currentPage
                        // and the list stay as they were.
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.loadFinish();
                        return false;
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the callback from touching the views after the activity is destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_my_msg;
    }
}
