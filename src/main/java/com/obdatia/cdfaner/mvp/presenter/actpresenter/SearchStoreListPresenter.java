/*
 * Loads one page of stores that match a keyword, using the stored location. It uses the second
 * list-helper pair, listLoadSubscriber2 and handListData2, because here the payload is a
 * BaseListVo wrapping the stores rather than a bare list.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.StoreVo;

public class SearchStoreListPresenter extends CommonPresenter<IRecyclerListView<StoreVo>> {


    public SearchStoreListPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadStoreList(final int page, final String key) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", String.valueOf(page));

        params.put("keyword", key);
        // The coordinates come from shared preferences on every call, so each page request uses
        // the location stored at that moment.
        params.put("latitude", spUtil.getStringValue("cdfaner_location_baidu_latitude"));
        params.put("longitude", spUtil.getStringValue("cdfaner_location_baidu_longitude"));

        mSubscription = ApiWrapper.getApiWrapper()
                .getSearchStoreList(activity, params)
                .subscribe(listLoadSubscriber2(getView(), page, new IResultCallback<BaseListVo<StoreVo>>() {

                    @Override
                    public void resultSuccess(ResultVo<BaseListVo<StoreVo>> vo, BaseListVo<StoreVo> data) {
                        // The full ResultVo goes to handListData2 with the captured page, so the
                        // helper works with the same page number the request was made for.
                        handListData2(getView(), page, vo);
                    }

                    @Override
                    public boolean resultError(ResultVo<BaseListVo<StoreVo>> vo) {
                        // Returns false for every error response, so errors are left to
                        // listLoadSubscriber2.
                        return false;
                    }
                }));
    }


}
