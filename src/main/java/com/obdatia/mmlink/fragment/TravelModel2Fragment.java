/*
 * Shows mock travel items in a two-column staggered grid with pull-to-refresh and
 * scroll-to-load-more. initTestContent runs from onCreateView and creates the adapter, decoration,
 * layout manager, footer and listeners, then adds the first batch. The refresh and load-more
 * listeners only schedule a delayed message. mHandler then swaps or appends data and updates the
 * shared page counter. No item click handling is set up here.
 */
package com.obdatia.mmlink.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.ItemDecoration;
import com.obdatia.mmlink.adapter.OnLoadMoreListener;
import com.obdatia.mmlink.adapter.travel.TravelModel2Adapter;
import com.obdatia.mmlink.mockinterface.MockInterface;
import com.obdatia.mmlink.util.AppUtils;

public class TravelModel2Fragment extends BaseFragment {

    private TravelModel2Adapter adapter;
    RecyclerView list;
    SwipeRefreshLayout refresh_layout;

	/**
	 * Number of load-more batches since the last refresh; only mHandler reads or writes it.
	 */
	private int page = 0;
    /**
     * Runs on the Looper of the thread that constructed the fragment. Message 0 replaces the data
     * and message 1 appends to it; other values do nothing.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                // removeAll before addItems keeps a refresh from duplicating the existing items.
                adapter.removeAll();
                adapter.addItems(MockInterface.mockTravel2Data());
                refresh_layout.setRefreshing(false);
                page = 0;
            }else if(msg.what == 1){
                // Incremented before the check, so the second load-more reaches 2 and calls
                // setNoMoreData.
                page++;
                adapter.addItems(MockInterface.mockTravel2Data());
                adapter.hideFooter();
                if(page == 2){//模拟数据显示时
                    adapter.setNoMoreData();
                }
            }
        };
    };

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        initTestContent(view);
        return view;
	}


    /**
     * Called once per onCreateView with the freshly inflated root; the view lookups and
     * BaseActivity casts fail if the layout or host activity differ.
     */
    private void initTestContent(View rootView){
        adapter = new TravelModel2Adapter((BaseActivity) getActivity());
        refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        list = (RecyclerView) rootView.findViewById(R.id.list);

        // The decoration is added before the layout manager and adapter are set, so it applies
        // from the first layout pass.
        list.addItemDecoration(new ItemDecoration(8, 2, "#000000"));
        // Two columns stacked vertically; items in each column keep their own heights instead of
        // lining up in rows.
        StaggeredGridLayoutManager mLinearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        list.setLayoutManager(mLinearLayoutManager);

        // The same footer view serves as the load-more indicator, sized to the width
        // AppUtils.getWidth gives for the activity.
        View footer = ((BaseActivity) getActivity()).makeView(R.layout.test_footer);
        int width = AppUtils.getWidth(getActivity());
        LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        footer.setLayoutParams(lpf);
        adapter.addFooter(footer);

        list.setAdapter(adapter);
        // The spinner's end offset is 24 dp in pixels, for example 72 px at a density of 3.0.
        refresh_layout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refresh_layout.setColorSchemeResources(android.R.color.background_dark, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_dark);
        //设置下拉刷新
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_layout.setRefreshing(true);
                // Hiding the footer keeps the load-more indicator out of view while a refresh is
                // pending.
                adapter.hideFooter();
                // After 3000 ms this sends message 0, so the reset happens on mHandler's thread
                // rather than here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(0);
                    }
                }, 3000);
            }
        });

        //设置上拉加载更多
        list.addOnScrollListener(new OnLoadMoreListener(adapter){

            @Override
            public void onLoadMore(int currentPage) {
                // currentPage is ignored; each call appends one more mock batch through message 1
                // after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //这里示意性的添加数据
                        mHandler.sendEmptyMessage(1);
                    }
                }, 3000);
            }
        });

        // The initial data skips mHandler, so page starts at 0 with one batch already shown.
        adapter.addItems(MockInterface.mockTravel2Data());
    }

}
