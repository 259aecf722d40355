/*
 * Raw recycler list view that also receives a MyFantuanVo through showMyFantuanNum.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.MyFantuanVo;

public interface IMyfantuanPointActivityView extends IRecyclerListView{

    void showMyFantuanNum(MyFantuanVo data);
}
