/*
 * Shows the user's saved circle entries as a paged list, with an edit mode for picking entries to
 * remove. The presenter loads pages and answers through refreshData, loadMoreData or
 * onLoadNullRecommentData, which pass rows to the doRefresh and doLoadMore helpers inherited from
 * SimpleListFragment. Two fields are shared across these callbacks: status holds the edit mode and
 * is_no_content marks when only recommended items are shown. showEditUI applies both to the
 * adapter, the delete bar and MyCollectionActivity. A delete collects the selected ids, leaves
 * edit mode and hands the ids to the presenter.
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
import com.obdatia.cdfaner.adapter.MycollectFanerCircleAdapter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.MycollectFanerCirclePresenter;
import com.obdatia.cdfaner.mvp.view.IMycollectFragmentView;
import com.obdatia.cdfaner.utils.NetWorkUtil;
import com.obdatia.cdfaner.vo.MycollectFanerCircleVo;

import java.util.ArrayList;
import java.util.List;

public class MycollectFanerCircleFragment extends SimpleListFragment implements IMycollectFragmentView<MycollectFanerCircleVo> {
    /**
     * Edit mode last passed to showEditUI: 0 hides the delete bar and any other value shows it.
     * Refresh and refreshData apply it again.
     */
    int status;
    @BindView(R.id.tv_fanercircle_del)
    TextView tv_fanercircle_del;
    @BindView(R.id.v_bottom_margin_content)
    View v_bottom_margin_content;

    /**
     * True while the list holds only recommended items under the empty-state header. While it is
     * true, showEditUI reports 3 to the activity instead of status.
     */
    boolean is_no_content = true;
    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_mycollect_fanercircle;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initAdapter() {
        // Starts empty; rows arrive only through doRefresh and doLoadMore.
        adapter = new MycollectFanerCircleAdapter(activity, new ArrayList());
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new MycollectFanerCirclePresenter(activity);
        presenter.attachView(this);
        // The dialog is shown only for this first request, not for later refreshes.
        activity.showDialog();
        ((MycollectFanerCirclePresenter)presenter).loadData(currentPage);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void onRefreshHandle() {
        // A refresh during edit mode (status 1) applies edit mode again with isCheckAll false
        // before the same page is requested.
        if (status == 1) {
            showEditUI(status,false);
        }
        ((MycollectFanerCirclePresenter)presenter).loadData(currentPage);
    }

    /**
     * The pre-increment moves currentPage before the request is sent, so from page 1 this asks for
     * page 2 and currentPage already reads 2.
     */
    @Override
    protected void onLoadMoreHandle() {
            ((MycollectFanerCirclePresenter)presenter).loadData(++currentPage);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void refreshData(int page, List data) {
        // Real collected items arrived: clear the empty flag, apply the current edit mode again
        // with check-all off, and drop any empty-state header before the rows replace the list.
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
        // Past the first page the adapter shows its no-more footer; on page 1 the footer is hidden
        // altogether.
        if (currentPage != 1) {
            adapter.setNoMoreData();
        } else {
            adapter.setNoMoreDataHideFooter();
        }
    }

    @Override
    public void onLoadNullRecommentData(int page, List data) {
        // Nothing is collected, and data holds suggested items. Edit mode is forced off, the
        // header is added once, the suggestions are shown, and the footer is hidden.
        is_no_content = true;
        showEditUI(0,false);
        addHeadView(data.size());
        doRefresh(page, data);
        adapter.setNoMoreDataHideFooter();
    }

    @Override
    public void delMycollect(int err_code, String tips) {
        // Only resets paging, so the next load starts again from page 1; err_code and tips are not
        // read here.
        currentPage = 1;
    }

    private void addHeadView(int n) {
        // The header is built only when none is attached, so repeated empty loads do not stack
        // headers; refreshData removes it.
        if (adapter.getHeaderView() == null) {
            View headView = activity.makeView(R.layout.headerview_nearby_no_content);
            ((TextView)headView.findViewById(R.id.tv_no_content_title)).setText("此处空空如也");
            ((TextView)headView.findViewById(R.id.tv_tips)).setText("猜你喜欢");
            ((ImageView)headView.findViewById(R.id.iv_thumb)).setImageResource(R.drawable.icon_no_content_mycollect);
            // Integer arithmetic at 60% of AppUtils.getHeight; a value of 1920 gives 60*1920/100 =
            // 1152. The multiplication happens before the division.
            int height = 60*(AppUtils.getHeight(activity))/100;
            LinearLayout.LayoutParams reLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            reLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            headView.setLayoutParams(reLayoutParams);
            adapter.addHeader(headView);
        }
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
    public void onLoadData(MycollectFanerCircleVo data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores status for later refreshes, passes it and isCheckAll to the adapter, and shows or
     * hides the delete button and the bottom spacer together. It then reports 3 to the activity
     * when only suggestions are shown, or status otherwise; the second argument here is 2.
     */
    public void showEditUI(int status, boolean isCheckAll) {
        this.status = status;
        ((MycollectFanerCircleAdapter)adapter).showEditUI(status,isCheckAll);


        if (status == 0) {
            tv_fanercircle_del.setVisibility(View.GONE);
            v_bottom_margin_content.setVisibility(View.GONE);
        } else {
            tv_fanercircle_del.setVisibility(View.VISIBLE);
            v_bottom_margin_content.setVisibility(View.VISIBLE);
        }
        ((MyCollectionActivity)activity).showEditUI(is_no_content ? 3 : status,2);
    }

    @OnClick(R.id.tv_fanercircle_del)
    void tv_fanercircle_del() {
        // An empty id string means nothing is checked, so the method toasts and stops before the
        // network check.
        String s = ((MycollectFanerCircleAdapter)adapter).getListDelIds();
        if (Utils.isEmpty(s)) {
            activity.toast("请选择要取消的收藏项",R.drawable.icon_toast_smile);
            return;
        }else if (!NetWorkUtil.IsNetWorkEnable(activity)) {
            activity.toast("请检查网络");
            return;
        }
        // Shows the refresh spinner and leaves edit mode before sending the ids, so the list is no
        // longer in edit mode while the deletion runs.
        swipeRefreshLayout.setRefreshing(true);
        showEditUI(0,false);
        ((MycollectFanerCirclePresenter)presenter).delMycollect(s);
    }
}
