/*
 * Raw simple load view adding a title setter, a no-more-data hook, load-more taking a raw List,
 * and a per-position like result.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.FanerCircleListVo;

import java.util.List;

public interface IFanerCicleTopicActivityView extends ISimpleLoadView {

    void showTitleBar(String title);

    void getNoMoreData();

    void loadMoreData(int loadResult, List data);

    void loadLikeAction(int position, FanerCircleListVo postList);


}
