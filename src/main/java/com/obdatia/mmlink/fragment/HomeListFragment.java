/*
 * Shows mock TestVo items in a vertical linear list with a header and a footer, refreshed by a
 * swipe and extended when the end is reached. Each gesture posts a three-second delay and then
 * sends message 0 or 1 to mHandler. Message 0 clears the adapter and adds 15 fresh items. Message
 * 1 adds 15 more and advances the page counter. A tap toasts the item's title and removes the
 * item. The handler uses fields that initTestContent assigns, so that method has to run before any
 * message is handled.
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
import com.obdatia.mmlink.test.TestAdapter;
import com.obdatia.mmlink.test.TestVo;
import com.obdatia.mmlink.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeListFragment extends BaseFragment {
	private TestAdapter adapter;

	SwipeRefreshLayout refresh_layout;

	RecyclerView list;

	/**
	 * Counts appended batches; a refresh puts it back to 0.
	 */
	private int page = 0;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg ) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// Clearing first makes a refresh replace the list instead of extending it.
				adapter.removeAll();
				List<TestVo> data = new ArrayList<>();
				for (int i = 0; i < 15; i++) {
					TestVo testVo = new TestVo();
					testVo.title = i + "个";
					// Types cycle 0, 1, 2, 3, 4 by i % 5, so a batch of 15 holds three items of
					// each type.
					testVo.setViewType(i % 5);
					data.add(testVo);
				}
				adapter.addItems(data);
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
				// After a refresh, load-more runs 1 and 2 raise page to 2, and then the adapter is
				// marked as having no more data.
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
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		list.setLayoutManager(mLinearLayoutManager);

		View header = ((BaseActivity) getActivity()).makeView(R.layout.test_header);
		View footer = ((BaseActivity) getActivity()).makeView(R.layout.test_footer);
		int width = AppUtils.getWidth(getActivity());
		// Header and footer share the width from AppUtils.getWidth and wrap their height; each has
		// its own params object.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		header.setLayoutParams(lp);
		adapter.addHeader(header);
		LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		footer.setLayoutParams(lpf);
		adapter.addFooter(footer);

		list.setAdapter(adapter);
		// Offsets the refresh spinner by 24dp, converted to pixels through the display metrics.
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
				// The footer stays hidden while a refresh is pending.
				adapter.hideFooter();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mHandler.sendEmptyMessage(0);
					}
				}, 3000);
			}
		});
		list.addOnScrollListener(new OnLoadMoreListener( adapter) {
			@Override
			public void onLoadMore(int currentPage) {
				// currentPage is not used; the delay and message are the same for every load-more.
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
				TestVo vo = (TestVo) data;
				Toast.makeText(getActivity(), vo.title, Toast.LENGTH_SHORT).show();
				// Removal follows the toast, so the title is read before the item leaves the
				// adapter.
				adapter.remove(position);
			}
		});
		// Starts with 20 items, whose types run 0 to 4 four times.
		List<TestVo> data = new ArrayList<>();
		for (int i = 0; i < 20; i++) {
			TestVo testVo = new TestVo();
			testVo.title = i + "个";
			testVo.setViewType(i % 5);
			data.add(testVo);
		}
		adapter.addItems(data);
	}
}
