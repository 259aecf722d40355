/*
 * Loads the nearby circle feed. Each load first gets a device location from the Baidu location
 * helper, and only the location callback sends the feed request. loadData stores page and
 * circle_id and starts positioning; the callback fills lat, lon and address and then calls
 * startLoadData, which reads all these fields. The request therefore uses the values from the most
 * recent loadData call. The activity is cast to FanerCircleIndexListActivity, so this presenter
 * works only with that activity.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.google.gson.Gson;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleIndexListActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IFanerCircleIndexView;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.SimpleCache;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.FanerCircleListVo;
import com.obdatia.cdfaner.vo.FanerCircleVo;
import com.obdatia.cdfaner.vo.ResultVo;

public class FanerCircleIndexPresenter extends CommonPresenter<IFanerCircleIndexView> {

    /**
     * These fields are written by the location callback and read by startLoadData. lat and lon are
     * reset to 0 when no address is resolved.
     */
    double lat,lon;
    String address,circle_id;
    int page;
    Gson gson = new Gson();
    BaiduLocUtils baiduLocUtils;

    public FanerCircleIndexPresenter(BaseActivity activity) {
        super(activity);
        // circle_id starts empty, so calling loadData(page) before any circle is chosen requests
        // the general feed and shows the address in the title bar.
        circle_id = "";
        baiduLocUtils = new BaiduLocUtils(activity);
        baiduLocUtils.registerBaiduPosition(new BaiduLocUtils.OnLocationListener() {
            @Override
            public void onLocationListener(BDLocation bdLocation, LocationClient mLocationClient) {
                // Positioning is stopped as soon as a result arrives, and nothing more happens if
                // the activity is already destroyed.
                mLocationClient.stop();
                if( ((FanerCircleIndexListActivity)activity).isOnDestroy)
                    return;
                // 63 and 62 are the location SDK's failure codes
                if (bdLocation.getLocType() != 63 && bdLocation.getLocType() != 62) {
                    lat = bdLocation.getLatitude();
                    lon = bdLocation.getLongitude();
                    // Missing address parts are joined as the text "null", which is then stripped.
                    // District "A" with a null street and number gives "Anullnull", which becomes
                    // "A". If nothing is left, the location counts as unknown and lat and lon
                    // become 0.
                    address = bdLocation.getAddress().district + bdLocation.getAddress().street+bdLocation.getAddress().streetNumber;
                    address = address.replace("null","");
                    if(Utils.isEmpty(address)){
                        address = "";
                        lat = 0;
                        lon = 0;
                    }
                    startLoadData();
                } else {
                    getView().showLocationNullTipsWindow();
                }
            }
        });
    }

    public void loadData(int page){
        loadData(page,circle_id);
    }

    public void loadData(int page,String circle_id){
        this.circle_id = circle_id;
        this.page = page;
        baiduLocUtils.startBaiduPosition();
    }

    public void loadLikeAction(final FanerCircleListVo item, final int position){
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id",""+item.getId());
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleLike(activity,params).subscribe(simpleLoadSubscriber(getView(), new IResultCallback() {
            @Override
            public void resultSuccess(ResultVo vo, Object datavo) {
                item.setLike_num(item.getIs_like() == 0 ?item.getLike_num()+1:item.getLike_num()-1);
                item.setIs_like(item.getIs_like()==0?1:0);
                getView().loadLikeAction(position,item);
            }

            @Override
            public boolean resultError(ResultVo result) {
                if(result.isLogin()){
                    ((FanerCircleIndexListActivity)activity).first_not_login= true;
                }
                return false;
            }
        }));
    }

    private void startLoadData(){
        String url = SimpleUtils.getWrapperUrl("https://api.foodcircle.example//api/food_circle/nearby/",""+lat , ""+lon ,circle_id);
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page",""+page);
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleIndex(activity,url,params).subscribe(simpleLoadSubscriber(getView(), new IResultCallback() {
            @Override
            public void resultSuccess(ResultVo vo, Object data) {
                FanerCircleVo datavo = (FanerCircleVo) data;
                // The address goes to the title bar only for the general feed, that is, when
                // circle_id is empty or "0".
                if(Utils.isEmpty(circle_id) || "0".equals(circle_id)){
                    getView().showTitleBar(address);
                }
                if (page == 1) {
                    // Only page 1 is cached, under a fixed key, as the Gson JSON of the raw
                    // response data, so each page-1 load overwrites the previous copy.
                    SimpleCache.get(CdferApplication.getInstance()).put("cdfaner_fanercircle_index_cache", gson.toJson(data));
                    getView().onLoadData(datavo);
                } else {
                    getView().loadMoreData(page, datavo.getList());
                }
                if (datavo.getNext() == 0) {
                    getView().getNoMoreData();
                }
                if(page == 1 && Utils.isEmpty(datavo.getList())){
                    getView().onLoadNull();
                }
            }

            @Override
            public boolean resultError(ResultVo result) {
                // A login error, here and in loadLikeAction, sets the activity's first_not_login
                // flag and still returns false.
                if(result.isLogin()){
                    ((FanerCircleIndexListActivity)activity).first_not_login = true;
                }
                return false;
            }
        }));
    }
}
