/*
 * Standalone contract delivering data of type A, with argument-free zan and cai hooks and no null
 * hook.
 */
package com.obdatia.cdfaner.mvp.view;

public interface ITopicView<A> extends IMvpView {

    void onLoadStart();

    void onLoadError(String e);

    void onLoadEnd();

    void loadTopicData(A info);

    void doZan();

    void doCai();
}
