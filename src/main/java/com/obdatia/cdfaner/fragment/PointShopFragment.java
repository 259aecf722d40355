/*
 * Shows one side of a points-exchange list taken from a PointShopVo passed in the arguments. Type
 * "0" selects the out list and "1" selects the in list. initAdapter either shows ll_no_content or
 * attaches a PointShopAdapter with its footer hidden, because the list has no paging. No presenter
 * loads data. Pull-to-refresh posts a PointShopActivity.RefreshEvent, and new items arrive through
 * refreshData. refreshData reuses the adapter if one exists, or creates it the first time the list
 * has items.
 */
package com.obdatia.cdfaner.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.fantuan.PointShopActivity;
import com.obdatia.cdfaner.adapter.PointShopAdapter;
import com.obdatia.cdfaner.vo.PointShopVo;

import de.greenrobot.event.EventBus;

import java.util.List;

@SuppressWarnings("unchecked")
public class PointShopFragment extends SimpleListFragment{
    private PointShopVo data;
    private String type;
    private List<PointShopVo.ExchangeList.PointItemVo> list;
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;

    public PointShopFragment() {
    }

    /**
     * Stores the data object and the type in the arguments Bundle, where init reads them back;
     * putSerializable requires PointShopVo to be Serializable.
     */
    public static PointShopFragment instance(PointShopVo data, String type) {
        PointShopFragment frg = new PointShopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putString("type", type);
        frg.setArguments(bundle);
        return frg;
    }

    /**
     * While adapter is null, which is the case when initAdapter found the starting list empty,
     * the adapter is created here once the new list has items.
     */
    public void refreshData(List<PointShopVo.ExchangeList.PointItemVo> list){
        // If an adapter is already attached, its rows are cleared and replaced with the new list.
        if(adapter != null) {
            adapter.removeAll();
            adapter.addItems(list);
            this.list = list;
        } else {
            this.list = list;
            // No adapter is created for an empty list, so ll_no_content stays visible.
            if(!Utils.isEmpty(list)) {
                ll_no_content.setVisibility(View.GONE);
                getRecyclerView().setVisibility(View.VISIBLE);
                initAdapter();
            }
        }
        // Runs in both branches, so the pull-to-refresh spinner stops even when nothing changed.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        data = (PointShopVo) bundle.getSerializable("data");
        type = bundle.getString("type");
        // A type other than "0" or "1" matches no case and leaves list unset.
        switch (type) {
            case "0": //兑出
                list = data.getExchange_list().getOut();
                break;
            case "1": //兑入
                list = data.getExchange_list().getIn();
                break;
        }
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_point_shop;
    }

    @Override
    protected void initAdapter() {
        // Empty list: the RecyclerView is swapped for the empty view and adapter stays null, which
        // refreshData later checks.
        if(Utils.isEmpty(list)) {
            ll_no_content.setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
        } else {
            adapter = new PointShopAdapter(activity, list, type);
            recyclerView.setAdapter(adapter);
            // All items are present at once and onLoadMoreHandle does nothing, so no load-more
            // footer is shown.
            adapter.setNoMoreDataHideFooter();
        }
    }

    /**
     * No request is made here; the first rows come from the arguments.
     */
    @Override
    protected void initPresenterFirstLoad() {

    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        // Posts the event with "refresh" and this fragment's type instead of reloading here.
        EventBus.getDefault().post(new PointShopActivity.RefreshEvent("refresh", type));
    }

    @Override
    protected void onLoadMoreHandle() {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }


}
