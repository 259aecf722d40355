/*
 * Requests the list of locations near a position and shows it. The coordinates, region and
 * store_info are always posted. location is added only when answer is non-empty. The result goes
 * straight to onLoadData through simpleLoadSubscriber.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.CurrentLocVo;
import com.obdatia.cdfaner.vo.ResultVo;

public class LocationListPresenter extends CommonPresenter<ISimpleLoadView<CurrentLocVo>> {
    public LocationListPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(String lat, String lon, String city, String from, String answer) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("lat", lat);
        // The longitude is sent under the key "lng", and the from argument is sent under
        // "store_info".
        params.put("lng", lon);
        params.put("region", city);
        params.put("store_info", from);
        // An empty answer leaves out the location field entirely, so the server gets no empty
        // value.
        if (!Utils.isEmpty(answer)) {
            params.put("location", answer);
        }
        // The full endpoint URL is passed directly here rather than built with getWrapperUrl.
        mSubscription = ApiWrapper.getApiWrapper().getCurrentLocationList(activity, "https://api.app.example//api/food_circle/location", params).subscribe(
                simpleLoadSubscriber(getView(),
                        new IResultCallback<CurrentLocVo>() {
                            @Override
                            public void resultSuccess(ResultVo vo, CurrentLocVo data) {
                                // No empty check is done here, so the result reaches onLoadData
                                // even when it holds no entries.
                                getView().onLoadData(data);
                            }

                            @Override
                            public boolean resultError(ResultVo vo) {
                                // Returning false, as most callbacks in this package do, leaves
                                // error handling to simpleLoadSubscriber.
                                return false;
                            }
                        }));
    }
}
