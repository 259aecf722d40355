/*
 * Contract that binds a presenter to an IMvpView and releases it.
 */
package com.obdatia.cdfaner.mvp.presenter;

import com.obdatia.cdfaner.mvp.view.IMvpView;

public interface IPresenter<V extends IMvpView> {
    void attachView(V view);

    void detachView();
}
