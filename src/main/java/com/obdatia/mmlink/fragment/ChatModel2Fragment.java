/*
 * Shows chat items in a two-column grid filled from MockInterface.mockChat2Data(), handling
 * refresh and load-more itself. initTestContent sets up the adapter, grid, footer and
 * SwipeRefreshLayout. Each gesture waits 3000 ms on a new Handler and sends code 0 or 1 to
 * mHandler, which replaces or appends a batch and marks the end after two load-mores. No divider
 * is added, and a click opens DetailActivity with the item's cover title.
 */
package com.obdatia.mmlink.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.obdatia.mmlink.adapter.OnLoadMoreListener;
import com.obdatia.mmlink.adapter.chat.ChatModel2Adapter;
import com.obdatia.mmlink.mockinterface.MockInterface;
import com.obdatia.mmlink.util.AppUtils;
import com.obdatia.mmlink.vo.ChatItemVo;

public class ChatModel2Fragment extends BaseFragment {
    RecyclerView list;
    SwipeRefreshLayout refresh_layout;

    private ChatModel2Adapter adapter;
    /**
     * Counts load-mores since the last refresh; reaching 2 triggers setNoMoreData.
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
        // The host activity must be a BaseActivity for this cast and for the later makeView and
        // skip calls.
        adapter = new ChatModel2Adapter((BaseActivity) getActivity());

        refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.mmlink_srl_refresh);
        list = (RecyclerView) rootView.findViewById(R.id.mmlink_rl_list);

        //两列网格布局
        GridLayoutManager mLinearLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The grid manager places items two per row, left to right.
        list.setLayoutManager(mLinearLayoutManager);

        View footer = ((BaseActivity) getActivity()).makeView(R.layout.test_footer);
        int width = AppUtils.getWidth(getActivity());
        LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The footer receives an explicit pixel width from AppUtils.getWidth and a wrapped height
        // before it is added.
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
                        // This Handler only delays; mHandler does the reload when code 0 arrives
                        // 3000 ms later.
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
                        // Code 1 makes mHandler append another batch and hide the footer.
                        mHandler.sendEmptyMessage(1);
                    }
                }, 3000);
            }
        });
        // The first batch is added at once, after the listeners are registered.
        adapter.addItems(MockInterface.mockChat2Data());

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Toast.makeText(getActivity(), "第" + position + "个", Toast.LENGTH_SHORT).show();
                // Assumes the clicked item is a ChatItemVo; unlike the single-column list, skip
                // gets only the tv_cover_center title and a fixed web address, with no image.
                ChatItemVo vo = (ChatItemVo)data;
                ((BaseActivity) getActivity()).skip(DetailActivity.class, vo.tv_cover_center.title, "http://www.baidu.com");
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Refresh clears the adapter, adds a new batch, stops the spinner and resets page
                // to 0.
                adapter.removeAll();
                adapter.addItems(MockInterface.mockChat2Data());
                refresh_layout.setRefreshing(false);
                page = 0;
            } else if (msg.what == 1) {
                // Example: the first load-more after a refresh makes page 1; the second makes it 2
                // and calls setNoMoreData.
                page++;
                adapter.addItems(MockInterface.mockChat2Data());
                adapter.hideFooter();
                if (page == 2) {
                    adapter.setNoMoreData();
                }
            }
        }
    };

}
