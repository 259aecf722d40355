/*
 * Shows the user's saved stores as a paged list, with an edit mode for removing several stores at
 * once. The presenter loads pages and answers through refreshData, loadMoreData or
 * onLoadNullRecommentData, which feed the doRefresh and doLoadMore helpers from
 * SimpleListFragment. Two fields are shared across these callbacks: status for edit mode and
 * is_no_content for the suggestions-only state. showEditUI pushes both to the adapter, the delete
 * bar and MyCollectionActivity. A delete gathers the selected ids from the adapter, leaves edit
 * mode and asks the presenter to remove them.
 */
package com.obdatia.cdfaner.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.me.MyCollectionActivity;
import com.obdatia.cdfaner.adapter.MycollectStoreAdapter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.MycollectStorePresenter;
import com.obdatia.cdfaner.mvp.view.IMycollectFragmentView;
import com.obdatia.cdfaner.utils.NetWorkUtil;
import com.obdatia.cdfaner.vo.MycollectStoreVo;
import com.obdatia.cdfaner.vo.StoreVo;

import java.util.ArrayList;
import java.util.List;

public class MycollectStoreFragment extends SimpleListFragment<StoreVo> implements IMycollectFragmentView<MycollectStoreVo> {
    @BindView(R.id.tv_store_del)
    TextView tv_store_del;
    @BindView(R.id.v_bottom_margin_store)
    View v_bottom_margin_store;
    /**
     * Edit mode from the last showEditUI call: 0 hides the delete bar and other values show it.
     * Refresh and refreshData reuse it.
     */
    int status;
    /**
     * True while only recommended stores are listed; showEditUI then reports 3 to the activity
     * instead of status.
     */
    boolean is_no_content = true;

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_mycollect_store;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initAdapter() {
        adapter = new MycollectStoreAdapter(activity, new ArrayList());
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new MycollectStorePresenter(activity);
        presenter.attachView(this);
        ((MycollectStorePresenter)presenter).loadData(currentPage);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        // Refreshing in edit mode (status 1) applies edit mode again with isCheckAll false, then
        // reloads currentPage.
        if (status == 1) {
            showEditUI(status,false);
        }
        ((MycollectStorePresenter)presenter).loadData(currentPage);
    }

    /**
     * currentPage is incremented before the request, so after page 1 this requests 2 and
     * currentPage already holds 2.
     */
    @Override
    protected void onLoadMoreHandle() {
            ((MycollectStorePresenter)presenter).loadData(++currentPage);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void refreshData(int page, List data) {
        // Real stores arrived: clear the empty flag, keep the edit mode but uncheck all, and
        // remove the empty-state header before replacing the rows.
        is_no_content = false;
        showEditUI(status,false);
        adapter.removeHeader();
        doRefresh(page, data);
    }

    @Override
    public void loadMoreData(int page, List data) {

        doLoadMore(page, data);
    }

    @Override
    public void getNoMoreData() {
        // After page 1 the no-more footer is shown; on the first page the footer is hidden.
        if (currentPage != 1) {
            adapter.setNoMoreData();
        } else {
            adapter.setNoMoreDataHideFooter();
        }
    }

    @Override
    public void onLoadNullRecommentData(int page, List data) {
        // The collection is empty and data holds suggestions. Edit mode is forced off, a single
        // header is ensured, the suggestions are shown, and the footer is hidden.
        is_no_content = true;
        showEditUI(0,false);
        addHeadView(data.size());
        doRefresh(page, data);
        adapter.setNoMoreDataHideFooter();
    }

    private void addHeadView(int n) {
        // The header is added only if absent, so repeated empty results keep one header.
        if (adapter.getHeaderView() == null) {
            View headView = activity.makeView(R.layout.headerview_nearby_no_content);
            ((TextView)headView.findViewById(R.id.tv_no_content_title)).setText("此处空空如也");
            ((TextView)headView.findViewById(R.id.tv_tips)).setText("猜你喜欢");
            ((ImageView)headView.findViewById(R.id.iv_thumb)).setImageResource(R.drawable.icon_no_content_mycollect);
            // 60% of AppUtils.getHeight in integer math, multiplying first; a value of 1280 gives
            // 768.
            int height = 60*(AppUtils.getHeight(activity))/100;
            LinearLayout.LayoutParams reLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            reLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            headView.setLayoutParams(reLayoutParams);
            adapter.addHeader(headView);
        }
    }

    @Override
    public void delMycollect(int err_code,String tips) {
        // Resets paging so the next load starts at page 1; the error code and tips are not used
        // here.
        currentPage = 1;
    }

    @Override
    public void onLoadStart() {
        doLoadStart();
    }

    @Override
    public void onLoadEnd() {
        doLoadEnd();
    }

    @Override
    public void onLoadError(String msg) {
        doLoadError();
        activity.toast(msg);
    }

    @Override
    public void onLoadNull() {
    }

    @Override
    public void onLoadData(MycollectStoreVo data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Records status, forwards it with isCheckAll to the adapter, and toggles the delete button
     * and spacer together. It reports 3 to the activity while only suggestions show, otherwise
     * status; the second argument here is 1, where the circle tab passes 2.
     */
    public void showEditUI(int status, boolean isCheckAll) {
        this.status = status;
        ((MycollectStoreAdapter)adapter).showEditUI(status,isCheckAll);
        if (status == 0) {
            tv_store_del.setVisibility(View.GONE);
            v_bottom_margin_store.setVisibility(View.GONE);
        } else {
            tv_store_del.setVisibility(View.VISIBLE);
            v_bottom_margin_store.setVisibility(View.VISIBLE);
        }
        ((MyCollectionActivity)activity).showEditUI(is_no_content ? 3 : status,1);
    }

    @OnClick(R.id.tv_store_del)
    void tv_content_del() {
        // An empty id string means no store is selected, so the method toasts and returns before
        // checking the network.
        String s = ((MycollectStoreAdapter)adapter).getListDelIds();
        if (Utils.isEmpty(s)) {
            activity.toast("请选择要取消的收藏项");
            return;
        } else if (!NetWorkUtil.IsNetWorkEnable(activity)) {
            activity.toast("请检查网络");
            return;
        }
        // Starts the spinner and exits edit mode before the presenter sends the delete request.
        swipeRefreshLayout.setRefreshing(true);
        showEditUI(0,false);
        ((MycollectStorePresenter)presenter).delMycollect(s);
    }
}
