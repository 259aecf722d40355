/*
 * Lets the user pick a location from a list of nearby stores and places, or from a header showing
 * the current position. On start it either reuses the coordinates of a location passed in as an
 * extra or takes a single Baidu location fix, then asks the presenter to load, and the presenter
 * reports back through the load-view callbacks. A pick is posted on EventBus as a LocationVo and
 * the screen finishes. The activity also listens for LocationVo events, so any location posted on
 * the bus closes it. A non-empty "2" extra switches it to recommending a store, and then taps on
 * the header do nothing.
 */
package com.obdatia.cdfaner.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.answer.AskLocationActivity;
import com.obdatia.cdfaner.adapter.LocationAdapter;
import com.obdatia.cdfaner.adapter.SimpleRecyclerAdapter;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.LocationListPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.CurrentLocVo;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LocationListActivity extends BaseActivity implements ISimpleLoadView<CurrentLocVo> {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.click_loc_tv)
    TextView click_loc_tv;
    LocationListPresenter presenter;
    private String answer = "";//选择店铺列表

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_location_list;
    }

    @Override
    public void doBusiness() {
        EventBus.getDefault().register(this);
        TitleBar titleBar = new TitleBar(activity).setTitle("选择你所在的位置").back();

        presenter = new LocationListPresenter(activity);
        presenter.attachView(this);

        // Extras "0", "1" and "2" hold the origin tag, the previously chosen location and the
        // store-mode flag. The tag and the flag are forwarded to the presenter and to the search
        // screen.
        from = (String) getVo("0");
        locationVo = (CurrentLocVo.LocationVo) getVo("1");

        answer = (String) getVo("2");
        if (!Utils.isEmpty(answer)) {//选择店铺列表
            titleBar.setTitle("选择你所推荐的店铺");
            click_loc_tv.setText("输入关键字找店铺");
        }

        // A location fix is requested only when no location was passed or when both its lat and
        // lng are empty. If just one of them is empty, the load still uses the passed values.
        if (locationVo == null) {//无title
            initBDLocation();
        } else if (Utils.isEmpty(locationVo.getLat()) && Utils.isEmpty(locationVo.getLng())) {//无经纬度
            initBDLocation();
        } else {//有地点信息和经纬度
            // The city is fixed to "成都" on this path, whereas the location-fix path sends the city
            // from the fix.
            presenter.loadData(locationVo.getLat(), locationVo.getLng(), "成都", from, answer);
        }
    }

    @Override
    public void onLoadStart() {
        showDialog();
    }

    @Override
    public void onLoadEnd() {
        dismissDialog();
    }

    @Override
    public void onLoadError(String msg) {

    }

    @Override
    public void onLoadNull() {

    }

    @Override
    public void onLoadData(CurrentLocVo data) {
        // Stores are listed first, then places. The header added at the end sits above both.
        List<CurrentLocVo.LocationVo> voList = new ArrayList<>();
        if (!Utils.isEmpty(data.getStore())) {
            voList.addAll(data.getStore());
        }
        if (!Utils.isEmpty(data.getLocation())) {
            voList.addAll(data.getLocation());
        }
        LocationAdapter adapter = new LocationAdapter(activity, voList);
        recycler_view.setLayoutManager(new LinearLayoutManager(activity));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                CurrentLocVo.LocationVo locationVo = (CurrentLocVo.LocationVo) data;
                if (locationVo != null) {
                    // Posting before finish() lets the subscriber receive the chosen item. This
                    // activity's own handler also receives the post.
                    EventBus.getDefault().post(locationVo);
                    SimpleUtils.hideKeyboard(activity);
                    finish();
                }
            }
        });
        // bdLoc is set only on the location-fix path, and locationVo only on the reuse path. So
        // exactly one of them feeds the header, and the method prefers bdLoc.
        addHeaderView(bdLoc, locationVo, adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every LocationVo posted while registered, including this activity's own posts, and
     * closes the screen.
     */
    public void onEventMainThread(CurrentLocVo.LocationVo locationVo) {
        if (locationVo != null) {
            finish();
        }
    }

    private BDLocation bdLoc;
    private String from;
    private CurrentLocVo.LocationVo locationVo;

    /**
     * 初始化百度定位
     */
    private void initBDLocation() {
        BaiduLocUtils locUtils = new BaiduLocUtils(activity);
        locUtils.registerBaiduPosition(new BaiduLocUtils.OnLocationListener() {
            @Override
            public void onLocationListener(BDLocation bdLocation, LocationClient mLocationClient) {
                // Stops the client on the first callback, so each screen start loads the list only
                // once.
                mLocationClient.stop();
                bdLoc = bdLocation;
                presenter.loadData(String.valueOf(bdLocation.getLatitude()), String.valueOf(bdLocation.getLongitude()), bdLocation.getCity(), from, answer);
            }
        });
        locUtils.startBaiduPosition();
    }

    @OnClick(R.id.click_loc_tv)
    void onClickLocation() {
        // Passes the same origin tag and store flag, so the search screen runs in the same mode.
        skip(AskLocationActivity.class, from, answer);
    }

    /**
     * 头布局信息
     * (任意一个对象取值)
     *
     * @param bdLocation BD对象
     * @param locVo      已选地点对象
     */
    private void addHeaderView(final BDLocation bdLocation, final CurrentLocVo.LocationVo locVo, SimpleRecyclerAdapter recyclerAdapter) {

        // The title and address come from the fix when there is one, otherwise from the passed
        // location.
        String title;
        String address;
        if (bdLocation != null) {
            title = bdLocation.getAddress().district + bdLocation.getAddress().street + bdLocation.getAddress().streetNumber;
            // Concatenating null parts yields the literal text "null". For district "武侯区" with
            // street and number null, "武侯区nullnull" becomes "武侯区". The address line is not cleaned
            // this way.
            title = title.replace("null", "");
            address = bdLocation.getAddress().city + bdLocation.getAddress().district;
        } else {
            title = locVo.getTitle();
            address = locVo.getAddress();
        }

        View header = makeView(R.layout.layout_current_loction);
        final TextView title_tv = (TextView) header.findViewById(R.id.title_tv);
        TextView address_tv = (TextView) header.findViewById(R.id.address_tv);
        title_tv.setText(title);
        address_tv.setText(address);
        recyclerAdapter.addHeader(header);

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In store mode the header stays visible but ignores taps, so the current position
                // can't be returned as a store.
                if (Utils.isEmpty(answer)) {//选择店铺时屏蔽当前位置
                    if (locVo != null) {//返回选中地点item
                        EventBus.getDefault().post(locVo);
                    } else {//返回百度地点信息
                        // Builds a location from the displayed title. Coordinates are added only
                        // when a fix exists.
                        CurrentLocVo.LocationVo vo = new CurrentLocVo.LocationVo();
                        vo.setTitle(title_tv.getText().toString());
                        if (bdLocation != null) {
                            vo.setLat(String.valueOf(bdLocation.getLatitude()));
                            vo.setLng(String.valueOf(bdLocation.getLongitude()));
                        }
                        EventBus.getDefault().post(vo);
                    }
                    finish();
                }
            }
        });
    }
}
