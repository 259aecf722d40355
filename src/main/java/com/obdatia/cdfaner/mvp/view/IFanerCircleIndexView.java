/*
 * Raw simple load view with a title setter and paging hooks, like and follow results that carry
 * the position and a FanerCircleListVo, and an argument-free showLocationNullTipsWindow.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.FanerCircleListVo;

import java.util.List;

public interface IFanerCircleIndexView extends ISimpleLoadView {

    void showTitleBar(String title);

    void getNoMoreData();

    void loadMoreData(int loadResult, List data);

    void loadLikeAction(int position, FanerCircleListVo postList);

    void loadFollowAction(int position, FanerCircleListVo postList, String loadResult);

    void showLocationNullTipsWindow();

}
