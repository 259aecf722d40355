/*
 * Recycler list view that also receives a whole AnswerListVo through callBack.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.AnswerListVo;

public interface IAnswerDetailListView<T> extends IRecyclerListView<T> {

    void callBack(AnswerListVo answerListVo);

}
