/*
 * Raw simple load view with paging hooks, a like result carrying a MyRecordItemVo, and a delete
 * result receiving the position, a FanerCircleListVo item and the raw list.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.FanerCircleListVo;
import com.obdatia.cdfaner.vo.MyRecordVo;

import java.util.List;

public interface IMyRecordView extends ISimpleLoadView {

    void getNoMoreData();

    void loadMoreData(int position, List data);

    void loadLikeAction(int position, MyRecordVo.MyRecordItemVo itemVo);

    void loadDeleteAction(int position, FanerCircleListVo circleListVo, List data);


}
