/*
 * Loads the circle feed for a page, circle id and type after first fixing the device's position,
 * and toggles likes and follows on single feed items. loadData only records page, circle_id and
 * type and starts a location request. The location listener set up in the constructor then stores
 * lat, lon and address, saves the coordinates to preferences and calls startLoadData, which reads
 * those same fields. Results go to the attached view, and the first page is also cached.
 */
package com.obdatia.cdfaner.mvp.presenter.fragpresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.pritaren.commonjar.utils.Utils;
import com.google.gson.Gson;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.fragment.FanerCircleFragment;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IFanerCircleIndexView;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.FanerCircleListVo;
import com.obdatia.cdfaner.vo.FanerCircleVo;
import com.obdatia.cdfaner.vo.ResultVo;

public class FanerCirclePresenter extends CommonPresenter<IFanerCircleIndexView> {

    FanerCircleFragment fragment;
    BaiduLocUtils baiduLocUtils;

    public FanerCirclePresenter(FanerCircleFragment fragment) {
        super(fragment.activity);
        this.fragment = fragment;
        // Registered once here; each location fix this listener receives leads to one
        // startLoadData request.
        baiduLocUtils = new BaiduLocUtils(activity);
        baiduLocUtils.registerBaiduPosition(new BaiduLocUtils.OnLocationListener() {
            @Override
            public void onLocationListener(BDLocation bdLocation, LocationClient mLocationClient) {
                // The client is stopped once a fix arrives; loadData starts it again for the next
                // request.
                mLocationClient.stop();
                lat = bdLocation.getLatitude();
                lon = bdLocation.getLongitude();
                address = bdLocation.getAddress().district + bdLocation.getAddress().street + bdLocation.getAddress().streetNumber;
                // Concatenating missing district, street or number parts yields the text "null",
                // which is removed here. If nothing is left, the position is treated as unknown
                // and lat and lon are reset to 0.
                address = address.replace("null", "");
                if (Utils.isEmpty(address)) {
                    address = "";
                    lat = 0;
                    lon = 0;
                }
                // Stored as strings under the keys that FindPresenter and MainPresenter read back
                // as their lat and long parameters.
                spUtil.setValue("cdfaner_location_baidu_latitude", "" + lat);
                spUtil.setValue("cdfaner_location_baidu_longitude", "" + lon);
                startLoadData();
            }
        });
    }

    /**
     * Empty by default, so loadData(page, type) reuses whatever circle id the last three-argument
     * call set.
     */
    String circle_id = "";

    public void loadData(int page, int type) {
        loadData(page, circle_id, type);
    }

    int type;
    int page;

    /**
     * Only records the query; startLoadData sends the request once the location listener fires.
     * For that reason page, type and circle_id are set before positioning starts.
     */
    public void loadData(int page, String circle_id, int type) {
        this.circle_id = circle_id;
        this.type = type;
        this.page = page;
        baiduLocUtils.startBaiduPosition();
    }

    /*
    * 获取经纬度
    * */
    double lat;
    double lon;
    String address;

    public void loadLikeAction(final FanerCircleListVo item, final int position) {
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", "" + item.getId());
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleLike(activity, params).subscribe(simpleLoadSubscriber((ISimpleLoadView) getView(), new IResultCallback() {
            @Override
            public void resultSuccess(ResultVo vo, Object data) {
                // The like count moves with the flag: like_num 5 with is_like 0 becomes 6 with
                // is_like 1, and a second call turns it back to 5 and 0.
                item.setLike_num(item.getIs_like() == 0 ? item.getLike_num() + 1 : item.getLike_num() - 1);
                item.setIs_like(item.getIs_like() == 0 ? 1 : 0);
                getView().loadLikeAction(position, item);
            }

            @Override
            public boolean resultError(ResultVo vo) {
                // A result reporting isLogin sets first_not_login on the owning fragment; false is
                // handed back to the shared subscriber.
                if (vo.isLogin()) {
                    fragment.first_not_login = true;
                }
                return false;
            }
        }));
    }

    /*
    * 关注用户
    * */
    public void loadFollowAction(final FanerCircleListVo item, final int position) {
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("to_uid", item.getUid());
        mSubscription = ApiWrapper.getApiWrapper().getFollowAction(activity, params).subscribe(simpleLoadSubscriber((ISimpleLoadView) getView(), new IResultCallback() {
            @Override
            public void resultSuccess(ResultVo vo, Object data) {
                // Flips is_followed between 0 and 1, then passes the updated item and the server's
                // message to the view.
                item.setIs_followed(item.getIs_followed() == 0 ? 1 : 0);
                getView().loadFollowAction(position, item, vo.getMessage());
            }

            @Override
            public boolean resultError(ResultVo vo) {
                return false;
            }
        }));
    }

    /**
     * Used to serialise the first page before it is cached.
     */
    Gson gson = new Gson();

    /**
     * Builds the feed request from the fields that loadData and the location listener filled in;
     * lat and lng are 0 when no address could be resolved.
     */
    private void startLoadData() {
        String url = SimpleUtils.getWrapperUrl("https://api.app.example//api/discover/index");
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", "" + page);
        params.put("lat", "" + lat);
        params.put("lng", "" + lon);
        params.put("bussiness_id", "" + circle_id);
        // Only type 1 adds type=nearby; any other value sends no type parameter.
        if (type == 1) {
            params.put("type", "nearby");
        }
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleIndex(activity, url, params).subscribe(simpleLoadSubscriber((ISimpleLoadView) getView(), new IResultCallback() {
            @Override
            public void resultSuccess(ResultVo vo, Object data) {
                FanerCircleVo datavo = (FanerCircleVo) data;
                // The located address becomes the title only for the default feed, where circle_id
                // is empty or "0".
                if (Utils.isEmpty(circle_id) || "0".equals(circle_id)) {
                    getView().showTitleBar(address);
                }
                // Page 1 replaces the list and is cached as JSON; later pages are appended.
                if (page == 1) {//缓存第一页
                    SimpleCache.get(CdferApplication.getInstance()).put("cdfaner_fanercircle_index_cache", gson.toJson(data));
                    getView().onLoadData(datavo);
                } else {
                    getView().loadMoreData(page, datavo.getList());
                }
                // next == 0 ends paging. On page 1 with an empty list, onLoadNull follows
                // onLoadData.
                if (datavo.getNext() == 0) {
                    getView().getNoMoreData();
                }
                if (page == 1 && Utils.isEmpty(datavo.getList())) {
                    getView().onLoadNull();
                }
            }

            @Override
            public boolean resultError(ResultVo vo) {
                if (vo.isLogin()) {
                    fragment.first_not_login = true;
                }
                return false;
            }
        }));
    }

}
