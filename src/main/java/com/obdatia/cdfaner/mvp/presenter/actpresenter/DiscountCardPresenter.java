/*
 * Loads one page of the user's discount cards into a recycler list view. The page number is handed
 * both to listLoadSubscriber2 and to handListData2, so paging is tracked through both helpers.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.DiscountCardVo;
import com.obdatia.cdfaner.vo.ResultVo;

public class DiscountCardPresenter extends CommonPresenter<IRecyclerListView<DiscountCardVo>> {

    public DiscountCardPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loaDataList(int page,int past){
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page",String.valueOf(page));
        // The past flag is sent only when it equals 1. For any other value, e.g. 0, the request
        // carries just the page number.
        if (past == 1) {
            params.put("past", String.valueOf(past));
        }
        mSubscription = ApiWrapper.getApiWrapper().getDiscountCardList(activity,params).subscribe(listLoadSubscriber2(getView(),page,new IResultCallback<BaseListVo<DiscountCardVo>>() {
            @Override
            public void resultSuccess(ResultVo<BaseListVo<DiscountCardVo>> vo, BaseListVo<DiscountCardVo> obj) {
                handListData2(getView(),page,vo);
            }

            @Override
            public boolean resultError(ResultVo<BaseListVo<DiscountCardVo>> result) {
                return false;
            }
        }));
    }
}
