/*
 * Shows a paged list of system notices with pull-to-refresh and load-more. doBusiness wires the
 * adapter and listeners and then loads page 1 under a loading dialog. loadData posts the page
 * number, plus the stored uid when there is one. The success callback rebuilds the list for page
 * 1, appends for other pages, and uses the page size to decide whether more can load. currentPage
 * and mSubscription are shared between the callbacks, and onDestroy cancels the last request.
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
import com.obdatia.cdfaner.adapter.SystemMsgAdapter;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.MsgIndexVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 功能：系统通知
 */
public class SystemMsgActivity extends BaseActivity {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout swipeRefreshLayout;  //下拉刷新控件
    @BindView(R.id.rl_list)
    RecyclerView recyclerView;              //消息列表
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;             //空列表布局

    private SystemMsgAdapter adapter;       //消息列表适配器
    /**
     * Changed only in the success callback, so after a failed load-more the next attempt asks for
     * the same page again.
     */
    private int currentPage = 1;            //当前数据页码

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_my_msg;
    }

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("系统通知").back();

        adapter = new SystemMsgAdapter(activity, new ArrayList<MsgIndexVo>());
        // Sets the spinner's end offset to 50 dp in pixels so it stops lower on the screen.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.detail_liked);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreListener(recyclerView, new SimpleRecyclerAdapter.OnLoadMoreListener(adapter) {
            @Override
            public void onLoadMore() {
                // Always asks for the page after the last one that loaded successfully.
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

        showDialog();//显示加载中对话框
        loadData(1);//加载数据
    }

    /**
     * Holds only the most recent request, because each loadData call overwrites it.
     */
    Subscription mSubscription;
    public void loadData(final int page) {
        // The uid comes from the "cdfaner_sp" preferences and is sent only when non-empty, so
        // without one the request carries just the page number.
        String uid = new SpUtil(activity, "cdfaner_sp")
                .getStringValue("cdfaner_uid");
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", "" + page);
        if (!Utils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        // Marks the adapter as loading; both the success and error callbacks call loadFinish to
        // end that state.
        adapter.setIsLoading(true);
        mSubscription = ApiWrapper.getApiWrapper()
                .getSystemMsgList(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<List<MsgIndexVo>>() {
                    @Override
                    public void resultSuccess(ResultVo<List<MsgIndexVo>> vo, List<MsgIndexVo> data) {
                        // A page-1 result replaces the list: it stops the spinner, clears the old
                        // items and shows either the empty layout or the list.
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
                        currentPage = page;
                        adapter.addItems(data);
                        adapter.loadFinish();
                        // Fewer than 10 items is taken as the last page: 7 items stops load-more,
                        // while exactly 10 allows one more request, even if that request returns
                        // nothing.
                        if (data.size() < 10) {
                            adapter.setCanLoadMore(false);
                        } else {
                            adapter.setCanLoadMore(true);
                        }
                    }

                    @Override
                    public boolean resultError(ResultVo<List<MsgIndexVo>> vo) {
                        // On error the spinner and loading state are cleared, and currentPage and
                        // the current items stay as they were.
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.loadFinish();
                        return false;
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Cancels the last request if it is still active, before the base class tears the screen
        // down.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
