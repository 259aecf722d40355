/*
 * Shows a titled screen with a back control that hosts one FindFragment in the fl_container frame,
 * and records a statistics event each time the screen is set up.
 */
package com.obdatia.cdfaner.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.FindFragment;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.widget.TitleBar;

public class NewsActivity extends BaseActivity {

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_news;
    }

    @Override
    public void doBusiness() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("资讯").back();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Skips the add when a fragment is already there, such as one restored after recreation,
        // so two copies are never stacked.
        if (fm.findFragmentById(R.id.fl_container) == null) {
            transaction.add(R.id.fl_container, new FindFragment());
        }
        transaction.commit();
        DataMonitorUtils.putEvent(activity, "click_news");//添加统计-点了资讯次数
    }
}
