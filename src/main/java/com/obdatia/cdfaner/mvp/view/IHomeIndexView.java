/*
 * Recycler list view whose push-window hook takes the same item type T.
 */
package com.obdatia.cdfaner.mvp.view;

public interface IHomeIndexView<T> extends IRecyclerListView<T> {

    void showPushWindow(T t);

}
