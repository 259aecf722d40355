/*
 * Shows a single-column chat list filled from MockInterface.mockChat1Data(), with its own refresh
 * and load-more handling instead of BaseListFragment's. initTestContent builds the adapter,
 * divider, linear layout, footer and SwipeRefreshLayout. Each gesture waits 3000 ms on a fresh
 * Handler and then sends code 0 or 1 to mHandler, which reloads or appends the same data and stops
 * paging after two load-mores. A click shows the position and opens DetailActivity.
 */
package com.obdatia.mmlink.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.activity.DetailActivity;
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.adapter.ItemDecoration;
import com.obdatia.mmlink.adapter.OnLoadMoreListener;
import com.obdatia.mmlink.adapter.chat.ChatModel1Adapter;
import com.obdatia.mmlink.mockinterface.MockInterface;
import com.obdatia.mmlink.util.AppUtils;
import com.obdatia.mmlink.vo.ChatItemVo;

public class ChatModel1Fragment extends BaseFragment {
    RecyclerView list;
    SwipeRefreshLayout refresh_layout;

    private ChatModel1Adapter adapter;
    /**
     * Counts load-mores since the last refresh; mHandler resets it on refresh and calls
     * setNoMoreData when it reaches 2.
     */
    private int page = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_list, container, false);
        initTestContent(view);
        return view;
    }

    private void initTestContent(View rootView) {
        // The host must be a BaseActivity; this cast, and the ones later for makeView and skip,
        // would otherwise throw ClassCastException.
        adapter = new ChatModel1Adapter((BaseActivity) getActivity());

        refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.mmlink_srl_refresh);
        list = (RecyclerView) rootView.findViewById(R.id.mmlink_rl_list);

        //添加默认的线性格式
        list.addItemDecoration(new ItemDecoration(8, 1, "#FD8396"));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(mLinearLayoutManager);

        View footer = ((BaseActivity) getActivity()).makeView(R.layout.test_footer);
        int width = AppUtils.getWidth(getActivity());
        // The footer gets an explicit pixel width from AppUtils.getWidth and a wrapped height, set
        // before the adapter receives it.
        LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        footer.setLayoutParams(lpf);
        adapter.addFooter(footer);

        list.setAdapter(adapter);

        //设置加载的旋转进度圈颜色
        refresh_layout
                .setProgressViewOffset(
                        false,
                        0,
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refresh_layout.setColorSchemeResources(
                android.R.color.background_dark,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_dark);
        //设置下拉界面
        refresh_layout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refresh_layout.setRefreshing(true);
                        adapter.hideFooter();
                        // This Handler only provides the delay; the list itself changes in
                        // mHandler when code 0 arrives.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(0);
                            }
                        }, 3000);
                    }
                });
        //设置滑动监听
        list.addOnScrollListener(new OnLoadMoreListener(adapter) {
            @Override
            public void onLoadMore(int currentPage) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code 1 tells mHandler to append one more batch and hide the footer.
                        mHandler.sendEmptyMessage(1);
                    }
                }, 3000);
            }
        });
        // The first batch is added without delay after the listeners are in place, so the list is
        // already filled when the view is returned.
        adapter.addItems(MockInterface.mockChat1Data());

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // The toast shows the position reported by the click listener before navigation
                // starts.
                Toast.makeText(getActivity(), "第" + position + "个", Toast.LENGTH_SHORT).show();
                // Assumes every clicked item is a ChatItemVo; skip receives its tv_subtitle1
                // title, a fixed web address and its iv_left image URL.
                ChatItemVo vo = (ChatItemVo)data;
                ((BaseActivity) getActivity()).skip(DetailActivity.class, vo.tv_subtitle1.title, "http://www.baidu.com",vo.iv_left.img_url);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Refresh empties the adapter, adds a new batch, stops the spinner and resets
                // page, so paging can run twice more.
                adapter.removeAll();
                adapter.addItems(MockInterface.mockChat1Data());
                refresh_layout.setRefreshing(false);
                page = 0;
            } else if (msg.what == 1) {
                // Example: from page 0 the first load-more appends and reaches 1; the second
                // appends, reaches 2 and calls setNoMoreData.
                page++;
                adapter.addItems(MockInterface.mockChat1Data());
                adapter.hideFooter();
                if (page == 2) {
                    adapter.setNoMoreData();
                }
            }
        }
    };

}
