/*
 * Shows two activity lists, free and paid, as pages of a ViewPager with two header tabs above it.
 * Tab clicks set the pager page, and the page-change listener calls changeBtnBg, which highlights
 * one header and dims the other, so the headers follow both taps and swipes.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.FragPagerAdapter;
import com.pritaren.commonjar.fragment.BaseFragment;
import com.pritaren.commonjar.fragment.FragmentVo;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.FreeActFragment;
import com.obdatia.cdfaner.fragment.PayActFragment;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;

public class MyActListActivity extends BaseActivity {
    @ViewInject(R.id.ll_ing)
    private LinearLayout ll_ing;
    @ViewInject(R.id.ll_later)
    private LinearLayout ll_later;
    @ViewInject(R.id.vp_travel)
    private ViewPager vp_travel;

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("我的活动").back();
        initFragment();
    }

    private void initFragment() {
        ArrayList<FragmentVo> list = new ArrayList<FragmentVo>();
        BaseFragment fragment1 = new FreeActFragment();
        BaseFragment fragment2 = new PayActFragment();

        list.add(new FragmentVo(fragment1, "免费活动"));
        list.add(new FragmentVo(fragment2, "付费活动"));

        FragPagerAdapter pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), list);

        vp_travel.setAdapter(pagerAdapter);
        // setOnPageChangeListener replaces any earlier listener instead of adding one, so this is
        // the only page listener on the pager.
        vp_travel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeBtnBg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.ll_ing)
    void ing(View v) {
        vp_travel.setCurrentItem(0);
    }

    @OnClick(R.id.ll_later)
    void later(View v) {
        vp_travel.setCurrentItem(1);
    }

    private void changeBtnBg(int position) {
        // Only positions 0 and 1 change the headers; any other value leaves them as they are.
        if (position == 0) {
            select(ll_ing);
            unselcet(ll_later);
        } else if (position == 1) {
            select(ll_later);
            unselcet(ll_ing);
        }
    }

    private void select(LinearLayout ll) {
        // Each header must hold a TextView at child 0 and an indicator view at child 1. The
        // indicator is hidden with INVISIBLE, so the header keeps its height.
        TextView tv = (TextView) ll.getChildAt(0);
        View tv1 = ll.getChildAt(1);
        tv.setTextColor(Color.parseColor("#F17C13"));
        tv1.setVisibility(View.VISIBLE);
    }

    private void unselcet(LinearLayout ll) {
        TextView tv = (TextView) ll.getChildAt(0);
        View tv1 = ll.getChildAt(1);
        tv.setTextColor(Color.parseColor("#333333"));
        tv1.setVisibility(View.INVISIBLE);
    }

    /**
     * Styles the headers directly and then moves the pager. When the page really changes, the
     * listener runs changeBtnBg again with the same position and repeats the same styling.
     */
    public void selectItem(int position, View v) {
        changeBtnBg(position);
        vp_travel.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_act_list;
    }
}
