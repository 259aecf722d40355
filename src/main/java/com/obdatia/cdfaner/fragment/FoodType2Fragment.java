/*
 * Follows the same flow as the list page for one category, but shows the items three per row in a
 * grid. instance stores the FoodTypeVo and type string in the arguments, and init restores them
 * and swaps in the no-content view for an empty list. initAdapter builds FoodType2Adapter only
 * when there are items. Swipe refresh is disabled and the footer hidden because nothing more is
 * fetched, and the loading callbacks are empty apart from a toast on error. FoodCategoryFragment
 * picks this class for style "0".
 */
package com.obdatia.cdfaner.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.FoodType2Adapter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.FoodTypeVo;
import com.obdatia.cdfaner.widget.itemdivider.SpacingDecoration;

import java.util.List;

public class FoodType2Fragment extends SimpleListFragment implements IRecyclerListView {

    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;

    /**
     * Read back in init; initAdapter relies on it being set first.
     */
    private FoodTypeVo data;
    private String type;


    public static FoodType2Fragment instance(FoodTypeVo data, String type) {
        FoodType2Fragment frg = new FoodType2Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putString("type", type);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        data = (FoodTypeVo) bundle.getSerializable("data");
        type = bundle.getString("type");

        if(Utils.isEmpty(data.getList())){
            ll_no_content.setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initAdapter() {
        if (!Utils.isEmpty(data.getList())) {
            // Type is the tab index string, for example "0" for the first tab.
            adapter = new FoodType2Adapter(activity, data.getList(), type);
        }
    }

    @Override
    protected void initPresenterFirstLoad() {
        getSwipeRefreshLayout().setEnabled(false);
        if(adapter != null){
            adapter.setNoMoreDataHideFooter();
        }
    }

    @Override
    protected android.support.v7.widget.RecyclerView.ItemDecoration getItemDecoration() {
        // Grid pages add a SpacingDecoration built from these values, whereas the list page
        // returns null.
        return new SpacingDecoration(24, 24, true);
    }

    @Override
    protected void onRefreshHandle() {

    }

    @Override
    protected void onLoadMoreHandle() {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Three columns, so seven items fill rows of 3, 3 and 1.
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_foodtype;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onLoadError(String errorMsg) {
        activity.toast(errorMsg);
    }

    @Override
    public void onLoadNull() {

    }

    @Override
    public void refreshData(int page, List dataList) {

    }

    @Override
    public void loadMoreData(int page, List dataList) {

    }

    @Override
    public void getNoMoreData() {

    }
}
