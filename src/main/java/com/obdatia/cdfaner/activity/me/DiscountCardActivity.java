/*
 * Shows the user's discount cards as a paged list, using the list machinery of SimpleListActivity,
 * with DiscountCardPresenter doing the loading. init registers with EventBus and adds a title-bar
 * icon that opens the card history. initPresenterFirstLoad then creates the presenter and requests
 * page 1. The presenter's callbacks swap between the list and the empty-content stub and hand each
 * page to the base class. onDestroy unregisters from EventBus, and any refresh event from the
 * detail or login screen reloads from page 1 until then.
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
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DiscountCardActivity extends SimpleListActivity<DiscountCardVo> implements IRecyclerListView<DiscountCardVo> {
    @BindView(R.id.recycler_view_rl)
    RelativeLayout recycler_view_rl;
    @BindView(R.id.layout_no_content_view_stub)
    ViewStub no_content_view_stub;
    /**
     * The same object as the inherited presenter field, kept with its concrete type so that
     * loaDataList can be called without a cast each time.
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
    public void onLoadError(String message) {
        activity.toast(message);
        doLoadError();
    }

    /**
     * An empty result hides the list and shows the no-content layout, inflating its stub the first time.
     */
    @Override
    public void onLoadNull() {
        recycler_view_rl.setVisibility(View.GONE);
        no_content_view_stub.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData(int page, List<DiscountCardVo> dataList) {
        // Showing the list and hiding the stub here undoes an earlier onLoadNull. Once the stub
        // has been inflated, setting it GONE hides the inflated no-content layout.
        recycler_view_rl.setVisibility(View.VISIBLE);
        no_content_view_stub.setVisibility(View.GONE);
        doRefresh(page, dataList);
    }

    @Override
    public void loadMoreData(int page, List<DiscountCardVo> dataList) {
        doLoadMore(page, dataList);
    }
    @Override
    public void getNoMoreData() {
        doNoMoreData();
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        TitleBar titleBar = new TitleBar(activity).back();
        titleBar.setTitle(getTextRes(R.string.me_menu_card));
        titleBar.getIv_right().setVisibility(View.VISIBLE);
        titleBar.getIv_right().setImageResource(R.drawable.discount_card_overdue_icon);
        titleBar.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(DiscountCardHistoryActivity.class);
            }
        });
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
    protected void initAdapter() {
        adapter = new DiscountCardAdapter(activity, new ArrayList<DiscountCardVo>());
    }

    @Override
    protected void initPresenterFirstLoad() {
        // The presenter must be attached to this view before the first request, because every
        // result arrives through the IRecyclerListView callbacks above.
        presenter = new DiscountCardPresenter(activity);
        presenter.attachView(this);
        cardPresenter = (DiscountCardPresenter) presenter;
        activity.showDialog();
        onRefreshHandle();
    }

    @Override
    protected void onRefreshHandle() {
        // A refresh always asks for page 1, passing 0 as the second argument in the same way as
        // load-more does.
        cardPresenter.loaDataList(1, 0);
    }

    @Override
    protected void onLoadMoreHandle() {
        // Pre-increments the shared page counter before requesting, so if currentPage is 1 the
        // request is for page 2.
        cardPresenter.loaDataList(++currentPage, 0);
    }

    @Override
    protected void onClickItem(int position, Object data) {
        DiscountCardVo cardVo = (DiscountCardVo) data;
        if (cardVo != null) {
            // The card id is turned into a String because DiscountCardDetailActivity reads
            // argument "0" back with a String cast.
            skip(DiscountCardDetailActivity.class, cardVo.getId() + "");
        }
    }

    /**
     * Both branches reload page 1. DiscountCardDetailActivity posts the
     * "DiscountCardDetailActivity" message after a card is redeemed, so the list shows the new
     * status.
     */
    public void onEventMainThread(EventVo event) {
        if (event.isRefresh() && event.getMessage().equals("DiscountCardDetailActivity")) {
            onRefreshHandle();
        }else if (event.isRefresh() && event.getMessage().equals("LoginActivity")) {
            onRefreshHandle();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
