/*
 * Base single-payload load contract: start, end, error message and null hooks, plus onLoadData
 * carrying T.
 */
package com.obdatia.cdfaner.mvp.view;

public interface ISimpleLoadView<T> extends IMvpView {

    void onLoadData(T info);

    void onLoadStart();

    void onLoadError(String e);

    void onLoadNull();

    void onLoadEnd();
}
