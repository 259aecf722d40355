package com.pritaren.commonjar.fragment;

import android.support.v4.app.Fragment;

/**
 * A page of a FragPagerAdapter: the fragment and its tab title.
 */
public class FragmentVo {
    private Fragment fragment;
    private String title;

    public FragmentVo(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
