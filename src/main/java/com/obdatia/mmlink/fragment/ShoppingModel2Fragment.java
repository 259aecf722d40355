/*
 * Shows a single-column list of a second mock shopping dataset with delayed pull-to-refresh and
 * load-more. It works the same way as the first shopping screen, except that a row click only pops
 * up a toast with the position. onCreateView inflates the layout and calls initTestContent to set
 * up the views, the full-width footer, the listeners and the first batch. mHandler handles both
 * delayed messages on the main looper. Message 0 clears the list, reloads it and resets page;
 * message 1 appends a batch, and on the second one it marks the end of the data.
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
import com.obdatia.mmlink.adapter.ItemDecoration;
import com.obdatia.mmlink.adapter.OnLoadMoreListener;
import com.obdatia.mmlink.adapter.shopping.ShoppingModel2Adapter;
import com.obdatia.mmlink.mockinterface.MockInterface;
import com.obdatia.mmlink.util.AppUtils;

public class ShoppingModel2Fragment extends BaseFragment {

	RecyclerView list;
	SwipeRefreshLayout refresh_layout;
	private ShoppingModel2Adapter adapter;
	/**
	 * Load-more batches since the last refresh; at 2 the adapter is marked as having no more data.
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
		adapter = new ShoppingModel2Adapter((BaseActivity) getActivity());
		refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.mmlink_srl_refresh);
		list = (RecyclerView) rootView.findViewById(R.id.mmlink_rl_list);
		list.addItemDecoration(new ItemDecoration(8, 1, "#EAEAEA"));
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
		list.setLayoutManager(mLinearLayoutManager);

		View footer = ((BaseActivity) getActivity()).makeView(R.layout.test_footer);
		// The footer width is set in pixels to the screen width, so it fills the row whatever the
		// width of an item.
		int width = AppUtils.getWidth(getActivity());
		LinearLayout.LayoutParams lpf =
				new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		footer.setLayoutParams(lpf);
		adapter.addFooter(footer);


		list.setAdapter(adapter);
		// Turns 24 dp into pixels, e.g. 72 px at density 3.0, to use as the spinner's resting
		// offset.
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
				// Refreshing stays on until message 0 is handled, and the footer is hidden so it
				// does not show during the reload.
				refresh_layout.setRefreshing(true);
				adapter.hideFooter();
				// The reload is deferred by 3000 ms, and the refresh is completed by sending
				// message 0 to mHandler.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(0);
					}
				}, 3000);
			}
		});


		// currentPage is not used; each trigger posts message 1 after 3000 ms, and mHandler counts
		// the batches.
		list.addOnScrollListener(new OnLoadMoreListener(adapter) {
			@Override
			public void onLoadMore(int currentPage) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(1);
					}
				}, 3000);
			}

		});
		
		adapter.addItems(MockInterface.mockShopping2Data());
		
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object data) {
				// The toast reports the adapter position of the clicked row, e.g. 3 gives "第3个".
				Toast.makeText(getActivity(), "第" + position+"个",Toast.LENGTH_SHORT).show();
			}
		});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// Removing everything first makes a refresh a full replacement; page is reset
				// after the new data is shown.
				adapter.removeAll();
				adapter.addItems(MockInterface.mockShopping2Data());
				refresh_layout.setRefreshing(false);
				page = 0;
			} else if (msg.what == 1) {
				// Pre-increment: the first load-more makes page 1, and the second makes it 2 and
				// triggers setNoMoreData after the items and the footer change.
				page++;
				adapter.addItems(MockInterface.mockShopping2Data());
				adapter.hideFooter();
				if (page == 2) {
					adapter.setNoMoreData();
				}
			}
		}
	};
}
