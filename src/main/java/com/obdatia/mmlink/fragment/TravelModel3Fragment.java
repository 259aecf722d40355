/*
 * Shows a single-column list of mock travel items with pull-to-refresh and scroll-to-load-more.
 * onCreateView inflates the layout and hands it to initTestContent, which wires everything and
 * loads one batch. Both gestures post a delayed Runnable that messages mHandler. mHandler either
 * resets the list and page counter or appends a batch and advances the counter. The counter is
 * shared between those two branches and stops loading after two appended batches.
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

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.ItemDecoration;
import com.obdatia.mmlink.adapter.OnLoadMoreListener;
import com.obdatia.mmlink.adapter.travel.TravelModel3Adapter;
import com.obdatia.mmlink.mockinterface.MockInterface;
import com.obdatia.mmlink.util.AppUtils;

public class TravelModel3Fragment extends BaseFragment {

    private TravelModel3Adapter adapter;
    RecyclerView list;
    SwipeRefreshLayout refresh_layout;

	/**
	 * Starts at 0 and is raised once per appended batch; message 0 puts it back to 0.
	 */
	private int page = 0;
    /**
     * Tied to the Looper of the thread that creates the fragment; what 0 is a refresh and what 1
     * is a load-more.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                adapter.removeAll();
                adapter.addItems(MockInterface.mockTravel3Data());
                // Ends the refresh animation started in onRefresh, only after the new data is in
                // place.
                refresh_layout.setRefreshing(false);
                page = 0;
            }else if(msg.what == 1){
                page++;
                adapter.addItems(MockInterface.mockTravel3Data());
                adapter.hideFooter();
                // With the initial batch plus two load-more batches shown, page equals 2 and
                // setNoMoreData is called.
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
     * Requires a rootView containing refresh_layout and list, and a BaseActivity host, or the
     * casts fail.
     */
    private void initTestContent(View rootView){

        adapter = new TravelModel3Adapter((BaseActivity) getActivity());
        refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        list = (RecyclerView) rootView.findViewById(R.id.list);
        // The decoration is added before the layout manager is set.
        list.addItemDecoration(new ItemDecoration(8, 1, "#F7F7F7"));
        // No orientation is set, so the LinearLayoutManager default of vertical applies.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());

        list.setLayoutManager(mLinearLayoutManager);

        View footer = ((BaseActivity) getActivity()).makeView(R.layout.test_footer);
        // The footer width comes from AppUtils.getWidth for the activity, and its height wraps its
        // content.
        int width = AppUtils.getWidth(getActivity());
        LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        footer.setLayoutParams(lpf);
        adapter.addFooter(footer);

        list.setAdapter(adapter);
        // The spinner comes to rest 24 dp down, which is 36 px at a density of 1.5.
        refresh_layout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refresh_layout.setColorSchemeResources(android.R.color.background_dark, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_dark);
        //设置下拉刷新
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_layout.setRefreshing(true);
                // The footer is hidden so that the load-more indicator does not show during a
                // refresh.
                adapter.hideFooter();
                // The delay is 3000 ms, after which message 0 is handled on mHandler's thread.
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
                // The currentPage argument is unused; every call queues one message 1 after 3000
                // ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //这里示意性的添加数据
                        mHandler.sendEmptyMessage(1);
                    }
                }, 3000);
            }
        });

        // The first batch is added without a message, so page remains 0.
        adapter.addItems(MockInterface.mockTravel3Data());
    }

}
