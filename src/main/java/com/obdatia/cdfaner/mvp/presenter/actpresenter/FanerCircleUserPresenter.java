/*
 * Drives a user's circle page: it loads that user's posts page by page and sends like, follow,
 * user-like and delete requests. Every method posts its parameters through ApiWrapper, subscribes
 * with simpleLoadSubscriber and supplies an IResultCallback whose resultError returns false. The
 * toggle actions do not read the new state from the response. They invert the value the caller
 * passed in and report that back, so the caller must pass the state as it was before the request.
 * All five methods share mSubscription, and the latest call overwrites it.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IFanerCircleUserView;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.FanerCircleListVo;
import com.obdatia.cdfaner.vo.FanerCircleVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.util.List;

public class FanerCircleUserPresenter extends CommonPresenter<IFanerCircleUserView> {

    public FanerCircleUserPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(final int page, String uid) {
        // The uid is joined to the base URL as given; unlike the topic presenter, no characters
        // are stripped.
        String url = SimpleUtils.getWrapperUrl("https://api.app.example//api/food_circle/index/", uid);
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", page + "");
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleUser(activity, url, params).subscribe(
                simpleLoadSubscriber((ISimpleLoadView) getView(),
                        new IResultCallback<FanerCircleVo>() {
                            @Override
                            public void resultSuccess(ResultVo vo, FanerCircleVo data) {
                                FanerCircleVo datavo = data;
                                // Page 1 replaces the view's data. Any other page appends the list
                                // under its page number.
                                if (page == 1) {
                                    getView().onLoadData(datavo);
                                } else {
                                    getView().loadMoreData(page, datavo.getList());
                                }

                                // A next value of 0 ends paging on any page, including a
                                // single-page first load.
                                if (datavo.getNext() == 0) {
                                    getView().getNoMoreData();
                                }

                                // An empty list counts as the empty state only on page 1.
                                if (page == 1) {
                                    if (Utils.isEmpty(datavo.getList())) {
                                        getView().onLoadNull();
                                    }
                                }
                            }

                            @Override
                            public boolean resultError(ResultVo vo) {
                                return false;
                            }
                        }));
    }

    public void loadLikeAction(final FanerCircleListVo item, final int position) {
        // Each action method opens the activity's dialog before its request, while loadData does
        // not.
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", item.getId() + "");
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleLike(activity, params).subscribe(
                simpleLoadSubscriber((ISimpleLoadView) getView(),
                        new IResultCallback<Object>() {
                            @Override
                            public void resultSuccess(ResultVo vo, Object data) {
                                // The count is updated before the flag because both read the old
                                // is_like. For example, 0 with 3 likes becomes 1 with 4, and 1
                                // with 4 becomes 0 with 3.
                                item.setLike_num(item.getIs_like() == 0 ? item.getLike_num() + 1 :
                                        item.getLike_num() - 1);
                                item.setIs_like(item.getIs_like() == 0 ? 1 : 0);
                                getView().loadLikeAction(position, item);
                            }

                            @Override
                            public boolean resultError(ResultVo vo) {
                                return false;
                            }
                        }));
    }

    /**
     * is_followed is the follow state before the request, and the target user is posted under the
     * key "to_uid".
     */
    public void loadFollowAction(String to_uid, final int is_followed) {
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("to_uid", to_uid);
        mSubscription = ApiWrapper.getApiWrapper().getFollowAction(activity, params).subscribe(
                simpleLoadSubscriber((ISimpleLoadView) getView(),
                        new IResultCallback<Object>() {
                            @Override
                            public void resultSuccess(ResultVo vo, Object data) {
                                // The new state is the inverse of what was passed: 0 becomes 1,
                                // and any other value becomes 0. The server's message goes along
                                // with it.
                                getView().loadFollowAction(is_followed == 0 ? 1 : 0,vo.getMessage());
                            }

                            @Override
                            public boolean resultError(ResultVo vo) {
                                return false;
                            }
                        }));
    }

    public void loadLikeUserAction(String uid, final int is_like) {
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        // This endpoint takes the user under "touid", with no underscore, unlike the follow
        // request.
        params.put("touid", uid);
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleUserLike(activity, params).subscribe(
                simpleLoadSubscriber((ISimpleLoadView) getView(),
                        new IResultCallback<Object>() {
                            @Override
                            public void resultSuccess(ResultVo vo, Object data) {
                                // As with follow, 0 becomes 1 and any other value becomes 0.
                                getView().loadLikeUserAction(is_like == 0 ? 1 : 0);
                            }

                            @Override
                            public boolean resultError(ResultVo vo) {
                                return false;
                            }
                        }));
    }

    /**
     * The presenter only sends the post id. The position, item and list go back to the view
     * unchanged on success, and this code does not edit the list itself.
     */
    public void loadDeleteAction(final int position, final FanerCircleListVo item, final List data) {
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", item.getId() + "");
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleDelete(activity, params).subscribe(
                simpleLoadSubscriber((ISimpleLoadView) getView(),
                        new IResultCallback<Object>() {
                            @Override
                            public void resultSuccess(ResultVo vo, Object resultData) {
                                getView().loadDeleteAction(position,item,data);
                            }

                            @Override
                            public boolean resultError(ResultVo vo) {
                                return false;
                            }
                        }));
    }
}
