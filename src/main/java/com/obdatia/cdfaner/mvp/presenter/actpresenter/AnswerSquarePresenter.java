/*
 * Loads one page of question-and-answer entries for a recycler list view. loadData builds the page
 * parameter and passes the discover endpoint through SimpleUtils.getWrapperUrl. It then subscribes
 * with the list subscriber inherited from CommonPresenter, whose success callback hands the whole
 * result and the same page number to handListData2.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.QueAnswerVo;
import com.obdatia.cdfaner.vo.ResultVo;

public class AnswerSquarePresenter extends CommonPresenter<IRecyclerListView<QueAnswerVo.QuestionVo>> {

    public AnswerSquarePresenter(BaseActivity activity) {
        super(activity);
    }


    public void loadData(final int page) {
        String url = SimpleUtils.getWrapperUrl("https://api.foodapp.example/api/discover/qa");
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", String.valueOf(page));

        // Each call replaces the inherited mSubscription, so the base class holds only the latest
        // request.
        mSubscription = ApiWrapper.getApiWrapper().getAnswerSquareList(activity, url, params).subscribe(listLoadSubscriber2(getView(), page, new IResultCallback<BaseListVo<QueAnswerVo.QuestionVo>>() {
            @Override
            public void resultSuccess(ResultVo<BaseListVo<QueAnswerVo.QuestionVo>> t, BaseListVo<QueAnswerVo.QuestionVo> tBaseListVo) {
                handListData2(getView(), page, t);
            }

            @Override
            public boolean resultError(ResultVo<BaseListVo<QueAnswerVo.QuestionVo>> t) {
                // Failed results get no extra handling here; false is returned for each one.
                return false;
            }
        }));


    }





}
