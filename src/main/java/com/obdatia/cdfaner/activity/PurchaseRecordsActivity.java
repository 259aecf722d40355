/*
 * Shows the user's orders in three swipeable pages: all, unpaid and paid. Each page is a
 * PurchaseFragment built with a status code. A custom tab strip inside a HorizontalScrollView
 * tracks the ViewPager. Tab taps and page swipes both go through changeBtnBg, which scrolls the
 * strip and highlights the chosen tab. That highlighting relies on each tab view being a
 * LinearLayout with the title TextView at index 0 and the indicator at index 1.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.FragPagerAdapter;
import com.pritaren.commonjar.fragment.FragmentVo;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.PurchaseFragment;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;

public class PurchaseRecordsActivity extends BaseActivity {
	PurchaseFragment fragment1;
	PurchaseFragment fragment2;
	PurchaseFragment fragment3;
	@ViewInject(R.id.vp_travel)
	private ViewPager vp_travel;
	@ViewInject(R.id.ll_tab_container)
	private LinearLayout tab_container;
	@ViewInject(R.id.hs_tab)
	private HorizontalScrollView hs_tab;
	/**
	 * Last horizontal scroll applied, kept so that a repeated request for the same position does
	 * not scroll again.
	 */
	private int lastScrollX = 0;
	/**
	 * Width in pixels of each tab, set in addTab and subtracted in scrollToChild.
	 */
	private int width = 0;

	@Override
	public void doBusiness() {
		new TitleBar(activity).setTitle("我的订单").back();
		initFragment();
	}

	private void initFragment() {
		ArrayList<FragmentVo> list = new ArrayList<FragmentVo>();
		// The second argument picks which orders the page lists: "allpay", "notpay" or "haspay".
		fragment1 = PurchaseFragment.instance(new ArrayList<>(),"allpay");
		fragment2 = PurchaseFragment.instance(new ArrayList<>(),"notpay");
		fragment3 = PurchaseFragment.instance(new ArrayList<>(),"haspay");
		list.add(new FragmentVo(fragment1, "全部"));
		list.add(new FragmentVo(fragment2, "未付款"));
		list.add(new FragmentVo(fragment3, "已付款"));
		FragPagerAdapter pagerAdapter = new FragPagerAdapter(
				getSupportFragmentManager(), list);
		vp_travel.setAdapter(pagerAdapter);
		// A limit of 3 keeps every page in memory, so switching tabs does not rebuild the
		// fragments.
		vp_travel.setOffscreenPageLimit(3);

		vp_travel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int index) {
				changeBtnBg(index);
			}
		});
		addTab(list);
	}

	public void addTab(ArrayList<FragmentVo> data) {
		// With fewer than 5 tabs they share the screen width; otherwise each gets a quarter and
		// the strip scrolls. With 3 tabs on a 1080 px screen, each tab is 360 px.
		if (data.size() < 5) {
			width = AppUtils.getWidth(activity) / data.size();
		} else {
			width = AppUtils.getWidth(activity) / 4;
		}
		for (int i = 0; i < data.size(); i++) {
			String name = data.get(i).getTitle();
			View view = makeView(R.layout.view_purchase_tab);
			TextView text = (TextView) view.findViewById(R.id.tv_name);

			text.setText(name);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			view.setLayoutParams(lp);
			tab_container.addView(view);
			// The index is copied into a final local because the anonymous listener needs it.
			final int tempP = i;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectItem(tempP,v);
				}
			});
		}
		// Highlights the first tab at start. For position 0, scrollToChild always goes to the
		// origin, so this does not depend on the tabs having been measured yet.
		changeBtnBg(0);
	}

	private void changeBtnBg(int position) {
		scrollToChild(position,
				(int) (0.3 * tab_container.getChildAt(position).getWidth()));
		for (int i = 0; i < tab_container.getChildCount(); i++) {
			LinearLayout v = (LinearLayout) tab_container.getChildAt(i);
			if (i == position) {
				v.getChildAt(1).setVisibility(View.VISIBLE);
				((TextView) v.getChildAt(0)).setTextColor(Color.parseColor("#F17C13"));
			} else {
				v.getChildAt(1).setVisibility(View.INVISIBLE);
				((TextView) v.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
			}
		}
	}

	private void scrollToChild(int position, int offset) {
		// For position 2 with 360 px tabs: left 720 plus offset 108 gives 828, and subtracting
		// width gives 468.
		int newScrollX = tab_container.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= width;
		}
		// Position 0 always resets to the origin. Other positions scroll only when the target
		// differs from the last scroll.
		if (position != 0 ){
			if (newScrollX != lastScrollX) {
				lastScrollX = newScrollX;
				hs_tab.scrollTo(newScrollX, 0);
			}
		}else{
			lastScrollX = 0;
			hs_tab.scrollTo(0, 0);
		}
	}

	public void selectItem(int position,View v){
		changeBtnBg(position);
		// If this changes the page, onPageSelected calls changeBtnBg again. The lastScrollX check
		// makes that second scroll a no-op.
		vp_travel.setCurrentItem(position);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected int setLayoutResID() {
		return R.layout.activity_purchase_records;
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
	}

}
