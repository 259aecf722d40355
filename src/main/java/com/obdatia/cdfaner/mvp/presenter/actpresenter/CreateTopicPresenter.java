/*
 * Loads one page of topics into a recycler list view through the inherited list subscriber,
 * handing successful results to handListData2 with the same page number.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.TopicVo;

public class CreateTopicPresenter extends CommonPresenter<IRecyclerListView<TopicVo.TopicInfo>> {
    public CreateTopicPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(final int page) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", String.valueOf(page));

        // Unlike the discover list, which passes its endpoint through SimpleUtils.getWrapperUrl,
        // this endpoint is passed as written.
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleTopicList(activity, "https://api.foodapp.example//api/food_circle/topicList", params).subscribe(listLoadSubscriber2(getView(), page, new IResultCallback<BaseListVo<TopicVo.TopicInfo>>() {
            @Override
            public void resultSuccess(ResultVo<BaseListVo<TopicVo.TopicInfo>> t, BaseListVo<TopicVo.TopicInfo> tBaseListVo) {
                handListData2(getView(), page, t);
            }

            @Override
            public boolean resultError(ResultVo<BaseListVo<TopicVo.TopicInfo>> t) {
                // Failed results get no extra handling here; false is returned for each one.
                return false;
            }
        }));
    }


}
