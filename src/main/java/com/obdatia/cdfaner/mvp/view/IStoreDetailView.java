/*
 * Store detail contract shaped like IDetailQueryView, except that onRefreshComment takes the same
 * type A as the detail, onDofavData takes only C with no widget, and onTest passes one string.
 */
package com.obdatia.cdfaner.mvp.view;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 门店详情页
 *
 */
public interface IStoreDetailView<A, C> extends IMvpView {

    void onLoadStart();

    void onLoadError(String e);

    void onLoadNull();

    void onLoadEnd();

    void onLoadDetailData(A info);

    void onRefreshComment(A o);

    void onDofavData(C info);

    void onShowFantuanTipWindow(String content);

    void onSuportResult(TextView supportCount, ImageButton support, TextView opposeCount);

    void onTest(String str);
}
