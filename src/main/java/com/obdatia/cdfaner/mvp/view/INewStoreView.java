/*
 * Standalone load contract where onLoadNull and both first and more loads receive data of type T,
 * and canLoadMore passes a boolean.
 */
package com.obdatia.cdfaner.mvp.view;

public interface INewStoreView<T> extends IMvpView {

    public void onLoadStart();

    public void onLoadError(String e);

    public void onLoadNull(T data);

    public void onLoadEnd();

    public void firstLoadData(T data);

    public void moreLoadData(T data);

    void canLoadMore(boolean isLoad);
}
