/*
 * Presents the user's record list through IMyRecordView, routing each request through
 * simpleLoadSubscriber. loadData fetches pages, loadLikeAction toggles a like or helpful mark on
 * one item, and loadDeleteAction removes a circle post. Each call replaces mSubscription. Like
 * state is changed on the item only after the server confirms it, and the view gets the position
 * so it can refresh that row.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IMyRecordView;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.FanerCircleListVo;
import com.obdatia.cdfaner.vo.MyRecordVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.util.List;

public class MyRecordPresenter extends CommonPresenter<IMyRecordView> {
    public MyRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Page 1 hands the view the whole MyRecordVo. Later pages append only data.list.
     */
    public void loadData(final int page) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", page + "");
        mSubscription = ApiWrapper.getApiWrapper().getMyRecord(activity, params)
                .subscribe(simpleLoadSubscriber((ISimpleLoadView) getView(), new IResultCallback<MyRecordVo>() {
                    @Override
                    public void resultSuccess(ResultVo vo, MyRecordVo data) {
                        if (page == 1) {
                            getView().onLoadData(data);
                        } else {
                            getView().loadMoreData(page, data.list);
                        }
                        // next equal to 0 marks the last page. It is checked after delivery, so
                        // the final page's items reach the view before getNoMoreData.
                        if (data.next == 0) {
                            getView().getNoMoreData();
                        }
                        // An empty first page triggers onLoadData and then onLoadNull, in that
                        // order.
                        if (page == 1 && Utils.isEmpty(data.list)) {
                            getView().onLoadNull();
                        }
                    }

                    @Override
                    public boolean resultError(ResultVo<MyRecordVo> vo) {
                        return false;
                    }
                }));
    }

    public void loadLikeAction(final MyRecordVo.MyRecordItemVo item, final int position) {

        // Only types 1 and 3 have an endpoint. Any other type returns without showing the dialog
        // or sending a request.
        if (item.type == 1 || item.type == 3) {
            activity.showDialog();

            RetrofitUtil.PostParams params =
                    new RetrofitUtil.PostParams();
            String url = "";
            // Type 1 sends the id under the key id, and type 3 sends it under aid. Each type posts
            // to its own endpoint.
            if (item.type == 1) {
                params.put("id", item.id + "");
                url = "https://api.app.example//api/food_circle/like";
            } else if (item.type == 3) {
                params.put("aid", item.id + "");
                url = "https://www.app.example/api2/qa/helpful";
            }

            mSubscription = ApiWrapper.getApiWrapper().getMyRecordLike(activity, url, params)
                    .subscribe(simpleLoadSubscriber((ISimpleLoadView) getView(), new IResultCallback() {
                        @Override
                        public void resultSuccess(ResultVo vo, Object data) {
                            // The count is adjusted from the old is_like before that flag is
                            // flipped, so these two lines must stay in this order. For example,
                            // like_num 5 with is_like 0 becomes 6 and 1, and a second call returns
                            // it to 5 and 0.
                            item.like_num = (item.is_like == 0 ? (item.like_num + 1) : (item.like_num - 1));
                            item.is_like = (item.is_like == 0 ? 1 : 0);
                            getView().loadLikeAction(position, item);
                        }

                        @Override
                        public boolean resultError(ResultVo vo) {
                            return false;
                        }
                    }));
        }

    }

    /**
     * Posts the item's id. The caller's list comes back to the view unchanged, together with
     * position and item, so the view removes the entry itself.
     */
    public void loadDeleteAction(final int position, final FanerCircleListVo item, final List data) {

        activity.showDialog();

        RetrofitUtil.PostParams params =
                new RetrofitUtil.PostParams();
        params.put("id", item.getId() + "");

        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleDelete(activity, params)
                .subscribe(simpleLoadSubscriber((ISimpleLoadView) getView(), new IResultCallback() {
                    @Override
                    public void resultSuccess(ResultVo vo, Object data1) {
                        getView().loadDeleteAction(position, item, data);
                    }

                    @Override
                    public boolean resultError(ResultVo vo) {
                        return false;
                    }
                }));
    }
}
