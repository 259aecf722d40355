/*
 * Shows three food categories as tabs over a ViewPager. doExtra creates a FoodTypeActPresenter and
 * asks it to load data. When exactly three FoodTypeVo entries arrive, their titles fill the tab
 * labels, each entry gets a grid or list page depending on its style, and the first tab is
 * highlighted. Tab clicks move the pager and page changes move the highlight, so both paths end in
 * selectTab. The presenter is detached on destroy.
 */
package com.obdatia.cdfaner.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.adapter.FragPagerAdapter;
import com.pritaren.commonjar.fragment.BaseFragment;
import com.pritaren.commonjar.fragment.FragmentVo;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FoodTypeActPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.FoodTypeVo;

import java.util.ArrayList;
import java.util.List;

public class FoodCategoryFragment extends BaseFragment implements ISimpleLoadView<List<FoodTypeVo>> {

    @BindView(R.id.food_category_ll)
    LinearLayout food_category_ll;


    @BindView(R.id.vp_fragment)
    ViewPager vp_fragment;

    @BindView(R.id.rl_tab1)
    RelativeLayout rl_tab1;

    @BindView(R.id.rl_tab2)
    RelativeLayout rl_tab2;

    @BindView(R.id.rl_tab3)
    RelativeLayout rl_tab3;
    /**
     * Tabs in pager order, so index i here, in fragments and in data all describe the same page.
     */
    RelativeLayout[] rl_tabs;

    /**
     * One page fragment per tab, created in initFragment from the data entry with the same index.
     */
    SimpleListFragment[] fragments;
    /**
     * The categories last delivered by the presenter; initTabs and initFragment read it by index 0
     * to 2.
     */
    List<FoodTypeVo> data;

    FoodTypeActPresenter foodTypeActPresenter;

    @Override
    protected void setListener() {

    }

    /**
     * Hides the soft keyboard using the window token of whichever view holds focus, falling back
     * to the given view when nothing has focus.
     */
    void hideKeyboard(View view) {
        InputMethodManager inputManager =
                (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            inputManager.hideSoftInputFromWindow(
                    v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputManager.hideSoftInputFromWindow(
                    view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void doExtra() {
        // The arrays are set before loadData is called so they already exist when onLoadData uses
        // them.
        rl_tabs = new RelativeLayout[]{rl_tab1, rl_tab2, rl_tab3};
        fragments = new SimpleListFragment[3];
        foodTypeActPresenter = new FoodTypeActPresenter(activity);
        foodTypeActPresenter.attachView(this);
        foodTypeActPresenter.loadData();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_food_category;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onLoadError(String errorMsg) {

    }

    @Override
    public void onLoadNull() {

    }

    @Override
    public void onLoadData(List<FoodTypeVo> data) {
        this.data = data;
        // The layout has exactly three tab slots, so any other count stops here before a tab or
        // page is built.
        if (data.size() != 3) {
            throw new RuntimeException("List<FoodTypeVo> size not equal 3");
        }
        // Titles go into the tabs first; initFragment then builds the pages, and selectTab sets
        // the initial highlight because the listener only reacts to page changes.
        initTabs();
        initFragment();
        //默认选中第一个
        selectTab(0);
    }

    /**
     * A tab click only moves the pager; the page-change listener then updates the highlight, so
     * clicks and swipes share one path.
     */
    @OnClick(R.id.rl_tab1)
    void tab1() {
        vp_fragment.setCurrentItem(0);
    }

    @OnClick(R.id.rl_tab2)
    void tab2() {
        vp_fragment.setCurrentItem(1);
    }

    @OnClick(R.id.rl_tab3)
    void tab3() {
        vp_fragment.setCurrentItem(2);
    }

    private void initFragment() {
        ArrayList<FragmentVo> list = new ArrayList<>(3);
        //初始化Fragment
        for (int i = 0; i < 3; i++) {
            // A style of "0" gives the grid page and any other style the list page, and the index
            // string becomes the page type; for example, styles "0","1","1" give a grid page typed
            // "0" and list pages typed "1" and "2".
            if (data.get(i).getStyle().equals("0")) {
                fragments[i] = FoodType2Fragment.instance(data.get(i), "" + i);
            } else {
                fragments[i] = FoodType1Fragment.instance(data.get(i), "" + i);
            }
            list.add(new FragmentVo(fragments[i], data.get(i).getTitle()));
        }
        FragPagerAdapter pagerAdapter = new FragPagerAdapter(activity.getSupportFragmentManager(), list);
        vp_fragment.setAdapter(pagerAdapter);
        // A limit equal to the page count means none of the three pages is dropped when the user
        // moves between tabs.
        vp_fragment.setOffscreenPageLimit(list.size());
        vp_fragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes and with the setCurrentItem calls
                // from tab clicks.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Child 0 of each tab layout is cast to TextView and used as its title.
     */
    void initTabs() {
        for (int i = 0; i < 3; i++) {
            ((TextView) rl_tabs[i].getChildAt(0)).setText(data.get(i).getTitle());
        }
    }

    /**
     * Resets every tab first, then colours the chosen title and shows its child 1, so only one tab
     * looks selected.
     */
    void selectTab(int index) {
        unSelectTab();
        ((TextView) rl_tabs[index].getChildAt(0)).setTextColor(Color.parseColor("#f06c40"));
        rl_tabs[index].getChildAt(1).setVisibility(View.VISIBLE);
    }

    /**
     * Restores the unselected colour and hides child 1 on every tab.
     */
    void unSelectTab() {
        for (RelativeLayout rl : rl_tabs) {
            ((TextView) rl.getChildAt(0)).setTextColor(Color.parseColor("#7b7979"));
            rl.getChildAt(1).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter exists only once doExtra has run, hence the null check before detaching.
        if (foodTypeActPresenter != null)
            foodTypeActPresenter.detachView();
        super.onDestroy();
    }

}
