/*
 * Marker view contract adding no callbacks beyond those of IMvpView.
 */
package com.obdatia.cdfaner.mvp.view;

public interface IADVActivityView extends IMvpView {

}
