/*
 * A two-tab screen of the user's activities: a ViewPager holding FreeActFragment at index 0 and
 * PayActFragment at index 1, under two header tabs, ll_ing and ll_later. Tapping a tab sets the
 * pager's current item. The page-change listener then restyles the tabs, so the header follows
 * both taps and swipes. selectItem restyles the tabs and moves the pager in one call.
 */
package com.obdatia.cdfaner.activity.me;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.FragPagerAdapter;
import com.pritaren.commonjar.fragment.BaseFragment;
import com.pritaren.commonjar.fragment.FragmentVo;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.FreeActFragment;
import com.obdatia.cdfaner.fragment.PayActFragment;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;

public class MyActListActivity extends BaseActivity {


    @BindView(R.id.vp_travel)
    ViewPager vp_travel;

    @BindView(R.id.ll_ing)
    LinearLayout ll_ing;
    @BindView(R.id.ll_later)
    LinearLayout ll_later;


    @Override
    protected int setLayoutResID() {
        return R.layout.activity_act_list;
    }

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("我的活动").back();
        initFragment();

    }

    private void initFragment() {
        ArrayList<FragmentVo> list = new ArrayList<>();
        BaseFragment fra1 = new FreeActFragment();
        BaseFragment fra2 = new PayActFragment();

        // The order in which fragments are added sets indexes 0 and 1, which the tab click
        // handlers and changeBtnBg rely on.
        list.add(new FragmentVo(fra1, "免费活动"));
        list.add(new FragmentVo(fra2, "付费活动"));
        FragPagerAdapter pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), list);
        vp_travel.setAdapter(pagerAdapter);

        // Only onPageSelected does anything. It fires for swipes and for setCurrentItem calls that
        // change the page, which keeps the tab styles in step with the pager.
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
    void ing() {
        vp_travel.setCurrentItem(0);
    }

    @OnClick(R.id.ll_later)
    void later() {
        vp_travel.setCurrentItem(1);
    }

    private void changeBtnBg(int i) {
        // Positions other than 0 and 1 leave both tabs unchanged.
        if (i == 0) {
            select(ll_ing);
            unselcet(ll_later);
        } else if (i == 1) {
            select(ll_later);
            unselcet(ll_ing);
        }
    }

    /**
     * Each tab layout must hold a TextView as child 0 and an indicator view as child 1. Otherwise
     * the cast throws ClassCastException.
     */
    private void select(LinearLayout ll) {
        TextView tv = (TextView) ll.getChildAt(0);
        View v = ll.getChildAt(1);
        tv.setTextColor(Color.parseColor("#F17C13"));
        v.setVisibility(View.VISIBLE);
    }

    private void unselcet(LinearLayout ll) {
        TextView tv = (TextView) ll.getChildAt(0);
        View v = ll.getChildAt(1);
        tv.setTextColor(Color.parseColor("#333333"));
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab's height does not
        // change when the selection switches.
        v.setVisibility(View.INVISIBLE);
    }

    public void selectItem(int position, View v) {
        // The tabs are restyled before the pager moves. If the page changes, onPageSelected
        // restyles them again with the same position, which has no visible effect.
        changeBtnBg(position);
        vp_travel.setCurrentItem(position);
    }

}
