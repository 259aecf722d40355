/*
 * Lists expired discount cards in a RecyclerView by filling in the hooks of SimpleListActivity.
 * initAdapter and initPresenterFirstLoad create a DiscountCardAdapter and a DiscountCardPresenter,
 * then start the first load behind a progress dialog. The presenter reports back through the
 * IRecyclerListView callbacks, which forward to the base class's do* helpers. Tapping a row opens
 * DiscountCardDetailActivity with the card's id.
 */
package com.obdatia.cdfaner.activity.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.DiscountCardAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.DiscountCardPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.DiscountCardVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class DiscountCardHistoryActivity extends SimpleListActivity<DiscountCardVo> implements IRecyclerListView<DiscountCardVo> {


    @BindView(R.id.recycler_view_rl)
    RelativeLayout recycler_view_rl;

    @BindView(R.id.layout_no_content_view_stub)
    ViewStub no_content_view_stub;

    /**
     * The same object as the inherited presenter, cast once so that loaDataList can be called
     * without casting each time.
     */
    private DiscountCardPresenter cardPresenter;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_discount_card_recyclerview;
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
        activity.toast(msg);
        doLoadError();
    }

    /**
     * An empty result hides the list container and inflates the stub. A ViewStub replaces itself
     * in its parent with the no-content layout when inflated.
     */
    @Override
    public void onLoadNull() {
        recycler_view_rl.setVisibility(View.GONE);
        no_content_view_stub.inflate();
    }

    @Override
    public void refreshData(int page, List<DiscountCardVo> data) {
        doRefresh(page, data);
    }

    @Override
    public void loadMoreData(int page, List<DiscountCardVo> data) {
        doLoadMore(page, data);
    }

    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }

    @Override
    protected void init() {
        new TitleBar(activity).setTitle("已失效券").back();
    }

    @Override
    protected void initAdapter() {
        adapter = new DiscountCardAdapter(activity, new ArrayList<DiscountCardVo>());
    }

    /**
     * The presenter is created and attached before onRefreshHandle runs, because that method uses
     * cardPresenter, which would still be null otherwise.
     */
    @Override
    protected void initPresenterFirstLoad() {
        presenter = new DiscountCardPresenter(activity);
        presenter.attachView(this);
        cardPresenter = (DiscountCardPresenter) presenter;
        activity.showDialog();
        onRefreshHandle();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected void onRefreshHandle() {

        // A refresh always requests page 1. The second argument is the same constant that
        // onLoadMoreHandle passes.
        cardPresenter.loaDataList(1, 1);
    }

    @Override
    protected void onLoadMoreHandle() {
        // The pre-increment advances currentPage before the request is made, so after page 1 the
        // call asks for page 2 and currentPage now holds 2.
        cardPresenter.loaDataList(++currentPage, 1);
    }

    @Override
    protected void onClickItem(int position, Object obj) {
        DiscountCardVo cardVo = (DiscountCardVo) obj;
        if (cardVo != null) {
            // The id is passed as a string extra. A null item is ignored, so no detail screen
            // opens.
            skip(DiscountCardDetailActivity.class, "" + cardVo.getId());
        }
    }

}
