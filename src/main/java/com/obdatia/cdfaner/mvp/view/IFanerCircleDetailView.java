/*
 * Raw simple load view with paging hooks and results for follow, like, collect and comment; follow
 * and collect report a position and a string, while like gets the whole FanerCircleDetailVo.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.FanerCircleDetailVo;

import java.util.List;

public interface IFanerCircleDetailView extends ISimpleLoadView {

    void getNoMoreData();

    void loadMoreData(int position, List data);

    void loadFollowAction(int position, String success);

    void loadLikeAction(FanerCircleDetailVo detailVo, String result);

    void loadCollectAction(int position, String result);

    void loadCommentAction();
}
