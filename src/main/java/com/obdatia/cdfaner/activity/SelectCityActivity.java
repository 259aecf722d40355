/*
 * Lets the user pick a city from a three-column grid. The list first comes from the on-disk cache,
 * and the entry whose id matches the stored city id is marked selected. Pull-to-refresh fetches
 * the list again, marks it the same way, reloads the adapter and rewrites the cache. When no city
 * is stored yet, the first cached city is selected and its name and id are saved. A ChangeStatus
 * event from Main2Fragment sets a flag that makes onDestroy post a MainTabActivity status of 0.
 */
package com.obdatia.cdfaner.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.Toast;

import butterknife.Bind;

import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.CityAdapter;
import com.obdatia.cdfaner.fragment.Main2Fragment;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.SelectCityActPresenter;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.vo.CityVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.ItemDecoration;

import de.greenrobot.event.EventBus;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SelectCityActivity extends BaseActivity {

    @Bind(R.id.mmlink_rl_list)
    RecyclerView list;
    @Bind(R.id.mmlink_srl_refresh)
    SwipeRefreshLayout refresh_layout;
    CityAdapter adapter;
    boolean isRefresh = false;

    SelectCityActPresenter cityPrecenter;

    @Override
    public void doBusiness() {
        EventBus.getDefault().register(this);
        TitleBar titleBar = new TitleBar(activity);
        titleBar.back().setTitle("切换城市");
        cityPrecenter = new SelectCityActPresenter(this);
        // Uses the list stored under "city_cache", which loadData also rewrites after each fetch.
        List<CityVo> data = (List<CityVo>) SimpleCache.get(activity).getAsObject("city_cache");
        SpUtil sp = new SpUtil(activity, "cdfaner_sp");
        for (CityVo vo : data) {
            // Compares each id with the stored city id; a match is marked and every other entry is
            // cleared.
            if (vo.getId() == sp.getIntegerValue("cdfaner_city_id")) {
                vo.setIsSelected(true);
            } else {
                vo.setIsSelected(false);
            }
        }
        adapter = new CityAdapter(activity);
        GridLayoutManager mLinearLayoutManager = new GridLayoutManager(activity, 3);
        list.setLayoutManager(mLinearLayoutManager);
        list.addItemDecoration(new ItemDecoration(24, 3, "#f4f4f4"));
        // Id 0 or no stored city name counts as no choice yet, so the first city becomes the
        // default. This runs before addItems, so the adapter receives that city already marked.
        if (sp.getIntegerValue("cdfaner_city_id") == 0 || Utils.isEmpty(sp.getStringValue("cdfaner_location_city"))) {
            data.get(0).setIsSelected(true);
            sp.setValue("cdfaner_location_city", data.get(0).getName());
            sp.setValue("cdfaner_city_id", data.get(0).getId());
        }

        list.setAdapter(adapter);
        // Converts 40 dp to pixels for the spinner's end offset, e.g. 120 px at density 3.0.
        refresh_layout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
        refresh_layout.setColorSchemeResources(android.R.color.background_dark, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_dark);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_layout.setRefreshing(true);
                loadData();
            }
        });
        adapter.addItems(data);
    }

    public void loadData() {

        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        ApiWrapper.getApiWrapper().getCity(activity, params).subscribe(new Subscriber<ResultVo<List<CityVo>>>() {
            @Override
            public void onCompleted() {
                // Unsubscribes after completion and then hides the spinner.
                if (this != null && !isUnsubscribed()) {
                    unsubscribe();
                }
                refresh_layout.setRefreshing(false);
            }


            @Override
            public void onError(Throwable e) {
                refresh_layout.setRefreshing(false);
                // Only an unknown-host failure shows a check-the-network toast; other errors just
                // stop the spinner.
                if (e instanceof UnknownHostException) {
                    Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(ResultVo<List<CityVo>> vo) {
                SimpleCache cache = SimpleCache.get(activity);
                SpUtil sp = new SpUtil(activity, "cdfaner_sp");

                for (CityVo data : vo.getData()) {
                    if (sp.getIntegerValue("cdfaner_city_id") == data.getId()) {
                        data.setIsSelected(true);
                    } else {
                        data.setIsSelected(false);
                    }
                }
                // Shows the fresh list and caches it as an ArrayList, so the next opening of this
                // screen reads it under "city_cache".
                adapter.reload(vo.getData());
                cache.put("city_cache", (ArrayList) vo.getData());
            }
        });
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_select_city;
    }

    public void onEventMainThread(Main2Fragment.ChangeStatus event) {
        if (event.isRefreshFlag()) {
            // Only records the request; the status is posted when this screen is destroyed.
            isRefresh = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts status 0 for MainTabActivity if a refresh was requested while this screen was
        // open.
        if(isRefresh){
           MainTabActivity.ChangeStatus status =  new MainTabActivity.ChangeStatus();
            status.setStatus(0);
            EventBus.getDefault().post(status);
        }
        EventBus.getDefault().unregister(this);
    }
}
