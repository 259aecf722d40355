/*
 * Base for pull-to-refresh list screens that leaves the adapter, divider, layout manager,
 * load-more footer, loading and item clicks to subclass hooks. onCreateView inflates
 * fragment_home_list and wires the RecyclerView and SwipeRefreshLayout to those hooks. Refresh and
 * load-more gestures call onListRefresh and onListLoadMore, and the subclass hands results back
 * through sendMsgRefresh or sendMsgLoadMore. Those reach mHandler after 2000 ms, and mHandler
 * either replaces or appends the items, counting pages until the adapter is marked as having no
 * more data.
 */
package com.obdatia.mmlink.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.adapter.BaseItem;
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.adapter.ItemDecoration;
import com.obdatia.mmlink.adapter.OnLoadMoreListener;

import java.util.List;

public abstract class BaseListFragment<T extends BaseItem> extends BaseFragment {

    protected RecyclerView recyclerView;
    protected BaseRecyclerAdapter<T> recyclerAdapter;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Counts completed load-mores since the last refresh; reaching 2 ends paging.
     */
    private int page = 0;
    /**
     * Message codes that mHandler uses to tell a replacing refresh from an appending load-more.
     */
    private int MSG_REFRESH = 0;
    private int MSG_LOAD_MORE = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        // initViews calls initAdapter first, so initAdapter must assign recyclerAdapter; every
        // later step dereferences it.
        initViews(view);
        return view;
    }

    /**
     * 初始化布局参数
     *
     * @param rootView Fragment的父view
     */
    private void initViews(View rootView) {
        //初始化自己的适配器
        initAdapter();
        //获取list的容器
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        //获取recyclerView
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        //添加分割线
        if (addItemDecoration() != null) {
            // The hook is called a second time rather than reusing the checked result, so it
            // should return an equivalent object on each call. The same holds for setLayoutManager
            // and addListLoadMoreView.
            recyclerView.addItemDecoration(addItemDecoration());
        }
        if (setLayoutManager() != null) {
            recyclerView.setLayoutManager(setLayoutManager());
        }
        //设置加载的旋转进度圈颜色，可以设置多个颜色
        refreshLayout
                .setProgressViewOffset(
                        false,
                        0,
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setColorSchemeResources(
                android.R.color.background_dark,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_dark);
        //初始化下拉刷新事件
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The footer is hidden first so that the load-more view stays off screen
                        // while the whole list is reloaded.
                        refreshLayout.setRefreshing(true);
                        recyclerAdapter.hideFooter();
                        onListRefresh();
                    }
                });
        //初始化List的上拉加载view
        if (addListLoadMoreView() != null) {
            // The scroll listener is attached only when a footer is supplied, so returning null
            // from addListLoadMoreView turns load-more off.
            recyclerAdapter.addFooter(addListLoadMoreView());
            //设置滑动监听
            recyclerView.addOnScrollListener(new OnLoadMoreListener(recyclerAdapter) {
                @Override
                public void onLoadMore(int currentPage) {
                    // currentPage comes from OnLoadMoreListener and is passed on unchanged; it is
                    // separate from the page field.
                    onListLoadMore(currentPage);
                }
            });
        }

        recyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                onListItemClick(position, (BaseItem) data);
            }
        });
        //添加适配器
        recyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * Built with no Looper argument, so it runs on the Looper of the thread that constructs the
     * fragment, and all adapter changes below happen there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                // The list is emptied before the new batch is added, and page returns to 0 so that
                // paging starts over.
                recyclerAdapter.removeAll();
                refreshLayout.setRefreshing(false);
                page = 0;
                recyclerAdapter.addItems((List<T>) msg.obj);
            } else if (msg.what == MSG_LOAD_MORE) {
                // Example: after a refresh page is 0. The first load-more makes it 1 and only
                // hides the footer; the second makes it 2 and also calls setNoMoreData.
                page++;
                recyclerAdapter.addItems((List<T>) msg.obj);
                recyclerAdapter.hideFooter();
                if (page == 2) {
                    recyclerAdapter.setNoMoreData();
                }
            }
        }
    };

    protected void sendMsgRefresh(final List<T> datas) {
        // The runnable captures the list and sends it as a second message after 2000 ms, so
        // results appear at least two seconds after this call.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = MSG_REFRESH;
                msg.obj = datas;
                mHandler.sendMessage(msg);
            }
        },2000);
    }

    protected void sendMsgLoadMore(final List<T> datas) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = MSG_LOAD_MORE;
                msg.obj = datas;
                mHandler.sendMessage(msg);
            }
        },2000);
    }

    //设置初始化适配器
    public abstract void initAdapter();

    //设置分割线，返回空表示没有分割线
    public abstract ItemDecoration addItemDecoration();

    //设置list的样式(线性、网格等)
    public abstract RecyclerView.LayoutManager setLayoutManager();

    //加入上拉加载的view
    public abstract View addListLoadMoreView();

    //下拉刷新
    public abstract void onListRefresh();

    //上拉加载
    public abstract void onListLoadMore(int currentPage);

    //item的点击事件
    public abstract void onListItemClick(int position, BaseItem data);

}
