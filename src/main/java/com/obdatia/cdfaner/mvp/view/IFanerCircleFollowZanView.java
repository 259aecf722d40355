/*
 * Simple load view of T with paging callbacks and a follow result carrying the position, the
 * UserFollowsZans item and a string.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.UserFollowsZansListVo;

import java.util.List;

public interface IFanerCircleFollowZanView<T> extends ISimpleLoadView<T> {

    void getNoMoreData();

    void loadMoreData(int position, List data);

    void loadFollowAction(int position, UserFollowsZansListVo.UserFollowsZans userFollowsZans, String data);
}
