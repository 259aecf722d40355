/*
 * Recycler list view of T with an extra hook taking a result code and a StoreVo list.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.StoreVo;

import java.util.List;

public interface INearbyActivityView<T> extends IRecyclerListView<T> {

    void onLoadNullRecommentData(int loadResult, List<StoreVo> data);
}
