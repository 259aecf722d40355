/*
 * Generic list load contract: start, error, null and end hooks, refresh and load-more each taking
 * a result code and a List of T, and a no-more-data signal.
 */
package com.obdatia.cdfaner.mvp.view;

import java.util.List;

public interface IRecyclerListView<T> extends IMvpView {


    void onLoadStart();

    void onLoadError(String e);

    void onLoadNull();

    void onLoadEnd();

    void refreshData(int loadResult, List<T> infoList);

    void loadMoreData(int loadResult, List<T> infoList);

    void getNoMoreData();


}
