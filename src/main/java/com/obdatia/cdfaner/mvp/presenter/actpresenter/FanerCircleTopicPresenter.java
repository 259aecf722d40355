/*
 * Loads pages of posts for one topic and toggles the like on a single post, reporting each result
 * to the attached view. loadData builds the topic URL from the topic id, posts the page number and
 * routes the response through simpleLoadSubscriber with a callback. On page 1 that callback sets
 * the title and replaces the content; on later pages it appends. loadLikeAction posts the post id
 * and, on success, flips the item's like flag and count locally before handing the item back. Both
 * methods assign their request to the shared mSubscription, so each call overwrites the reference
 * from the previous one.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IFanerCicleTopicActivityView;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.FanerCircleListVo;
import com.obdatia.cdfaner.vo.FanerCircleTopicVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

public class FanerCircleTopicPresenter extends CommonPresenter<IFanerCicleTopicActivityView> {

    public FanerCircleTopicPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(final int page, String topicid) {
        // Every '#' in the topic id is removed before it is joined to the base URL, so "#food#" is
        // sent as "food".
        String url = SimpleUtils.getWrapperUrl("https://api.app.example//api/food_circle/topic/", topicid.replaceAll("#", ""));
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", page + "");
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleTopic(activity, url, params).subscribe(
                simpleLoadSubscriber((ISimpleLoadView) getView(),
                        new IResultCallback<FanerCircleTopicVo>() {
                            @Override
                            public void resultSuccess(ResultVo vo, FanerCircleTopicVo data) {
                                FanerCircleTopicVo datavo = data;
                                // Page 1 sets the title and replaces the whole view content; any
                                // other page number appends only the list, tagged with that page.
                                if (page == 1) {
                                    getView().showTitleBar(datavo.getTitle());
                                    getView().onLoadData(datavo);
                                } else {
                                    getView().loadMoreData(page, datavo.getList());
                                }

                                // A next value of 0 stops paging whatever the page number, so a
                                // topic that fits on page 1 also gets the no-more signal.
                                if (datavo.getNext() == 0) {
                                    getView().getNoMoreData();
                                }

                                // The empty state is checked only on the first page, so an empty
                                // later page never triggers it.
                                if (page == 1) {
                                    if (Utils.isEmpty(datavo.getList())) {
                                        getView().onLoadNull();
                                    }
                                }
                            }

                            @Override
                            public boolean resultError(ResultVo vo) {
                                // When the result needs a login, the login popup opens and the
                                // activity stays open; any other error is shown and then the
                                // activity closes. This callback returns true in both branches,
                                // while the like callback below returns false.
                                if (vo.isLogin()) {
                                    PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                                } else {
                                    getView().onLoadError(vo.getMessage());
                                    activity.finish();
                                }
                                return true;
                            }
                        }));
    }

    public void loadLikeAction(final FanerCircleListVo item, final int position) {
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", item.getId() + "");
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleLike(activity, params).subscribe(
                simpleLoadSubscriber((ISimpleLoadView) getView(),
                        new IResultCallback<Object>() {
                            @Override
                            public void resultSuccess(ResultVo vo, Object data) {
                                // The count is set before the flag because both expressions read
                                // the old is_like. For example, is_like 0 with like_num 5 becomes
                                // 6 and 1, and is_like 1 with like_num 6 becomes 5 and 0.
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
}
