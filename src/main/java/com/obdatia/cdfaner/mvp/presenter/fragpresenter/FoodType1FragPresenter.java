/*
 * Presenter for a recycler list of SaleVo items that holds the activity and a subscription, and
 * builds the page and type parameters for a load.
 */
package com.obdatia.cdfaner.mvp.presenter.fragpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.BasePresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.vo.SaleVo;

import rx.Subscription;

public class FoodType1FragPresenter extends BasePresenter<IRecyclerListView<SaleVo>> {
    private BaseActivity activity;
    private Subscription mSubscription;

    public FoodType1FragPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public void loadData(final int page, final int type) {
        // Called first, so the attached-view check runs before any parameters are built.
        checkViewAttached();

        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("type", "" + type);
        params.put("page", "" + page);
    }
    /**
     * Detaching unsubscribes a live subscription so no callback reaches the detached view; a null
     * or already ended subscription is left alone.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null)
            if (!mSubscription.isUnsubscribed())
                mSubscription.unsubscribe();
    }
}
