/*
 * Displays mock TestVo items in a three-column grid with a header and a footer, refreshed by a
 * swipe and extended when scrolling reaches the end. Both gestures wait three seconds and then
 * send message 0 (replace) or 1 (append) to mHandler. Either message builds 15 new items, and
 * message 1 also advances the page counter. Tapping an item shows its title in a toast and removes
 * it from the adapter. The handler relies on the adapter and refresh_layout, so initTestContent
 * must have run first.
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
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.adapter.OnLoadMoreListener;
import com.obdatia.mmlink.test.TestAdapter;
import com.obdatia.mmlink.test.TestVo;
import com.obdatia.mmlink.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GridListFragment extends BaseFragment {
	private TestAdapter adapter;

	SwipeRefreshLayout refresh_layout;

	RecyclerView list;

	/**
	 * Number of appended batches since the last refresh.
	 */
	private int page = 0;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg ) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				adapter.removeAll();
				// Each title is the loop index plus a fixed suffix. View types cycle through 0 to
				// 4 by i % 5, so items 0 and 5 share type 0 and item 7 gets type 2.
				List<TestVo> data = new ArrayList<>();
				for (int i = 0; i < 15; i++) {
					TestVo testVo = new TestVo();
					testVo.title = i + "个";
					testVo.setViewType(i % 5);
					data.add(testVo);
				}
				adapter.addItems(data);
				// The spinner is stopped only after the new items are in the adapter.
				refresh_layout.setRefreshing(false);
				page = 0;
			} else if (msg.what == 1) {
				page++;
				List<TestVo> data = new ArrayList<>();
				for (int i = 0; i < 15; i++) {
					TestVo testVo = new TestVo();
					testVo.title = i + "个";
					testVo.setViewType(i % 5);
					data.add(testVo);
				}
				adapter.addItems(data);
				adapter.hideFooter();
				// Counting from 0 after a refresh, the second appended batch brings page to 2 and
				// marks the adapter as having no more data.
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
		adapter = new TestAdapter((BaseActivity) getActivity(), new ArrayList<>());
		refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
		list = (RecyclerView) rootView.findViewById(R.id.list);
		// Despite the variable name, this is a grid with three spans per row.
		GridLayoutManager mLinearLayoutManager = new GridLayoutManager(getActivity(), 3);
		mLinearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		list.setLayoutManager(mLinearLayoutManager);

		View header = ((BaseActivity) getActivity()).makeView(R.layout.test_header);
		View footer = ((BaseActivity) getActivity()).makeView(R.layout.test_footer);
		int width = AppUtils.getWidth(getActivity());
		// Header and footer each get their own LayoutParams at the same width and a wrapped
		// height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		header.setLayoutParams(lp);
		adapter.addHeader(header);
		LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		footer.setLayoutParams(lpf);
		adapter.addFooter(footer);

		list.setAdapter(adapter);
		// The spinner offset is 24dp expressed in pixels for the current display density.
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
				// Hiding the footer keeps the load-more indicator out of view while the list is
				// rebuilt.
				adapter.hideFooter();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mHandler.sendEmptyMessage(0);
					}
				}, 3000);
			}
		});
		list.addOnScrollListener(new OnLoadMoreListener( adapter ) {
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
				// The click data is cast to TestVo, matching the items this fragment adds.
				TestVo vo = (TestVo) data;
				Toast.makeText(getActivity(), vo.title, Toast.LENGTH_SHORT).show();
				// The tapped item is dropped right after its title is shown.
				adapter.remove(position);
			}
		});
		// The first fill is 40 items, more than the 15 added by each refresh or load-more.
		List<TestVo> data = new ArrayList<>();
		for (int i = 0; i < 40; i++) {
			TestVo testVo = new TestVo();
			testVo.title = i + "个";
			testVo.setViewType(i % 5);
			data.add(testVo);
		}
		adapter.addItems(data);
	}
}
