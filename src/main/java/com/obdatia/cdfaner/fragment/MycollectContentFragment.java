/*
 * Shows the user's saved content collection as a paged list, with an edit mode for removing items.
 * MycollectContentPresenter loads pages by currentPage and calls back into the
 * IMycollectFragmentView methods. An empty collection arrives as recommended items shown under a
 * "nothing here" header. status holds the edit state (0 means normal, any other value means
 * editing), and showEditUI passes it, or 3 when there is no content, to the host, which must be a
 * MyCollectionActivity for the cast to work.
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
import com.obdatia.cdfaner.adapter.MycollectContentAdapter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.MycollectContentPresenter;
import com.obdatia.cdfaner.mvp.view.IMycollectFragmentView;
import com.obdatia.cdfaner.utils.NetWorkUtil;
import com.obdatia.cdfaner.vo.FavVo;
import com.obdatia.cdfaner.vo.MycollectContentVo;

import java.util.ArrayList;
import java.util.List;

public class MycollectContentFragment extends SimpleListFragment<FavVo> implements IMycollectFragmentView<MycollectContentVo> {

    @BindView(R.id.tv_content_del)
    TextView tv_content_del;
    @BindView(R.id.v_bottom_margin_content)
    View v_bottom_margin_content;

    /**
     * Edit state last passed to showEditUI: 0 is normal, and a non-zero value shows the delete
     * bar.
     */
    int status;
    /**
     * Starts as true; refreshData sets it to false and onLoadNullRecommentData sets it back to
     * true. While it is true, showEditUI reports 3 to the host activity instead of status.
     */
    boolean is_no_content = true;

    @Override
    protected void init() {
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_mycollect_content;
    }

    @Override
    protected void initAdapter() {
        adapter = new MycollectContentAdapter(activity, new ArrayList<>());
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new MycollectContentPresenter(activity);
        // The view is attached before the first load so the presenter's callbacks reach this
        // fragment.
        presenter.attachView(this);
        activity.showDialog();
        ((MycollectContentPresenter) presenter).loadData(currentPage);
    }

    @Override
    protected void onRefreshHandle() {
        // In edit mode, edit state 1 is applied again with delAll false before the reload.
        if (status == 1) {
            showEditUI(status, false);
        }
        ((MycollectContentPresenter) presenter).loadData(currentPage);
    }

    @Override
    protected void onLoadMoreHandle() {
        ((MycollectContentPresenter) presenter).loadData(++currentPage);
    }

    @Override
    public void refreshData(int page, List dataList) {
        is_no_content = false;
        // Tells the host activity that content now exists, because is_no_content was just cleared,
        // and keeps the current edit state.
        showEditUI(status, false);
        // Removes the empty-collection header left by an earlier onLoadNullRecommentData, so real
        // results aren't shown under it.
        adapter.removeHeader();
        doRefresh(page, dataList);
    }

    @Override
    public void loadMoreData(int page, List dataList) {
        doLoadMore(page, dataList);
    }

    @Override
    public void getNoMoreData() {
        // On page 1 the footer is hidden completely; on later pages a "no more data" footer is
        // shown.
        if (currentPage != 1) {
            adapter.setNoMoreData();
        } else {
            adapter.setNoMoreDataHideFooter();
        }
    }

    @Override
    public void onLoadData(MycollectContentVo data) {

    }

    @Override
    public void onLoadNull() {
    }

    @Override
    public void onLoadNullRecommentData(int page, List dataList) {
        //没有收藏的列表
        is_no_content = true;
        // Forces normal mode, and because is_no_content is true the host gets 3.
        showEditUI(0, false);
        addHeadView(dataList.size());

        doRefresh(page, dataList);
        // The recommendations are one page, so the footer is hidden and no further page is shown.
        adapter.setNoMoreDataHideFooter();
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void delMycollect(int err_code, String msg) {
        //重置至第一页
        currentPage = 1;
    }

    /**
     * Sets the adapter's edit state and shows the delete bar and its bottom spacer for any
     * non-zero status.
     */
    public void showEditUI(int status, boolean delAll) {
        this.status = status;
        ((MycollectContentAdapter) adapter).showEditUI(status, delAll);
        if (status == 0) {
            tv_content_del.setVisibility(View.GONE);
            v_bottom_margin_content.setVisibility(View.GONE);
        } else {
            tv_content_del.setVisibility(View.VISIBLE);
            v_bottom_margin_content.setVisibility(View.VISIBLE);
        }
        //是否显示tab编辑
        ((MyCollectionActivity) activity).showEditUI(is_no_content? 3:status, 0);
    }

    /**
     * Checks run in order: a selection is required, then a network connection. Only then are the
     * refresh spinner and normal mode set and the delete request sent with the comma-joined ids
     * returned by getListDelIds.
     */
    @OnClick(R.id.tv_content_del)
    void tv_content_del() {
        String ids = ((MycollectContentAdapter) adapter).getListDelIds();
        if (Utils.isEmpty(ids)) {
            activity.toast("请选择要取消的收藏项", R.drawable.icon_toast_smile);
        } else if (!NetWorkUtil.IsNetWorkEnable(activity)) {
            activity.toast("请检查网络");
        } else {
            swipeRefreshLayout.setRefreshing(true);
            showEditUI(0, false);
            ((MycollectContentPresenter) presenter).delMycollect(ids);
        }
    }

    /**
     * Adds the empty-state header only when the adapter has none, so repeated empty results don't
     * stack headers.
     */
    private void addHeadView(int list_size) {
        //add  head
        if (adapter.getHeaderView() == null) {
            View headerView = activity.makeView(R.layout.headerview_nearby_no_content);
            TextView tv_no_content_title = (TextView) headerView.findViewById(R.id.tv_no_content_title);
            tv_no_content_title.setText("此处空空如也");
            TextView tv_tips = (TextView) headerView.findViewById(R.id.tv_tips);
            tv_tips.setText("猜你喜欢");
            ImageView iv_thumb = (ImageView) headerView.findViewById(R.id.iv_thumb);
            iv_thumb.setImageResource(R.drawable.icon_no_content_mycollect);
            int myCollectCount = 0;
            int myCollectNoCount = 1;
            // With the fixed counts 0 and 1 this becomes height*60/100, so the header is 60% of
            // AppUtils.getHeight. Example: 1920 gives 115200/100 = 1152 px. The multiplication
            // comes first, so the integer division drops no precision.
            int show_height = AppUtils.getHeight(activity) * (myCollectNoCount * 60) / (myCollectCount + myCollectNoCount * 100);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, show_height);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            headerView.setLayoutParams(layoutParams);
            adapter.addHeader(headerView);
        }
    }
}
