package com.obdatia.cdfaner.mvp.presenter;

import com.obdatia.cdfaner.mvp.view.IMvpView;

/**
 * Holds the view between attachView and detachView.
 */
public class BasePresenter<V extends IMvpView> implements IPresenter<V> {

    private V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    /**
     * Throws when no view is attached, so a request is never started without one.
     */
    public void checkViewAttached() {
        if (mView == null) {
            throw new MvpViewNotAttachedException();
        }
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("attachView was not called");
        }
    }
}
