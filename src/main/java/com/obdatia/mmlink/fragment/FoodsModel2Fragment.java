/*
 * Shows a vertical list of mock food entries inside a swipe-to-refresh layout, with a footer used
 * while more entries load. A refresh gesture and reaching the list's end each wait three seconds
 * on a new Handler, then send message 0 or 1 to mHandler. Message 0 replaces the entries and
 * message 1 appends a batch, with page counting the appended batches. initTestContent must run
 * before either message arrives, because the handler uses the adapter and refresh_layout that it
 * assigns.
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
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.adapter.ItemDecoration;
import com.obdatia.mmlink.adapter.OnLoadMoreListener;
import com.obdatia.mmlink.adapter.foods.FoodMode2Adapter;
import com.obdatia.mmlink.mockinterface.MockInterface;
import com.obdatia.mmlink.util.AppUtils;

public class FoodsModel2Fragment extends BaseFragment {
	private FoodMode2Adapter adapter;

	SwipeRefreshLayout refresh_layout;

	RecyclerView list;

	/**
	 * Counts load-more batches added since the last refresh; message 0 resets it to 0.
	 */
	private int page = 0;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 finishes a refresh. Old entries are cleared before the new batch so the
			// list does not keep growing, then the spinner stops and the counter restarts.
			if (msg.what == 0) {
				adapter.removeAll();
				adapter.addItems(MockInterface.mockFoods2Data());
				refresh_layout.setRefreshing(false);
				page = 0;
			} else if (msg.what == 1) {
				page++;
				adapter.addItems(MockInterface.mockFoods2Data());
				adapter.hideFooter();
				// page starts at 0, so the first load-more makes it 1 and the second makes it 2,
				// at which point the adapter is told no further data follows.
				if (page == 2) {
					adapter.setNoMoreData();
				}
			}
		}
	};

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_list, container, false);
		initTestContent(view);
		return view;
	}

	private void initTestContent(View rootView) {
		adapter = new FoodMode2Adapter((BaseActivity) getActivity());
		refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
		list = (RecyclerView) rootView.findViewById(R.id.list);
		list.addItemDecoration(new ItemDecoration(8, 1, "#666666"));
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		list.setLayoutManager(mLinearLayoutManager);

		// The footer gets the width returned by AppUtils.getWidth and a wrapped height before the
		// adapter receives it.
		View footer = ((BaseActivity) getActivity()).makeView(R.layout.test_footer);
		int width = AppUtils.getWidth(getActivity());
		LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		footer.setLayoutParams(lpf);
		adapter.addFooter(footer);

		list.setAdapter(adapter);
		// Moves the spinner's resting position down by 24dp converted to pixels for this display;
		// at density 2.0 that is 48px.
		refresh_layout.setProgressViewOffset(false, 0,
				(int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 24,
						getResources().getDisplayMetrics()));
		refresh_layout.setColorSchemeResources(android.R.color.background_dark,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_dark);
		refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh_layout.setRefreshing(true);
				// The load-more footer is hidden for the duration of the reload.
				adapter.hideFooter();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mHandler.sendEmptyMessage(0);
					}
				}, 3000);
			}
		});
		list.addOnScrollListener(new OnLoadMoreListener(adapter) {
			@Override
			public void onLoadMore(int currentPage) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mHandler.sendEmptyMessage(1);
					}
				}, 3000);
			}
		});
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick( int position, Object data) {
			}
		});
	   // Seeds the list with one mock batch so it has content before any refresh.
	   adapter.addItems(MockInterface.mockFoods2Data());
	}
}
