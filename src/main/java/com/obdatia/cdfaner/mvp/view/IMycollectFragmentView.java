/*
 * Simple load view of T that also declares refresh and load-more with raw lists, a delete result,
 * onLoadNullRecommentData and a no-more-data hook.
 */
package com.obdatia.cdfaner.mvp.view;

import java.util.List;

public interface IMycollectFragmentView<T> extends ISimpleLoadView<T> {

    void refreshData(int loadResult, List response);

    void loadMoreData(int loadResult, List response);

    void delMycollect(int position, String msg);

    void onLoadNullRecommentData(int loadResult, List data);

    void getNoMoreData();
}
