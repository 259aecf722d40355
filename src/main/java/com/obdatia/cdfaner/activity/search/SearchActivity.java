/*
 * Hosts a two-page search screen: a pager holds a search fragment at position 0 and a category
 * fragment at position 1, and a radio group switches between them. Both the back button and the
 * switch to the category tab hide the soft keyboard, so it does not stay open over a page without
 * the search input.
 */
package com.obdatia.cdfaner.activity.search;

import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.FragPagerAdapter;
import com.pritaren.commonjar.fragment.FragmentVo;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.FoodCategoryFragment;
import com.obdatia.cdfaner.fragment.SearchFragment;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * Describe：集成搜索
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.vp_content)
    CustomViewPager vp_content;
    @BindView(R.id.rb_group)
    RadioGroup rbGroup;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @OnClick(R.id.iv_back)
    void clickFinish() {
        SimpleUtils.hideKeyboard(iv_back);
        finish();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_search;
    }

    @Override
    public void doBusiness() {
        SearchFragment searchFragment = new SearchFragment();
        FoodCategoryFragment categoryFragment = new FoodCategoryFragment();

        ArrayList<FragmentVo> fragList = new ArrayList<>();
        fragList.add(new FragmentVo(searchFragment, "搜索"));
        fragList.add(new FragmentVo(categoryFragment, "分类"));

        FragPagerAdapter pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragList);
        vp_content.setAdapter(pagerAdapter);
        // The limit equals the page count, 2, so both fragments stay alive off screen and keep
        // their state when the user switches tabs.
        vp_content.setOffscreenPageLimit(fragList.size());

        rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tab ids map to page indexes in the order the fragments were added to
                // fragList; any other id leaves the current page unchanged.
                switch (checkedId) {
                    case R.id.left_rb:
                        vp_content.setCurrentItem(0);
                        break;
                    case R.id.right_rb:
                        vp_content.setCurrentItem(1);
                        SimpleUtils.hideKeyboard(group);
                        break;
                }
            }
        });
    }
}
