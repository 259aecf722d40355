/*
 * Fetches one menu by id and forwards every raw ResultVo to the view without checking whether it
 * succeeded, leaving that check to the view.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.MenuVo;
import com.obdatia.cdfaner.vo.ResultVo;

import rx.Subscriber;

public class MenuDetailPresenter extends CommonPresenter<ISimpleLoadView<ResultVo<MenuVo>>> {

    public MenuDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    public void getMenuDetail(String menuId) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", menuId);
        mSubscription = ApiWrapper.getApiWrapper().getMenu(activity, params)
                .subscribe(new Subscriber<ResultVo<MenuVo>>() {

                    @Override
                    public void onCompleted() {
                        getView().onLoadEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error with a null or empty message produces no view call at all.
                        // onLoadEnd runs only from onCompleted, which does not follow an error, so
                        // after such a failure the view is never told that loading ended.
                        if (e != null && !Utils.isEmpty(e.getMessage())) {
                            getView().onLoadError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResultVo<MenuVo> vo) {
                        getView().onLoadData(vo);
                    }
                });
    }
}
