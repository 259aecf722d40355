/*
 * Detail page contract that declares its own start, error, null and end hooks, takes detail data
 * as type A, and passes the widgets to update into its result callbacks.
 */
package com.obdatia.cdfaner.mvp.view;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 详情页
 *
 */
public interface IDetailQueryView<A, C> extends IMvpView {

    void onLoadStart();

    void onLoadError(String e);

    void onLoadNull();

    void onLoadEnd();

    void onLoadDetailData(A info);

    void onDofavData(C info, TextView supportCount);

     void onShowFantuanTipWindow(String content);

    void onSuportResult(TextView supportCount, ImageButton support, TextView opposeCount);
}
