/*
 * Loads an expert's food trip entries page by page for a recycler list view, sending the page and
 * author id and handing successful results to handListData.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.ExperUpdateVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.util.List;

//达人美食行记列表
public class DarenFoodTripListActPresent extends CommonPresenter<IRecyclerListView<ExperUpdateVo>> {

    public DarenFoodTripListActPresent(BaseActivity activity) {
        super(activity);
    }

    public void loadData(final int page, String author_id) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", String.valueOf(page));
        params.put("authorId", author_id);
        // This list uses listLoadSubscriber and handListData, whose payload is a plain List rather
        // than the BaseListVo taken by the variants ending in 2.
        mSubscription = ApiWrapper.getApiWrapper().getDarenFoodTripList(activity, params).subscribe(listLoadSubscriber(getView(), page, new IResultCallback<List<ExperUpdateVo>>() {
            @Override
            public void resultSuccess(ResultVo<List<ExperUpdateVo>> t, List<ExperUpdateVo> tBaseListVo) {
                handListData(getView(), page, t);
            }

            @Override
            public boolean resultError(ResultVo<List<ExperUpdateVo>> t) {
                // Failed results get no extra handling here; false is returned for each one.
                return false;
            }
        }));

    }
}
