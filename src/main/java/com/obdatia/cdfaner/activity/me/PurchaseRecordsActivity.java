/*
 * Shows purchase records as three swipeable PurchaseFragment pages ("全部", "待付款", "已付款") under a
 * row of tab views built at runtime inside a horizontal scroll view. doBusiness sets the title bar
 * and calls initFragment, which attaches the ViewPager adapter and only then calls addTab, so the
 * tab row is built after the pager exists. Tab clicks go through selectItem and page swipes
 * through onPageSelected. Both paths call changeBtnBg, which highlights the chosen tab and scrolls
 * the strip through scrollToChild. The width and lastScrollX fields carry the tab width and the
 * last scroll position between these calls.
 */
package com.obdatia.cdfaner.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.FragPagerAdapter;
import com.pritaren.commonjar.fragment.FragmentVo;
import com.pritaren.commonjar.utils.AppUtils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.PurchaseFragment;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;

public class PurchaseRecordsActivity extends BaseActivity {

    @BindView(R.id.vp_travel)
    ViewPager vp_travel;
    @BindView(R.id.ll_tab_container)
    LinearLayout tab_container;
    @BindView(R.id.hs_tab)
    HorizontalScrollView hs_tab;
    /**
     * Pixel width of every tab. addTab sets it, and scrollToChild reuses it to pull the scroll
     * target back by one tab.
     */
    private int width = 0;
    PurchaseFragment fragment1, fragment2, fragment3;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_purchase_records;
    }

    /**
     * The body is empty, so nothing is written to outState and the base implementation is not
     * called.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("我的订单").back();
        initFragment();
    }

    private void initFragment() {
        ArrayList<FragmentVo> list = new ArrayList<>();
        // Each page gets a fresh empty list and a key string that selects which records it lists.
        // The order of the list.add calls below fixes the tab index that selectItem and
        // changeBtnBg use.
        fragment1 = PurchaseFragment.instance(new ArrayList<>(), "allpay");
        fragment2 = PurchaseFragment.instance(new ArrayList<>(), "notpay");
        fragment3 = PurchaseFragment.instance(new ArrayList<>(), "haspay");
        list.add(new FragmentVo(fragment1, "全部"));
        list.add(new FragmentVo(fragment2, "待付款"));
        list.add(new FragmentVo(fragment3, "已付款"));
        FragPagerAdapter pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), list);
        vp_travel.setAdapter(pagerAdapter);
        // With only three pages, a limit of 3 keeps every page alive once it has been created, so
        // swiping back does not rebuild a fragment.
        vp_travel.setOffscreenPageLimit(3);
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
        addTab(list);
    }

    public void addTab(ArrayList<FragmentVo> data) {
        {
            // Fewer than five tabs share the screen width equally, e.g. 1080 px / 3 = 360 px each.
            // Five or more tabs are fixed at a quarter of the screen, so the row overflows and
            // scrolls.
            if (data.size() < 5) {//多少个tabs
                width = AppUtils.getWidth(activity) / data.size();//每个tab的宽度
            } else {
                width = AppUtils.getWidth(activity) / 4;
            }
            for (int i = 0; i < data.size(); i++) {
                // Final copy of the loop index, so the anonymous click listener captures this
                // tab's own position.
                final int tempP = i;
                String name = data.get(i).getTitle();
                View view = makeView(R.layout.view_purchase_tab);
                TextView text = (TextView) view.findViewById(R.id.tv_name);
                text.setText(name);
                LayoutParams lp = new LayoutParams(width,
                        LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                view.setLayoutParams(lp);

                tab_container.addView(view);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectItem(tempP, v);
                    }
                });
            }
            // Highlights the first tab only after every tab view has been added, because
            // changeBtnBg reads the children by index.
            changeBtnBg(0);
        }
    }

    /**
     * Last x offset passed to hs_tab. scrollToChild keeps it so it can skip scrollTo when the
     * target has not moved.
     */
    int lastScrollX = 0;

    /**
     * @param position 选中的位置
     */
    private void changeBtnBg(int position) {
        // Each tab view is cast to a LinearLayout whose child 0 is the label and child 1 the
        // indicator. Only the selected tab shows its indicator and the highlight colour. The
        // others use INVISIBLE, which keeps their layout space so the labels do not shift.
        scrollToChild(position, (int) (0.3 * tab_container.getChildAt(position).getWidth()));
        for (int i = 0; i < tab_container.getChildCount(); i++) {
            View image;
            LinearLayout v = ((LinearLayout) tab_container.getChildAt(i));
            if (i == position) {
                image = v.getChildAt(1);
                image.setVisibility(View.VISIBLE);
                ((TextView) v.getChildAt(0)).setTextColor(Color.parseColor("#F17C13"));
            } else {
                image = v.getChildAt(1);
                image.setVisibility(View.INVISIBLE);
                ((TextView) v.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // Worked example with width 360 at position 2: a left edge of 720, plus an offset of
        // (int)(0.3*360)=108, minus 360 gives 468. The previous tab then stays partly visible.
        int newScrollX = tab_container.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= width;
        }
        // Position 0 always scrolls fully left and resets lastScrollX, whatever newScrollX came
        // to.
        if (position == 0) {
            lastScrollX = 0;
            hs_tab.scrollTo(0, 0);
        } else {
            if (newScrollX != lastScrollX) {
                lastScrollX = newScrollX;
                hs_tab.scrollTo(lastScrollX, 0);
            }
        }
    }

    public void selectItem(final int position, final View view) {
        // Updates the strip first, then moves the pager. If the page changes, onPageSelected calls
        // changeBtnBg again with the same position, and scrollToChild then skips the repeated
        // scroll.
        changeBtnBg(position);
        vp_travel.setCurrentItem(position);
    }
}
