/*
 * Lets the user pick a city from a three-column grid. doBusiness shows the list kept in
 * SimpleCache under "city_cache" and marks the entry whose id equals the city id stored in the
 * "cdfaner_sp" preferences. When no id or city name is stored, it makes the first city the
 * default. Pulling to refresh calls loadData, which fetches the list, re-marks the selection,
 * reloads the adapter and rewrites the cache. A refresh flag received over EventBus, between
 * register in doBusiness and unregister in onDestroy, makes onDestroy post an EventVo.
 */
package com.obdatia.cdfaner.activity.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.Toast;

import butterknife.BindView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.CityAdapter;
import com.obdatia.cdfaner.fragment.MainFragment;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.SelectCityActPresenter;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.vo.CityVo;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.obdatia.cdfaner.widget.itemdivider.ItemDecoration2;

import de.greenrobot.event.EventBus;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SelectCityActivity extends BaseActivity {
    @BindView(R.id.mmlink_srl_refresh)
    SwipeRefreshLayout refresh_layout;
    @BindView(R.id.mmlink_rl_list)
    RecyclerView list;
    CityAdapter adapter;
    SelectCityActPresenter cityPrecenter;
    /**
     * Set by onEventMainThread and read only in onDestroy, to decide whether to post the refresh
     * event.
     */
    boolean isRefresh = false;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_select_city;
    }

    @Override
    public void doBusiness() {
        EventBus.getDefault().register(this);
        new TitleBar(activity).back().setTitle(getTextRes(R.string.me_city));
        cityPrecenter = new SelectCityActPresenter(this);
        // When the cache has no list, the isEmpty checks below skip marking and defaulting, and
        // the adapter receives that same value.
        List<CityVo> data = (List<CityVo>) SimpleCache.get(activity).getAsObject("city_cache");
        SpUtil sp = new SpUtil(activity, "cdfaner_sp");
        if (!Utils.isEmpty(data)) {
            for (CityVo vo : data) {
                // The stored id is read again for each city. Entries whose id matches are
                // selected, and all others are cleared.
                if (vo.getId() == sp.getIntegerValue("cdfaner_city_id")) {
                    vo.setIsSelected(true);
                } else {
                    vo.setIsSelected(false);
                }
            }
        }
        adapter = new CityAdapter(activity);
        GridLayoutManager mLinearLayoutManager = new GridLayoutManager(activity, 3);
        list.setLayoutManager(mLinearLayoutManager);
        list.addItemDecoration(new ItemDecoration2(24, 3, "#f4f4f4"));
        // A stored id of 0 or an empty stored name counts as no choice yet. The first cached city
        // is then marked and written back as both the stored id and the stored name.
        if (sp.getIntegerValue("cdfaner_city_id") == 0 || Utils.isEmpty(sp.getStringValue("cdfaner_location_city"))) {
            if (!Utils.isEmpty(data)) {
                data.get(0).setIsSelected(true);
                sp.setValue("cdfaner_location_city", data.get(0).getName());
                sp.setValue("cdfaner_city_id", data.get(0).getId());
            }
        }
        list.setAdapter(adapter);
        // Converts 40 dp to pixels for the current display, so the spinner's end offset is the
        // same physical distance at every screen density.
        refresh_layout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
        refresh_layout.setColorSchemeResources(android.R.color.background_dark, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_dark);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner on until onCompleted or onError turns it off.
                SelectCityActivity.this.refresh_layout.setRefreshing(true);
                loadData();
            }
        });
        // Items are added after the adapter is attached and the refresh listener is set, so the
        // grid shows the cached or defaulted selection.
        adapter.addItems(data);
    }

    public void loadData() {
        final RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        // Sends the request with empty params. The result list arrives in onNext, and onCompleted
        // or onError ends the spinner.
        ApiWrapper.getApiWrapper().getCity(activity, params).subscribe(new Subscriber<ResultVo<List<CityVo>>>() {
            @Override
            public void onCompleted() {
                if (this != null && !isUnsubscribed()) {
                    unsubscribe();
                }
                refresh_layout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                refresh_layout.setRefreshing(false);
                // Only an UnknownHostException shows the network toast. Any other error just stops
                // the spinner.
                if (e instanceof UnknownHostException) {
                    Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(ResultVo<List<CityVo>> vo) {
                SimpleCache cache = SimpleCache.get(activity);
                SpUtil sp = new SpUtil(activity, "cdfaner_sp");
                // Applies the same selection rule as doBusiness, against the id stored at this
                // moment, before the list is shown and cached.
                for (CityVo data : vo.getData()) {
                    if (sp.getIntegerValue("cdfaner_city_id") == data.getId()) {
                        data.setIsSelected(true);
                    } else {
                        data.setIsSelected(false);
                    }
                }
                adapter.reload(vo.getData());
                // The next doBusiness reads this cached list back from "city_cache".
                cache.put("city_cache", (ArrayList) vo.getData());
            }
        });
    }

    /**
     * The method name follows the EventBus convention for delivery on the main thread. A false
     * flag never clears an earlier true.
     */
    public void onEventMainThread(MainFragment.ChangeStatus event) {
        if (event.isRefreshFlag()) isRefresh = true;
    }


    @Override
    protected void onDestroy() {
        // Posted before unregister, and only when a refresh flag was seen during this screen's
        // life.
        if (isRefresh)
            EventBus.getDefault().post(new EventVo(true, "SelectCityActivity", 0));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
