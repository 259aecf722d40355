package com.pritaren.commonjar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.xutils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates setLayoutResID into rootView, binds ButterKnife and the
 * @ViewInject/@OnClick injector, then calls setListener. activity is the BaseActivity it sits in.
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity activity;
    protected View rootView;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(setLayoutResID(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        ViewUtils.inject(this, rootView);
        setListener();
        doExtra();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * @return the layout of this fragment
     */
    protected abstract int setLayoutResID();

    /**
     * The fragment's own work, run once its views are bound.
     */
    protected abstract void setListener();

    /**
     * More work of the fragment, run after setListener.
     */
    public void doExtra() {
    }
}
