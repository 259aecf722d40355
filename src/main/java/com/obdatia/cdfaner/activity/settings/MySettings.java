package com.obdatia.cdfaner.activity.settings;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.me.SelectCityActivity;
import com.obdatia.cdfaner.widget.TitleBar;

/**
 * Settings of the "mine" tab, open without login: the city the app shows, changed in
 * SelectCityActivity.
 */
public class MySettings extends BaseActivity {

    @BindView(R.id.tv_city)
    TextView tv_city;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_my_settings;
    }

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("设置").back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on return, after SelectCityActivity may have changed it.
        tv_city.setText("城市：" + new SpUtil(activity, "cdfaner_sp").getStringValue("cdfaner_location_city"));
    }

    @OnClick(R.id.tv_city)
    void selectCity() {
        skip(SelectCityActivity.class);
    }
}
