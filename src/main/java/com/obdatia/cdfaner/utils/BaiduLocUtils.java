/*
 * Wraps the Baidu location client for one screen. It takes single location fixes, stores the
 * latest coordinates in shared preferences, formats distances from them and opens map navigation
 * pages. The constructor configures the shared client for one high-accuracy fix in bd09ll
 * coordinates with address data. Each start method registers a listener and starts that client;
 * the built-in listeners stop it on their fix, except GetLocation, which leaves stopping to its
 * callback. Coordinates saved by startBaiduLocation feed the distance and map methods, and
 * confirmCityLocation compares the fix's city with the saved city to offer a switch.
 */
package com.obdatia.cdfaner.utils;

import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.activity.MapActivity;
import com.obdatia.cdfaner.fragment.MainFragment;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.permission.PermissionRequest;
import com.obdatia.cdfaner.vo.CityVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class BaiduLocUtils {

    /**
     * Used as the context for preferences, navigation and the city popup.
     */
    private BaseActivity activity;
    private SpUtil spUtil;
    /**
     * Built on the application context; one client serves every listener this class registers.
     */
    private LocationClient mLocationClient;
    private BDLocationListener locationListener;
    private BDLocationListener positionListener;
    public BaiduLocUtils(BaseActivity activity){
        this.activity = activity;
        spUtil = new SpUtil(activity, "cdfaner_sp");
        mLocationClient = new LocationClient(CdferApplication.getInstance());
        initLocation(mLocationClient);
    }

    private void initLocation(LocationClient locationClient) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");    //可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(0);    //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);     //可选，设置是否需要地址信息，默认不需要
        locationClient.setLocOption(option);
    }

    public void startBaiduLocation() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(CdferApplication.getInstance());
        }
        // Each call replaces the listener added by the previous call.
        if (locationListener != null) {
            mLocationClient.unRegisterLocationListener(locationListener);
        }
        // The listener writes the fix under the latitude and longitude keys that the distance and
        // map methods read.
        locationListener = new MyLocationListener(mLocationClient);
        mLocationClient.registerLocationListener(locationListener);//注册监听函数
        mLocationClient.start();
    }

    /**
     * Takes one fix as startBaiduLocation() does; then a given url is opened through the router.
     */
    public void startBaiduLocation(final String title, final String url) {
        // Both listeners sit on the same client, so this one start serves both; GetPosition opens
        // the url on any fix result, including a failed one.
        startBaiduLocation();
        if (url != null) {
            startBaiduPosition(new OnPositionListener() {
                @Override
                public void onPositionListener(String latitude, String longitude, String city) {
                    SimpleRouterUtils.openUrl(activity, url, title);
                }
            });
        }
    }

    //定位当前城市，与已选城市不同时弹窗提示切换
    public void confirmCityLocation(){
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(CdferApplication.getInstance());
        }
        mLocationClient.registerLocationListener(new MyCityListener(mLocationClient));//注册监听函数
        mLocationClient.start();
    }


    /**
     * Shows the distance from the saved location to the given point, falling back to the area
     * text.
     */
    public void setLocationDistance(final String lon, final String lat, final String area, TextView tvDistance) {
        // The area text wins only when a target coordinate is missing.
        if ((Utils.isEmpty(lat) || Utils.isEmpty(lon)) && !Utils.isEmpty(area)) {
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(area);
        } else {
            String strLon = spUtil.getStringValue("cdfaner_location_baidu_longitude");
            String strLat = spUtil.getStringValue("cdfaner_location_baidu_latitude");
            // When either the saved or the target coordinates are missing here, tvDistance is left
            // as it was.
            if (!Utils.isEmpty(strLon) && !Utils.isEmpty(strLat) && !Utils.isEmpty(lon) && !Utils.isEmpty(lat)) {//经纬度有值
                double longitude = Double.parseDouble(lon);
                double latitude = Double.parseDouble(lat);
                double meLon = Double.parseDouble(strLon);
                double meLat = Double.parseDouble(strLat);
                double distance = getDistance(longitude, latitude, meLon, meLat);
                // Example: 850.7 m shows "850m" and 2345 m shows "2.35km". Over 3000 m the view
                // shows the area, or is hidden when there is none. String.format uses the default
                // locale, so the decimal mark follows the device.
                if (distance <= 3000) {
                    if (distance < 1000) {
                        tvDistance.setText((int) distance + "m");
                    } else {
                        tvDistance.setText(String.format("%.2f", (distance / 1000)) + "km");
                    }
                    // A distance of 0, as for identical points, hides the view even though text
                    // was set.
                    if (distance == 0) {
                        tvDistance.setVisibility(View.GONE);
                    } else {
                        tvDistance.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (Utils.isEmpty(area)) {
                        tvDistance.setVisibility(View.GONE);
                    } else {
                        tvDistance.setVisibility(View.VISIBLE);
                        tvDistance.setText(area);
                    }
                }

            }
        }
    }

    /**
     * 根据两点间经纬度坐标（double值），计算两点间距离，单位为米
     */
    private static double getDistance(double long1, double lat1, double long2, double lat2) {
        // Haversine distance on a sphere of the WGS-84 equatorial radius, with degrees converted
        // to radians; two points 0.01 degree of latitude apart come out near 1113 m.
        double a, b, R;
        R = 6378137; // 地球半径
        lat1 = lat1 * Math.PI / 180.0;
        lat2 = lat2 * Math.PI / 180.0;
        a = lat1 - lat2;
        b = (long1 - long2) * Math.PI / 180.0;
        double d;
        double sa2, sb2;
        sa2 = Math.sin(a / 2.0);
        sb2 = Math.sin(b / 2.0);
        // Central angle is 2·asin of the root of the haversine sum; multiplying by R gives metres.
        d = 2 * R * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1) * Math.cos(lat2) * sb2 * sb2));
        return d;
    }


    /**
     * Replaces the previous GetPosition listener so only the latest callback fires; that listener
     * stops the client after delivering one fix.
     */
    public void startBaiduPosition(OnPositionListener listener) {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(CdferApplication.getInstance());
        }
        if (positionListener != null) {
            mLocationClient.unRegisterLocationListener(positionListener);
        }
        positionListener = new GetPosition(listener, mLocationClient);
        mLocationClient.registerLocationListener(positionListener);
        mLocationClient.start();
    }

    /**
     * Does nothing until registerBaiduPosition has run; the client is started right after the
     * permission request, whatever its answer.
     */
    public void startBaiduPosition() {
        if (mLocationClient == null || !isRegisterBaiduPosition) {
            return;
        }
        new PermissionRequest(activity).requestLocationPermission();
        mLocationClient.start();
    }
    /**
     * Each call adds another GetLocation on the client built in the constructor; the flag enables
     * the no-argument startBaiduPosition.
     */
    public void registerBaiduPosition(OnLocationListener listener) {
        mLocationClient.registerLocationListener(new GetLocation(listener, mLocationClient));
        isRegisterBaiduPosition = true;
    }

    /**
     * Package-private, so other code in this package can read or reset it.
     */
    boolean isRegisterBaiduPosition = false;

    private class MyLocationListener implements BDLocationListener {
        private LocationClient locClient;
        public MyLocationListener(LocationClient mLocationClient) {
            locClient = mLocationClient;
        }
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping first keeps this a one-shot fix.
            locClient.stop();
            // Network and criteria failures clear the saved coordinates, so the distance methods
            // return blank instead of using an old position; any other result stores latitude and
            // longitude as decimal text.
            if (location.getLocType() ==
                    BDLocation.TypeNetWorkException||location.getLocType()==BDLocation.TypeCriteriaException){
                spUtil.setValue("cdfaner_location_baidu_latitude", "");
                spUtil.setValue("cdfaner_location_baidu_longitude", "");
            } else  if (!Utils.isEmpty(location.getLatitude() + "") && !Utils.isEmpty(location.getLongitude() + "")) {
                spUtil.setValue("cdfaner_location_baidu_latitude", location.getLatitude() + "");
                spUtil.setValue("cdfaner_location_baidu_longitude", location.getLongitude() + "");
            }

        }

    }

    /**
     * Returns "" when any value is empty, when either point is exactly (0,0), or when the points
     * coincide; otherwise it gives the same m/km text as setLocationDistance, without the 3000 m
     * cap.
     */
    public static String getDistanceBetweenPoints(String startlon, String startlat, String endlon, String endlat) {
        if (Utils.isEmpty(startlon) || Utils.isEmpty(startlat) || Utils.isEmpty(endlon) || Utils.isEmpty(endlat)) {
            return "";
        }
        double longitude = Double.parseDouble(endlon);
        double latitude = Double.parseDouble(endlat);
        double meLon = Double.parseDouble(startlon);
        double meLat = Double.parseDouble(startlat);
        // A point at exactly (0,0) is treated as having no location.
        if (((longitude == 0) && (latitude == 0)) || ((meLon == 0) && (meLat == 0))) {
            return "";
        }
        double distance = getDistance(longitude, latitude, meLon, meLat);
        if (distance == 0) {
            return "";
        } else {
            if (distance < 1000) {
                return (int) distance + "m";
            } else {
                return String.format("%.2f", (distance / 1000)) + "km";
            }
        }
    }

    /**
     * Same rules and formatting as getDistanceBetweenPoints, with the saved fix as the starting
     * point.
     */
    public String getDistance(String lon, String lat) {
        String strLon = spUtil.getStringValue("cdfaner_location_baidu_longitude");
        String strLat = spUtil.getStringValue("cdfaner_location_baidu_latitude");
        if (Utils.isEmpty(lon) || Utils.isEmpty(lat) || Utils.isEmpty(strLon) || Utils.isEmpty(strLat)) {
            return "";
        }
        double longitude = Double.parseDouble(lon);
        double latitude = Double.parseDouble(lat);
        double meLon = Double.parseDouble(strLon);
        double meLat = Double.parseDouble(strLat);
        if (((longitude == 0) && (latitude == 0)) || ((meLon == 0) && (meLat == 0))) {
            return "";
        }
        double distance = getDistance(longitude, latitude, meLon, meLat);
        if (distance == 0) {
            return "";
        } else {
            if (distance < 1000) {
                return (int) distance + "m";
            } else {
                return String.format("%.2f", (distance / 1000)) + "km";
            }
        }
    }

    public interface OnPositionListener {
        void onPositionListener(String latitude, String longitude, String city);
    }

    public class GetPosition implements BDLocationListener {
        OnPositionListener listener;
        LocationClient mLocationClient;

        public GetPosition(OnPositionListener listener, LocationClient mLocationClient) {
            this.listener = listener;
            this.mLocationClient = mLocationClient;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Called for any fix, whatever its location type; the callback runs before the client
            // is stopped.
            listener.onPositionListener(bdLocation.getLatitude() + "", bdLocation.getLongitude() + "", bdLocation.getCity());
            mLocationClient.stop();
        }
    }

    public interface OnLocationListener {
        void onLocationListener(BDLocation bdLocation, LocationClient locationClient);
    }

    /**
     * Forwards the raw fix together with the client and does not stop it, so the callback decides
     * when to stop.
     */
    public class GetLocation implements BDLocationListener {
        OnLocationListener listener;
        LocationClient client;

        public GetLocation(OnLocationListener listener, LocationClient mLocationClient) {
            this.listener = listener;
            this.client = mLocationClient;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            listener.onLocationListener(bdLocation, client);
        }
    }

    public void skip2WebViewMap(double lat, double lon) {
        // The bd_decrypt result is read under "long" and "lat", and the navigation url puts
        // longitude first. The saved location becomes the start only when both saved values are
        // present; otherwise only the destination is set.
        Map value = SimpleUtils.bd_decrypt(lat, lon);
        String url = "";
        if (!Utils.isEmpty(spUtil.getStringValue("cdfaner_location_baidu_latitude"))
                && !Utils.isEmpty(spUtil.getStringValue("cdfaner_location_baidu_longitude"))) {
            Map start = SimpleUtils.bd_decrypt(Double.parseDouble(spUtil.getStringValue("cdfaner_location_baidu_latitude")), Double.parseDouble(spUtil.getStringValue("cdfaner_location_baidu_longitude")));
            url = "http://m.amap.com/navi/?start=" + start.get("long") + "," + start.get("lat") + "&dest=" + value.get("long") + "," + value.get("lat") + "&destName=去这里&key=YOUR_AMAP_KEY";
        } else {
            url = " http://m.amap.com/navi/?dest=" + value.get("long") + "," + value.get("lat") + "&key=YOUR_AMAP_KEY";
        }
        activity.skip(MapActivity.class,url);
    }

    public void skip2WebViewMap(double lat, double lon, String title) {
        Map value = SimpleUtils.bd_decrypt(lat, lon);
        // With an empty title, destName becomes "去这里" and the page title "地图导航"; otherwise the
        // given title is used for both.
        String temp = "地图导航";
        if (Utils.isEmpty(title)) {
            title = "去这里";
        } else {
            temp = title;
        }
        String url = "";
        if (!Utils.isEmpty(spUtil.getStringValue("cdfaner_location_baidu_latitude"))
                && !Utils.isEmpty(spUtil.getStringValue("cdfaner_location_baidu_longitude"))) {
            Map start = SimpleUtils.bd_decrypt(Double.parseDouble(spUtil.getStringValue("cdfaner_location_baidu_latitude")), Double.parseDouble(spUtil.getStringValue("cdfaner_location_baidu_longitude")));
            url = "http://m.amap.com/navi/?start=" + start.get("long") + "," + start.get("lat") + "&dest=" + value.get("long") + "," + value.get("lat") + "&destName=" + title + "&key=YOUR_AMAP_KEY";
        } else {
            url = " http://m.amap.com/navi/?dest=" + value.get("long") + "," + value.get("lat") + "&destName=" + title + "&key=YOUR_AMAP_KEY";
        }
        activity.skip(MapActivity.class,url, temp);
    }

    //定位到用户的位置，看用户好选择是否切换城市
    private class MyCityListener implements BDLocationListener{

        private LocationClient locationClient;
        public MyCityListener(LocationClient locationClient) {
            this.locationClient = locationClient;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Stopped before any check, so an early return still ends the fix.
            locationClient.stop();
            // Leaves everything untouched when the screen is closing, location failed or no city
            // name came back.
            if (activity.isFinishing() || bdLocation.getLocType() == BDLocation.TypeNetWorkException
                    ||bdLocation.getLocType()==BDLocation.TypeCriteriaException
                    || Utils.isEmpty(bdLocation.getCity())){
                return;
            }
            //之前定位城市是空
            if (Utils.isEmpty(spUtil.getStringValue("cdfaner_location_city"))){
                // The first detected city is saved without asking.
                spUtil.setValue("cdfaner_location_city",bdLocation.getCity());
            }else if (!spUtil.getStringValue("cdfaner_location_city").contains(bdLocation.getCity().substring(0,2))){
                //切换城市的弹框,只要不是当前的就弹框,切换过的城市除外
                SimpleCache simpleCache = SimpleCache.get(activity);
                // Cities are compared on the first two characters of the detected name, both
                // against the saved city and against each cached name; the first cached city
                // containing them is offered.
                List<CityVo>  allCities = (List<CityVo>)simpleCache.getAsObject("city_cache");
                // Without a cached city list no popup is shown.
                if (simpleCache.getAsObject("city_cache")!=null) {
                    CityVo tempCity = null;
                    for (CityVo city : allCities) {
                        if (city.getName().contains(bdLocation.getCity().substring(0, 2))) {
                            tempCity = city;
                            break;
                        }
                    }
                    if (tempCity!=null) {
                        CityVo finalTempCity =tempCity;
                        PopupWindowsManager.ShowCityChangePopupWindow cityChangePopupWindow
                                = new PopupWindowsManager.ShowCityChangePopupWindow(activity);
                        cityChangePopupWindow.tv_tips.setText("定位到您当前的位置是\n" + bdLocation.getCity() + "\n是否切换");
                        cityChangePopupWindow.tv_go.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming saves the chosen name and id, then posts a refresh
                                // event for the main fragment.
                                spUtil.setValue("cdfaner_location_city", finalTempCity.getName());
                                spUtil.setValue("cdfaner_city_id", finalTempCity.getId());
                                //刷新首页
                                MainFragment.ChangeStatus refresh = new MainFragment.ChangeStatus();
                                refresh.setRefreshFlag(true);
                                EventBus.getDefault().post(refresh);
                                cityChangePopupWindow.dismiss();
                                DataMonitorUtils.putEvent(activity,"click_tab_city");

                            }
                        });
                        cityChangePopupWindow.tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel keeps the saved city unchanged, so the next
                                // confirmCityLocation with the same fix asks again.
                                cityChangePopupWindow.dismiss();
                                DataMonitorUtils.putEvent(activity,"stay_city");
                            }
                        });
                        cityChangePopupWindow.showPopupWindow();

                    }
                }

            }
        }
    }
}
