/*
 * Shows one category's items as a fixed list with no network loading. instance packs the
 * FoodTypeVo and a type string into the arguments, and init reads them back; if the item list is
 * empty, init shows the no-content view and hides the recycler view. initAdapter creates
 * FoodType1Adapter only for a non-empty list. initPresenterFirstLoad turns off swipe refresh and
 * hides the footer, since the whole list arrived with the arguments. Refresh, load-more and data
 * callbacks do nothing; only onLoadError reacts, with a toast.
 */
package com.obdatia.cdfaner.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.FoodType1Adapter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.FoodTypeVo;
import com.obdatia.cdfaner.vo.SaleVo;

import java.util.List;

public class FoodType1Fragment extends SimpleListFragment implements IRecyclerListView<SaleVo> {

    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;

    /**
     * Read from the arguments in init; initAdapter dereferences it, so init has to run first.
     */
    private FoodTypeVo data;
    /**
     * The tab index string from FoodCategoryFragment, handed on to the adapter.
     */
    private String type;

    /**
     * Data travels in the arguments bundle, which Android restores when it re-creates the
     * fragment.
     */
    public static FoodType1Fragment instance(FoodTypeVo data, String type) {
        FoodType1Fragment frg = new FoodType1Fragment();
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
        // With an empty list the adapter stays null, matching the no-content state set in init.
        if (!Utils.isEmpty(data.getList())) {
            adapter = new FoodType1Adapter(activity, data.getList(), type);
        }
    }

    @Override
    protected void initPresenterFirstLoad() {
        getSwipeRefreshLayout().setEnabled(false);
        // Guards the empty-list case, where no adapter was created.
        if(adapter != null){
            adapter.setNoMoreDataHideFooter();
        }
    }

    @Override
    protected android.support.v7.widget.RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {

    }

    @Override
    protected void onLoadMoreHandle() {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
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
    public void getNoMoreData() {

    }

    @Override
    public void refreshData(int page, List<SaleVo> dataList) {
    }

    @Override
    public void loadMoreData(int page, List<SaleVo> dataList) {
    }
}
