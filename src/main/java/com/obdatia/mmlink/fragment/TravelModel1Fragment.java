/*
 * Shows a vertical list of mock travel items with pull-to-refresh and scroll-to-load-more, both
 * driven by delayed messages to one Handler. onCreateView inflates the layout and calls
 * initTestContent, which builds the adapter, attaches the loading footer, wires the refresh,
 * scroll and click listeners, and loads the first batch. The refresh and load-more callbacks each
 * wait 3000 ms and then send message 0 or 1 to mHandler. After setup, mHandler is the only place
 * that changes the list contents or the page counter. The page counter is shared between the two
 * message branches and triggers setNoMoreData after two extra batches.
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
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.adapter.OnLoadMoreListener;
import com.obdatia.mmlink.adapter.travel.TravelModel1Adapter;
import com.obdatia.mmlink.mockinterface.MockInterface;
import com.obdatia.mmlink.util.AppUtils;
import com.obdatia.mmlink.vo.TravelItemVo;

public class TravelModel1Fragment extends BaseFragment {

    private TravelModel1Adapter adapter;
    RecyclerView list;
    SwipeRefreshLayout refresh_layout;

	/**
	 * Counts load-more batches appended since the last refresh; message 1 raises it and message 0
	 * resets it to 0.
	 */
	private int page = 0;
    /**
     * Built in a field initializer, so it binds to the Looper of the thread that constructs the
     * fragment, and every later list change runs there. Message 0 means refresh, 1 means load
     * more, and any other value is ignored.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){

                // Clearing first makes a refresh replace the list instead of growing it.
                adapter.removeAll();
                adapter.addItems(MockInterface.mockTravelData());

                // Stops the spinner that onRefresh switched on.
                refresh_layout.setRefreshing(false);
                page = 0;
            }else if(msg.what == 1){
                page++;
                adapter.addItems(MockInterface.mockTravelData());
                adapter.hideFooter();
                // Trace: setup adds one batch with page 0, the first load-more makes page 1, and
                // the second makes page 2 and calls setNoMoreData; a refresh sets page back to 0.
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
     * Needs the inflated rootView to find refresh_layout and list, and getActivity() must be a
     * BaseActivity or the casts throw ClassCastException.
     */
    private void initTestContent(View rootView){

        adapter = new TravelModel1Adapter((BaseActivity) getActivity());
        refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        list = (RecyclerView) rootView.findViewById(R.id.list);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        list.setLayoutManager(mLinearLayoutManager);

        View footer = ((BaseActivity) getActivity()).makeView(R.layout.test_footer);
        int width = AppUtils.getWidth(getActivity());
        // Gives the footer the width AppUtils.getWidth reports for the activity, with its height
        // wrapping its content.
        LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        footer.setLayoutParams(lpf);

        adapter.addFooter(footer);//这个是作为上拉加载更多时的提示界面，并非脚部界面

        list.setAdapter(adapter);
        // Converts 24 dp to pixels for the spinner's end offset; at a density of 2.0 that is 48
        // px, with any fraction dropped by the int cast.
        refresh_layout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refresh_layout.setColorSchemeResources(android.R.color.background_dark, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_dark);

        //设置下拉刷新
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_layout.setRefreshing(true);
                // Hides the load-more footer while the refresh is pending.
                adapter.hideFooter();
                // This Handler is created on the thread running the callback; after 3000 ms it
                // forwards the work to mHandler as message 0.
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
                // currentPage is not used; the page field does the counting instead.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //这里示意性的添加数据
                        mHandler.sendEmptyMessage(1);
                    }
                }, 3000);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // data must be a TravelItemVo or this cast throws; the toast shows the item's
                // nested title text.
                TravelItemVo vo = (TravelItemVo) data;
                Toast.makeText(getActivity(), vo.title.title, Toast.LENGTH_SHORT).show();
            }
        });

        // The first batch is added directly rather than through mHandler, so page stays 0 for it.
        adapter.addItems(MockInterface.mockTravelData());
    }



}
