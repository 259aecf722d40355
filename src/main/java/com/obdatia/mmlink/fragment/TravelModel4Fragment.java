/*
 * Shows a vertical list of mock travel items whose data is built from the activity width, with
 * pull-to-refresh and scroll-to-load-more. initTestContent, called from onCreateView, creates the
 * adapter and footer, wires both gestures, and adds the first batch. Each gesture schedules a
 * message to mHandler 3000 ms later. mHandler then rebuilds or extends the list and keeps the page
 * counter. Because those messages can arrive after the fragment has lost its activity, mHandler
 * checks getActivity() before doing anything.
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
import com.obdatia.mmlink.adapter.travel.TravelModel4Adapter;
import com.obdatia.mmlink.mockinterface.MockInterface;
import com.obdatia.mmlink.util.AppUtils;

public class TravelModel4Fragment extends BaseFragment {

    private TravelModel4Adapter adapter;
    RecyclerView list;
    SwipeRefreshLayout refresh_layout;

    /**
     * Counts load-more batches since the last refresh; it reaches 2 after the second one.
     */
    private int page = 0;
    /**
     * Bound to the Looper of the thread that constructs the fragment; message 0 refreshes, message
     * 1 appends, and others are ignored.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A delayed message can land after the fragment is detached; the branches below need
            // the activity to compute the width, so they are skipped when it is null.
            if(getActivity() == null){
                return;
            }
            if(msg.what == 0){
                adapter.removeAll();
                // Each batch is built from the current activity width, so a refresh can pick up a
                // changed width.
                adapter.addItems(MockInterface.mockTravel4Data(AppUtils.getWidth(getActivity())));
                refresh_layout.setRefreshing(false);
                page = 0;
            }else if(msg.what == 1){
                // Incremented before the comparison: load-more #1 gives page 1, and load-more #2
                // gives page 2 and calls setNoMoreData.
                page++;
                adapter.addItems(MockInterface.mockTravel4Data(AppUtils.getWidth(getActivity())));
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
     * Needs the inflated root and a BaseActivity host; the width is read from the activity twice,
     * once for the footer and once for the first batch.
     */
    private void initTestContent(View rootView){
        adapter = new TravelModel4Adapter((BaseActivity) getActivity());
        refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        list = (RecyclerView) rootView.findViewById(R.id.list);
        // The decoration is added before the layout manager and adapter are set.
        list.addItemDecoration(new ItemDecoration(16, 1, "#EEEEEE"));
        // No orientation is set here, so the vertical default applies.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());

        list.setLayoutManager(mLinearLayoutManager);

        View footer = ((BaseActivity) getActivity()).makeView(R.layout.test_footer);
        int width = AppUtils.getWidth(getActivity());
        LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The footer takes the full width that AppUtils.getWidth returns, with its height wrapping
        // its content.
        footer.setLayoutParams(lpf);
        adapter.addFooter(footer);

        list.setAdapter(adapter);
        // 24 dp becomes the spinner's end offset in pixels, for example 24 px at a density of 1.0.
        refresh_layout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refresh_layout.setColorSchemeResources(android.R.color.background_dark, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_dark);
        //设置下拉刷新
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_layout.setRefreshing(true);
                // The footer is hidden for the duration of the refresh.
                adapter.hideFooter();
                // The callback only schedules work: after 3000 ms, message 0 is handled by
                // mHandler, which checks the activity first.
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
                // currentPage is ignored; the append happens in mHandler as message 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //这里示意性的添加数据
                        mHandler.sendEmptyMessage(1);
                    }
                }, 3000);
            }
        });

        // The first batch is added directly with no activity check, which is safe here because
        // onCreateView runs while the fragment is attached.
        adapter.addItems(MockInterface.mockTravel4Data(AppUtils.getWidth(getActivity())));
    }
}
