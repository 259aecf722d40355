/*
 * Shows the user's red-packet balance with a rule text and links to the points shop. doBusiness
 * sets up the title bar and the rule text, shows a dialog, then attaches MyWalletActPresent and
 * queries the wallet. The result reaches onLoadData, which writes the amount followed by " 元". The
 * presenter is detached in onDestroy.
 */
package com.obdatia.cdfaner.activity.me;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.fantuan.PointShopActivity;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.MyWalletActPresent;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ShareCodeVo;
import com.obdatia.cdfaner.widget.TitleBar;

/**
 * 我的红包
 */
public class MyWalletActivity extends BaseActivity implements ISimpleLoadView<ShareCodeVo> {


    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.tv_money) TextView tv_money;
    MyWalletActPresent presenter;

    @Override protected int setLayoutResID() {
        return R.layout.activity_wallet;
    }

    @Override public void doBusiness() {
        new TitleBar(activity).setTitle(getTextRes(R.string.me_tab_wallet)).back();

        String text = "红包已经变成更油爆的\"饭团\"\n红包按照1:1比例兑换成了饭团(上限100饭团),饭团可以兑换更多优惠卡券。";
        // Colours the span from 0 to 14 of the rule text with "#f06c40".
        tv_rule.setText(SimpleUtils.setStringColor(text, 0, 14, Color.parseColor("#f06c40")));

        showDialog();

        presenter = new MyWalletActPresent(this);
        presenter.attachView(this);
        // The presenter must be attached before queryWallet so that the result can reach
        // onLoadData.
        presenter.queryWallet();
    }

    @Override public void onLoadStart() {
    }

    @Override public void onLoadEnd() {
    }

    @Override public void onLoadError(String message) {

    }

    @Override public void onLoadNull() {
    }

    @Override public void onLoadData(ShareCodeVo data) {
        tv_money.setText(data.getRedmoney() + " 元");
    }

    /**
     * Opens PointShopActivity and records the "click_invite" event.
     */
    @OnClick(R.id.tv_to_export) void invite() {
        skip(PointShopActivity.class);
        DataMonitorUtils.putEvent(activity, "click_invite");
    }


    @Override protected void onDestroy() {
        // The null check covers an activity destroyed before doBusiness created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
