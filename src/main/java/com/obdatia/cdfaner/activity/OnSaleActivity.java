/*
 * Shows two pages of OnSaleFragment in a ViewPager, one for current items and one for past items.
 * A tab bar of LinearLayouts sits above them; in each, the first child is a label and the second
 * an underline. doBusiness reads a title and an id from the values passed to the activity, sets up
 * the title bar, then builds the pages. Clicking a tab moves the pager, and the pager's
 * page-change callback restyles the tabs, so the tab state follows swipes as well as clicks.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.FragPagerAdapter;
import com.pritaren.commonjar.fragment.FragmentVo;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchActivity;
import com.obdatia.cdfaner.fragment.OnSaleFragment;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;

public class OnSaleActivity extends BaseActivity {

    @BindView(R.id.vp_travel)
    ViewPager vp_travel;
    @BindView(R.id.ll_finish)
    LinearLayout ll_finish;
    @BindView(R.id.ll_ing)
    LinearLayout ll_ing;
    @BindView(R.id.ll_later)
    LinearLayout ll_later;

    /**
     * Page 0 and page 1 of the pager; they differ only in the type string passed to
     * OnSaleFragment.
     */
    OnSaleFragment fragment1;
    OnSaleFragment fragment3;

    @OnClick(R.id.ll_ing)
    void ing() {
        vp_travel.setCurrentItem(0);
    }

    @OnClick(R.id.ll_finish)
    void hadFinish() {
        vp_travel.setCurrentItem(1);
    }


    @Override
    public void doBusiness() {
        String title = (String) OnSaleActivity.this.getVo("0");
        String mainid = (String) OnSaleActivity.this.getVo("1");

        // A purely numeric value is treated as an id and turned into the list URL, so "42" becomes
        // the address ending in "/id/42"; any other value is passed on unchanged.
        if (SimpleUtils.isNumeric(mainid)) {
            mainid = "https://www.foodapp.example/index.php?s=/api/foodapp/getTuesdayList/id/" + mainid;
        }

        TitleBar titleBar = new TitleBar(activity);
        // Falls back to a fixed title when none was passed.
        if (Utils.isEmpty(title))
            title = "范儿姐福利";
        titleBar.setTitle(title).back().showSearch(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(SearchActivity.class);
            }
        });


        initFragment(mainid);
    }

    private void initFragment(String mainid) {
        ArrayList<FragmentVo> vos = new ArrayList<>();
        fragment1 = OnSaleFragment.instance(new ArrayList<>(), "1", mainid);
        fragment3 = OnSaleFragment.instance(new ArrayList<>(), "3", mainid);
        vos.add(new FragmentVo(fragment1, "正在进行"));
        vos.add(new FragmentVo(fragment3, "往期回顾"));

        FragPagerAdapter adapter = new FragPagerAdapter(getSupportFragmentManager(), vos);
        vp_travel.setAdapter(adapter);
        // A limit equal to the page count, here 2, keeps both fragments alive instead of
        // recreating one on each swipe.
        vp_travel.setOffscreenPageLimit(vos.size());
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

    /**
     * Position 0 highlights the ing tab; every other position highlights the finish tab. ll_later
     * is unselected in both branches.
     */
    private void changeBtnBg(int position) {
        if (position == 0) {
            select(ll_ing);
            unselcet(ll_finish);
            unselcet(ll_later);

        } else {
            unselcet(ll_ing);
            select(ll_finish);
            unselcet(ll_later);
        }
    }

    private void select(LinearLayout ll) {
        TextView tv = (TextView) ll.getChildAt(0);
        View v = ll.getChildAt(1);
        // Selected label colour; unselect uses dark grey and hides the underline with INVISIBLE,
        // which keeps its space so the tab layout does not shift.
        tv.setTextColor(Color.parseColor("#F17C13"));
        v.setVisibility(View.VISIBLE);
    }

    private void unselcet(LinearLayout ll) {
        TextView tv = (TextView) ll.getChildAt(0);
        View v = ll.getChildAt(1);
        tv.setTextColor(Color.parseColor("#333333"));
        v.setVisibility(View.INVISIBLE);
    }


    @Override
    protected int setLayoutResID() {
        return R.layout.activity_on_sale;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
