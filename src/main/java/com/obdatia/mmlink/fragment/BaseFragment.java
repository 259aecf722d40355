package com.obdatia.mmlink.fragment;

import android.support.v4.app.Fragment;

/**
 * 所有fragment的基类
 */
public class BaseFragment extends Fragment {
}
