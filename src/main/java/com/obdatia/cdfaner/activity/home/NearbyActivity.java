/*
 * Shows a paged list of stores near the device. Each page-1 load first asks the Baidu location
 * client for a position. The callback saves latitude, longitude and a readable address, passes the
 * position to the adapter, and then asks the presenter for the page in currentPage. Load-more
 * skips the location step and reuses the last coordinates. Presenter results come back through the
 * view callbacks. Before display, the first item with is_cdfer 1 and the first with is_cdfer 0 are
 * tagged for section headers.
 */
package com.obdatia.cdfaner.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SimpleListActivity;
import com.obdatia.cdfaner.adapter.NearbyAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.NearbyActPresenter;
import com.obdatia.cdfaner.mvp.view.INearbyActivityView;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.vo.StoreVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class NearbyActivity extends SimpleListActivity<StoreVo> implements INearbyActivityView<StoreVo> {

    /**
     * Written only by the location callback, and reset to 0 together with lon when no address
     * could be built; the presenter receives whatever value is current.
     */
    double lat;//纬度
    double lon;//经度

    @BindView(R.id.tv_address_hint) TextView tv_address_hint;
    @BindView(R.id.rl_address_hint) RelativeLayout rl_address_hint;

    BaiduLocUtils baiduLocUtils;
    /**
     * Whether tag 1 or tag 2 has already been placed since the last page-1 load, so each tag lands
     * on at most one item across load-more pages.
     */
    boolean showed_hint1;
    boolean showed_hint2;

    String address = "";
    boolean isOnDestroy = false;
    String title = "";

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_nearby;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void init() {
        // Extra "0" sets the title; if it is empty, a fixed default title is used instead.
        title = (String) getVo("0");
        new TitleBar(activity).setTitle(Utils.isEmpty(title) ? "附近美食" : title).back();
        baiduLocUtils = new BaiduLocUtils(activity);
    }

    @Override
    protected void initAdapter() {
        adapter = new NearbyAdapter(activity, new ArrayList<>());

    }

    /**
     * Only stores the page and starts positioning; the load itself happens in the listener, so
     * that listener must already be registered.
     */
    private void refreshDataFirst(int page) {
        this.currentPage = page;
        if (baiduLocUtils != null) {
            baiduLocUtils.startBaiduPosition();
        }
    }

    @Override
    protected void initPresenterFirstLoad() {
        presenter = new NearbyActPresenter(activity);
        presenter.attachView(this);
        showDialog();
        // Registered before refreshDataFirst(1) below, so the first fix has a listener to deliver
        // to.
        baiduLocUtils.registerBaiduPosition(new BaiduLocUtils.OnLocationListener() {
            @Override
            public void onLocationListener(BDLocation bdLocation, LocationClient mLocationClient) {
                // Stopping the client here makes one start produce one fix, and so one load.
                mLocationClient.stop();
                //destory版本偶尔会有回掉出来，需要判断
                if (!isOnDestroy) {
                    lat = bdLocation.getLatitude();//纬度
                    lon = bdLocation.getLongitude();//经度
                    address = bdLocation.getAddress().district + bdLocation.getAddress().street + bdLocation.getAddress().streetNumber;
                    // Concatenating null fields yields the text "null". For example, district "A"
                    // with a null street and null streetNumber gives "Anullnull", which becomes
                    // "A".
                    address = address.replace("null","");
                    // Empty means district, street and number were all missing, so the coordinates
                    // are zeroed and the presenter is queried with 0, 0.
                    if (Utils.isEmpty(address)) {
                        address = "获取定位失败";
                        lat = 0;
                        lon = 0;
                    }
                    ((NearbyAdapter) adapter).setCurrentPosition(lon + "", lat + "");
                    // currentPage was set by refreshDataFirst, which is 1 on every caller.
                    loadData(currentPage);
                }
            }
        });
        refreshDataFirst(1);
    }

    @Override
    protected void onRefreshHandle() {
        refreshDataFirst(1);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    protected void onLoadMoreHandle() {
        // Pre-increments so currentPage holds the page being requested; no new location fix is
        // taken.
        loadData(++currentPage);
    }

    private void loadData(int page) {
        // Each load shows the address bar and rebinds its click handler, which shows the refresh
        // spinner and relocates for page 1.
        rl_address_hint.setVisibility(View.VISIBLE);
        tv_address_hint.setText("当前: " + address);
        rl_address_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_address_hint.setText("正在定位");
                swipeRefreshLayout.setRefreshing(true);
                refreshDataFirst(1);
            }
        });
        ((NearbyActPresenter) presenter).loadData(page, lat, lon);
    }

    @Override
    protected void onClickItem(int position, Object data) {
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
        doLoadError();
        activity.toast(message);
    }

    @Override
    public void onLoadNull() {
    }

    @Override
    public void onLoadNullRecommentData(int page, List<StoreVo> dataList) {
        // No nearby stores were found, so the placeholder header is added (at most once) above the
        // recommended list, and the footer is hidden.
        addHeadView(dataList.size());
        doRefresh(page, dataList);
        adapter.setNoMoreDataHideFooter();
    }

    private void addHeadView(int size) {
        if (adapter.getHeaderView() == null) {
            View view = activity.makeView(R.layout.headerview_nearby_no_content);
            int h = AppUtils.getHeight(activity);
            // The placeholder header fills 60% of the screen height; for example, 1920 px gives
            // 1152 px.
            int cH = h * 60 / 100;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cH);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(lp);
            adapter.addHeader(view);
        }
    }

    @Override
    public void refreshData(int page, List<StoreVo> dataList) {
        // Real results replace any placeholder header left from an empty result.
        adapter.removeHeader();
        handleTagHeaderView(dataList, page);
        doRefresh(page, dataList);
    }

    @Override
    public void loadMoreData(int page, List<StoreVo> dataList) {
        handleTagHeaderView(dataList, page);
        doLoadMore(page, dataList);
    }

    @Override
    public void getNoMoreData() {
        // A one-page list hides the footer, while later pages show the no-more-data footer.
        if (currentPage != 1) {
            adapter.setNoMoreData();
        } else {
            adapter.setNoMoreDataHideFooter();
        }
    }

    private void handleTagHeaderView(List<StoreVo> dataList, int page) {
        // A new page 1 starts a new list, so both tags may be placed again.
        if (page == 1) {
            showed_hint1 = false;
            showed_hint2 = false;
        }
        // Tags are set on the list before it is handed to the adapter. For example, a page with
        // is_cdfer [0, 1, 1] tags item 0 with 2 and item 1 with 1; the next pages get no tags.
        if (!showed_hint1) {
            for (int i = 0, len = dataList.size(); i < len; i++) {
                if (1 == dataList.get(i).getIs_cdfer()) {
                    dataList.get(i).setTag_header_nearby(1);
                    showed_hint1 = true;
                    break;
                }
            }
        }

        if (!showed_hint2) {
            for (int i = 0, len = dataList.size(); i < len; i++) {
                if (0 == dataList.get(i).getIs_cdfer()) {
                    dataList.get(i).setTag_header_nearby(2);
                    showed_hint2 = true;
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so a late location callback sees it and does nothing.
        isOnDestroy = true;
        super.onDestroy();
    }
}
