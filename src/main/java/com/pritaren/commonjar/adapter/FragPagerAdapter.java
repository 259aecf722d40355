/*
 * Serves a ViewPager from a list of FragmentVo: the page count is the list size, and position i
 * gives entry i's fragment and its title, which a TabLayout linked to the pager shows as the tab
 * label.
 */
package com.pritaren.commonjar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pritaren.commonjar.fragment.FragmentVo;

import java.util.List;

/**
 * Pages of fragments with their titles (for a TabLayout).
 */
public class FragPagerAdapter extends FragmentPagerAdapter {
    private List<FragmentVo> list;

    public FragPagerAdapter(FragmentManager fm, List<FragmentVo> list) {
        super(fm);
        // Kept as passed, so pages follow the caller's list order.
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTitle();
    }
}
