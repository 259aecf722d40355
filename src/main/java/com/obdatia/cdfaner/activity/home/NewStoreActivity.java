/*
 * Shows a paged list of stores fetched by the presenter with the id and nid extras. The first page
 * puts a banner image header above the items, and later pages are appended. An empty result
 * replaces everything with a single showType 1 item that carries the banner thumb. Unless extra
 * "2" equals "flag", the title bar gets a right button that opens GetMonthActivity with the same
 * id. Clicks are logged through DataMonitorUtils.
 */
package com.obdatia.cdfaner.activity.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.NewStoreAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.NewStorePresenter;
import com.obdatia.cdfaner.mvp.view.INewStoreView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.NewStoreVo;
import com.obdatia.cdfaner.vo.StoreVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.obdatia.cdfaner.widget.itemdivider.ItemDecoration;

import java.util.ArrayList;

public class NewStoreActivity extends SimpleListActivity<NewStoreVo> implements INewStoreView<NewStoreVo>{


    private LinearLayoutManager linearLayoutManager;
    private String id;
    private String nid;
    TitleBar titleBar;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_store;
    }

    @Override
    protected void init() {

        DataMonitorUtils.putEvent(activity, "click_eatnew");
        // id and nid are sent with every getNewStore request.
        id = (String) getVo("0");
        nid =(String) getVo("1");

        String title = (String) getVo("3");
        titleBar = new TitleBar(activity).back().setTitle(Utils.isEmpty(title) ? "吃新鲜" : title);
        // The review button is added only when extra "2" is missing or is not "flag".
        if (getVo("2") == null || !"flag".equals(getVo("2").toString())){
            titleBar .showRight("往期回顾", new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {

                            DataMonitorUtils.putEvent(activity,"click_review_eatnew");

                            skip(GetMonthActivity.class, id);
                        }
                    });
        }

    }

    @Override
    protected void initAdapter() {
        adapter = new NewStoreAdapter(activity, new ArrayList<>());
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new NewStorePresenter(activity);
        presenter.attachView(this);
        activity.showDialog();
        // The first load uses the same page-1 request as pull-to-refresh.
        onRefreshHandle();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new ItemDecoration(2, 1);
    }

    @Override
    protected void onRefreshHandle() {
        ((NewStorePresenter) presenter).getNewStore(1,id,nid);
    }

    @Override
    protected void onLoadMoreHandle() {
        ((NewStorePresenter) presenter).getNewStore(++currentPage,id,nid);
    }

    @Override
    protected void onClickItem(int position, Object data) {
        // Only showType 0 items open the detail screen, so the showType 1 placeholder from
        // onLoadNull does nothing on click.
        StoreVo vo = (StoreVo) data;
        if (vo.getShowType()==0)
        {
            skip(StoreDetailActivity.class, vo.getId());
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(activity);
        return linearLayoutManager;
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

    @Override
    public void onLoadNull(NewStoreVo data) {
        // Items and header are cleared, then one showType 1 item holding the banner thumb is
        // inserted at position 0.
        this.adapter.removeAll();
        this.adapter.removeHeader();

        StoreVo vo = new StoreVo();
        vo.setShowType(1);
        vo.setThumb(data.info.thumb);

        this.adapter.addItem(vo,0);

    }

    @Override
    public void firstLoadData(NewStoreVo data) {

        adapter.removeAll(); // 先把原始数据清空

        final View headerView = activity.makeView(R.layout.item_month);


        ImageView thumbem_iv = (ImageView) headerView.findViewById(R.id.pic_iv);
        LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams)thumbem_iv.getLayoutParams();
        // The banner is full screen width and a quarter of that high; for example, 1080 px gives
        // 270 px. The image URL asks for the same size.
        int w = AppUtils.getWidth(this);
        layoutParams.height = w/4;
        layoutParams.width = w;
        thumbem_iv.setLayoutParams(layoutParams);

        SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(data.info.thumb,w,w/4),thumbem_iv);

        // The old header is removed before the new one is added, so repeated refreshes keep a
        // single banner.
        adapter.removeHeader();

        adapter.addHeader(headerView);
        adapter.addItems(data.list);


    }

    @Override
    public void moreLoadData(NewStoreVo data) {
        adapter.addItems(data.list);
    }

    @Override
    public void canLoadMore(boolean bool) {
        // true turns load-more on; false hides the footer instead.
        if (bool) {
            adapter.setCanLoadMore(bool);
        } else {
            adapter.setNoMoreDataHideFooter();
        }
    }
}
