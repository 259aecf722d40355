/*
 * Raw simple load view with paging hooks and per-position results for like, follow, liked-user and
 * delete, where loadDeleteAction receives the position, the item and the raw list together.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.FanerCircleListVo;

import java.util.List;

public interface IFanerCircleUserView extends ISimpleLoadView {

    void getNoMoreData();

    void loadMoreData(int position, List data);

    void loadLikeAction(int position, FanerCircleListVo circleListVo);

    void loadFollowAction(int position, String success);

    void loadLikeUserAction(int position);

    void loadDeleteAction(int position, FanerCircleListVo circleListVo, List data);

}
