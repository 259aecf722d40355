/*
 * Shows generated TestVo items in a three-column vertical staggered grid, with a header, a footer,
 * delayed pull-to-refresh and load-more. initTestContent, called from onCreateView, sets up the
 * layout manager and the full-width header and footer, then wires the listeners and adds 42 items.
 * Clicking an item shows its title in a toast and removes it from the adapter. mHandler finishes
 * the delayed actions. Message 0 replaces the contents with 40 fresh items and resets page;
 * message 1 appends 40 more, and the second append calls setNoMoreData.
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
import android.widget.Toast;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.adapter.OnLoadMoreListener;
import com.obdatia.mmlink.test.StaggeredTestAdapter;
import com.obdatia.mmlink.test.TestVo;
import com.obdatia.mmlink.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class StaggeredListFragment extends BaseFragment {

	RecyclerView list;
	SwipeRefreshLayout refresh_layout;
	private StaggeredTestAdapter adapter;
	/**
	 * Number of load-more batches since the last refresh; 2 ends loading and a refresh resets it
	 * to 0.
	 */
	private int page = 0;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_list, container, false);
		initTestContent(view);
		return view;
	}


	private void initTestContent(View rootView) {
		// The adapter starts from an empty list, and items are only added at the end of this
		// method.
		adapter = new StaggeredTestAdapter((BaseActivity) getActivity(), new ArrayList<TestVo>());
		refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
		list = (RecyclerView) rootView.findViewById(R.id.list);
		
		StaggeredGridLayoutManager mLinearLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
		// 瀑布流
		list.setLayoutManager(mLinearLayoutManager);
		
		View header = ((BaseActivity) getActivity()).makeView(R.layout.test_header);
		View footer = ((BaseActivity) getActivity()).makeView(R.layout.test_footer);
		// The header and the footer both get the screen width in pixels with wrap-content height,
		// so each spans the grid instead of one column.
		int width = AppUtils.getWidth(getActivity());
		LinearLayout.LayoutParams lp =
				new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		header.setLayoutParams(lp);
		adapter.addHeader(header);

		LinearLayout.LayoutParams lpf =
				new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		footer.setLayoutParams(lpf);
		adapter.addFooter(footer);


		list.setAdapter(adapter);
		// 24 dp in pixels, e.g. 48 at density 2.0, used as the spinner's end offset.
		int offset24 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

		refresh_layout.setProgressViewOffset(false, 0, offset24);
		refresh_layout.setColorSchemeResources(
				android.R.color.background_dark,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_dark
		);
		refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner stays on until message 0 is handled, and the footer is hidden during
				// the reload.
				refresh_layout.setRefreshing(true);
				adapter.hideFooter();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(0);
					}
				}, 3000);
			}
		});


		list.addOnScrollListener(new OnLoadMoreListener(adapter) {
			@Override
			public void onLoadMore(int currentPage) {
				// currentPage is ignored; 3000 ms later message 1 appends a batch through
				// mHandler.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(1);
					}
				}, 3000);
			}
		});
		
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object data) {
				// The cast assumes every data item passed to the click listener is a TestVo; the
				// clicked item is then removed by its position.
				TestVo vo = (TestVo)data;
				Toast.makeText(getActivity(), vo.title,Toast.LENGTH_SHORT).show();
				adapter.remove(position);
			}
		});
		
		List<TestVo> data = new ArrayList<>();
		// The first fill creates 42 items, while refresh and load-more create 40 each; titles
		// restart at "0个" in every batch, so titles repeat once more data is appended.
		for (int i = 0; i < 42; i++) {
			TestVo testVo = new TestVo();
			testVo.title = i+ "个";
			// i%5 cycles the view type through 0 to 4, e.g. item 7 gets type 2, giving the varied
			// item types in the staggered grid.
			testVo.setViewType(i%5);
			data.add(testVo);
		}
		adapter.addItems(data);
	}
	
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// The list is cleared first, so a refresh leaves exactly the 40 new items plus the
				// header and footer.
				adapter.removeAll();
				List<TestVo> data = new ArrayList<>();
				for (int i = 0; i < 40; i++) {
					TestVo testVo = new TestVo();
					testVo.title = i+ "个";
					testVo.setViewType(i%5);
					data.add(testVo);
				}
				adapter.addItems(data);
				refresh_layout.setRefreshing(false);
				page = 0;
			} else if (msg.what == 1) {
				// page becomes 1 on the first load-more and 2 on the second, which calls
				// setNoMoreData after the batch is appended and the footer is hidden.
				page++;
				List<TestVo> data = new ArrayList<>();
				for (int i = 0; i < 40; i++) {
					TestVo testVo = new TestVo();
					testVo.title = i+ "个";
					testVo.setViewType(i%5);
					data.add(testVo);
				}
				adapter.addItems(data);
				adapter.hideFooter();
				if (page == 2) {
					adapter.setNoMoreData();
				}
			}
		}
	};

}
