/*
 * Lets the user pick a food circle. On start it asks the location helper for one fix and also
 * loads hot and joined circles from the server. The fix fills the current-address label and
 * enables the nearby row, while the server data fills two flow layouts with one clickable label
 * per circle. Any choice is posted on the default EventBus as a BusinessCircleVo, logged with
 * DataMonitorUtils under "choose_foodcircle", and closes the screen. onDestroy sets isOnDestroy
 * and cancels the pending request, so late results are dropped.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.BusinessCircleIndexVo;
import com.obdatia.cdfaner.vo.BusinessCircleVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.FlowLayout;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Subscription;

public
class ChooseBusinessDistrictActivity extends BaseActivity {

    @BindView(R.id.tv_current_circle)
    TextView  tv_current_circle;
    @BindView(R.id.ll_current_circle)
    LinearLayout ll_current_circle;
    @BindView(R.id.fl_other_circle)
    FlowLayout fl_other_circle;
    @BindView(R.id.ll_other_circle)
    LinearLayout ll_other_circle;
    @BindView(R.id.fl_my_circle)
    FlowLayout fl_my_circle;
    @BindView(R.id.ll_my_circle)
    LinearLayout ll_my_circle;
    @BindView(R.id.ll_nearby)
    LinearLayout ll_nearby;


    /**
     * Read by the location callback, which may arrive after the screen is gone; it is true from
     * onDestroy onward.
     */
    public boolean isOnDestroy = false;

    @Override
    protected
    int setLayoutResID() {
        return R.layout.activity_choosebusinessdistrict;
    }

    @Override
    public
    void doBusiness() {
        super.doBusiness();
        new TitleBar( activity).setTitle("选择圈子").back();
        // The helper is created and its listener registered before startBaiduPosition, so the
        // first fix reaches this callback.
        baiduLocUtils = new BaiduLocUtils(activity);
        baiduLocUtils.registerBaiduPosition(new BaiduLocUtils.OnLocationListener() {
            @Override
            public void onLocationListener(BDLocation bdLocation, LocationClient mLocationClient) {
                // Stopping on the first result makes this a one-shot lookup; the screen never
                // refreshes its location later.
                mLocationClient.stop();
                if (!isOnDestroy) {
                    if (bdLocation.getLocType() == 63 || bdLocation.getLocType() == 62) {// no usable location
                        locationNullTipsWindow();
                    } else {
                        lat = bdLocation.getLatitude();
                        lon = bdLocation.getLongitude();
                        // Concatenating a null part yields the text "null", which the next line
                        // strips. For example, district "A" with street and streetNumber both null
                        // gives "Anullnull", then "A".
                        address = bdLocation.getAddress().district + bdLocation.getAddress().street + bdLocation.getAddress().streetNumber;
                        address = address.replace("null", "");
                        // With no usable address the coordinates are zeroed too, so lat and lon
                        // stay 0 whenever address is empty.
                        if (Utils.isEmpty(address)) {
                            address = "";
                            lat = 0;
                            lon = 0;
                        }
                        // Called only after a valid fix, so the nearby row has no click action
                        // before that or on the no-location path.
                        showLocation();
                    }
                }
            }
        });
        baiduLocUtils.startBaiduPosition();
        loadData();
    }

    private void locationNullTipsWindow() {
        new PopupWindowsManager.ShowLocationNullTipsWindow(activity).showPopupWindow();
    }

    /**
     * Set by the location callback and read by the nearby click, which posts this address as the
     * circle title.
     */
    String address;
    double lat;
    double lon;
    BaiduLocUtils baiduLocUtils;

    private void showLocation() {
        tv_current_circle.setText(address);
        ll_nearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessCircleVo circleVo = new BusinessCircleVo();
                circleVo.setTitle(address);
                // The nearby choice carries business id 0, while server circles keep their own id.
                circleVo.setBusiness_id(0);
                EventBus.getDefault().post(circleVo);
                DataMonitorUtils.putEvent(activity, "choose_foodcircle", circleVo.getBusiness_id() + "");
                finish();
            }
        });
    }


    /**
     * Held so onDestroy can cancel the circle request if it is still running.
     */
    Subscription mSubscription;

    private void loadData() {
        showDialog();
        mSubscription = ApiWrapper.getApiWrapper().getBusinessCircle(activity, "https://api.service.example//api/food_circle/business"
                , new RetrofitUtil.PostParams())
                .subscribe(SimpleHttpUtils.<BusinessCircleIndexVo>retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<BusinessCircleIndexVo>() {
                    @Override
                    public void resultSuccess(ResultVo<BusinessCircleIndexVo> vo, BusinessCircleIndexVo data) {
                        showData(data);
                    }

                    @Override
                    public boolean resultError(ResultVo<BusinessCircleIndexVo> vo) {
                        // On a failed request both sections are hidden rather than left empty.
                        ll_other_circle.setVisibility(View.GONE);
                        ll_my_circle.setVisibility(View.GONE);
                        return false;
                    }
                }));
    }

    /**
     * getHot() fills the "other" section and getMine() fills the user's own section.
     */
    private void showData(BusinessCircleIndexVo vo) {
        showOtherCircle(vo.getHot());
        showMyCircle(vo.getMine());
    }

    private void showOtherCircle(List<BusinessCircleVo> list) {
        if (Utils.isEmpty(list)) {
            ll_other_circle.setVisibility(View.GONE);
        } else {
            // Clearing first keeps labels from doubling if data is shown again.
            fl_other_circle.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // A single LayoutParams object is shared by every label: 12 dp right and bottom
            // spacing and a fixed 32 dp height, converted to pixels for this screen.
            lp.rightMargin = AppUtils.dip2px(activity, 12);
            lp.bottomMargin = AppUtils.dip2px(activity, 12);
            lp.height = AppUtils.dip2px(activity, 32);
            for (final BusinessCircleVo circleVo : list) {
                // Inflated with no parent, so the layout params set on the next line are the only
                // ones the label gets.
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_business_circle, null);
                tv.setLayoutParams(lp);
                tv.setText(circleVo.getTitle());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener captures its own final loop variable, so the posted object
                        // is the circle whose title that label shows.
                        DataMonitorUtils.putEvent(activity, "choose_foodcircle", circleVo.getBusiness_id() + "");
                        EventBus.getDefault().post(circleVo);
                        finish();
                    }
                });
                fl_other_circle.addView(tv);
            }
        }
    }

    /**
     * Applies the same layout and click rules as showOtherCircle to the user's own circles.
     */
    private void showMyCircle(List<BusinessCircleVo> list) {
        if (Utils.isEmpty(list)) {
            ll_my_circle.setVisibility(View.GONE);
        } else {
            fl_my_circle.removeAllViews();

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.rightMargin = AppUtils.dip2px(activity, 12);
            lp.bottomMargin = AppUtils.dip2px(activity, 12);
            lp.height = AppUtils.dip2px(activity, 32);
            for (final BusinessCircleVo circleVo : list) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_business_circle, null);
                tv.setLayoutParams(lp);
                tv.setText(circleVo.getTitle());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataMonitorUtils.putEvent(activity, "choose_foodcircle", circleVo.getBusiness_id() + "");
                        EventBus.getDefault().post(circleVo);
                        finish();
                    }
                });
                fl_my_circle.addView(tv);
            }
        }
    }

    @Override
    protected
    void onDestroy() {
        // Set first so a location result arriving during teardown is ignored.
        this.isOnDestroy = true;
        // mSubscription is null if loadData never assigned it. The isUnsubscribed check skips a
        // request that has already ended.
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
        super.onDestroy();
    }
}
