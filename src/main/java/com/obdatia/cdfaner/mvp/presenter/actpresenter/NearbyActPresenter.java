/*
 * Loads stores near a latitude and longitude, page by page, and maps each response onto
 * INearbyActivityView calls. A hand-written Subscriber handles every stage here. onStart signals
 * loading, onNext chooses between empty, recommended, refreshed or appended views, and onError
 * turns the exception into a message. A successful response also stores the new-prompt count in
 * spUtil.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.BasePresenter;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.INearbyActivityView;
import com.obdatia.cdfaner.vo.NearbyStoreVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.StoreVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import java.net.UnknownHostException;
import java.util.List;

import rx.Subscriber;

public class NearbyActPresenter extends CommonPresenter<INearbyActivityView<StoreVo>> {
    public NearbyActPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(final int page, double lat, double lon) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", page + "");
        // Coordinates are sent as text through string concatenation, so 30.5 becomes "30.5".
        params.put("latitude", lat + "");
        params.put("longitude", lon + "");
        mSubscription = ApiWrapper.getApiWrapper().getNearbyStoreList(activity, params)
                .subscribe(new Subscriber<ResultVo<NearbyStoreVo>>() {

                    @Override
                    public void onCompleted() {
                        //加载结束
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A host lookup failure is reported as a network problem. A
                        // MvpViewNotAttachedException returns before any view call. Any other
                        // error gets a generic server message.
                        if (e instanceof UnknownHostException) {
                            getView().onLoadError("请检查网络");
                        } else {
                            if (e instanceof BasePresenter.MvpViewNotAttachedException) {
                                return;
                            }
                            getView().onLoadError("服务器开小差了");
                        }
                        // onLoadEnd is called here because onCompleted does not run after onError.
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onStart() {
                        //加载开始
                        super.onStart();
                        getView().onLoadStart();
                    }

                    @Override
                    public void onNext(ResultVo<NearbyStoreVo> vo) {
                        NearbyStoreVo data = vo.getData();
                        // list is null when data is null. data.getExist and data.getNext are
                        // reached only after list passes the non-empty check, which means data was
                        // not null.
                        List<StoreVo> list = data == null ? null : data.getList();
                        if (vo.isSucceed()) {
                            spUtil.setValue("cdfaner_msg_count", vo.getNewprompt());
                            if (page == 1) {
                                if (Utils.isEmpty(list)) {
                                    getView().onLoadNull();
                                } else {
                                    // exist 0 on a non-empty first page means the list holds
                                    // recommendations. They are shown through
                                    // onLoadNullRecommentData with no next check.
                                    if (data.getExist() == 0) {
                                        //没有本地商家数据，拿到官方推荐的数据
                                        getView().onLoadNullRecommentData(page, list);
                                    } else {
                                        getView().refreshData(page, list);
                                        if (data.getNext() == 0) {
                                            getView().getNoMoreData();
                                        }
                                    }
                                }
                            } else {
                                // On later pages an empty list also ends paging, whatever next
                                // says.
                                if (!Utils.isEmpty(list)) {
                                    getView().loadMoreData(page, list);
                                    if (data.getNext() == 0) {
                                        getView().getNoMoreData();
                                    }
                                } else {
                                    getView().getNoMoreData();
                                }
                            }
                        } else if (vo.isLogin()) {
                            PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                        } else {
                            // Any other failure shows the server's message.
                            getView().onLoadError(vo.getMessage());
                        }
                    }
                });
    }

}
