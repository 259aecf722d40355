/*
 * Supplies presenters with shared RxJava subscriber factories that route a ResultVo response to an
 * ISimpleLoadView or IRecyclerListView. Each subscriber calls onLoadStart when it starts and
 * onLoadEnd when it finishes or fails, and an UnknownHostException shows a network message while
 * any other error shows a generic failure message. When the response succeeded, the caller's
 * IResultCallback gets the data. When it did not, the callback may claim the error, and otherwise
 * a login popup or the response message is shown. The handListData helpers turn a page number and
 * a list into refresh, load-more, empty or no-more calls, and detachView cancels the request held
 * in mSubscription.
 */
package com.obdatia.cdfaner.mvp.presenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.view.IMvpView;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.utils.LogUtil;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import java.net.UnknownHostException;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class CommonPresenter<V extends IMvpView> extends BasePresenter<V> {

    /**
     * Holds the request subclasses start most recently; each new request overwrites it, so
     * detachView can cancel only the last one.
     */
    protected Subscription mSubscription;
    protected BaseActivity activity;
    /**
     * Preferences store opened under "cdfaner_sp"; the first two factories write a message count
     * into it after each succeeded response, and subclasses read stored values from it.
     */
    protected SpUtil spUtil;

    public CommonPresenter(BaseActivity activity) {
        this.activity = activity;
        spUtil = new SpUtil(activity, "cdfaner_sp");
    }

    /**
     * Returned raw, but meant for a ResultVo<T> stream. RxJava delivers either onCompleted or
     * onError as the terminal event, so calling onLoadEnd in both closes the loading state once
     * per request.
     */
    protected <T, I extends ISimpleLoadView<T>> Subscriber simpleLoadSubscriber(final I view, final IResultCallback<T> callback) {
        return new Subscriber<ResultVo<T>>() {
            @Override
            public void onCompleted() {
                view.onLoadEnd();
            }

            @Override
            public void onError(Throwable e) {
                // DNS lookup failure surfaces as UnknownHostException, so that case gets the
                // check-network text and every other error gets the generic text.
                if(e instanceof UnknownHostException){
                    view.onLoadError(activity.getTextRes(R.string.error_check_network));
                }else{
                    view.onLoadError(activity.getTextRes(R.string.error_request_failed_null));

                    // Only non-network errors are logged, and only when a non-empty message
                    // exists; a null throwable still gets the generic text above.
                    if(e != null && !Utils.isEmpty(e.getMessage())){
                        LogUtil.e(e.getMessage());
                    }
                }
                view.onLoadEnd();
            }

            @Override
            public void onNext(ResultVo<T> resultVo) {
                if (resultVo.isSucceed()) {
                    callback.resultSuccess(resultVo, resultVo.getData());
                    // The count is saved only after the callback has handled the data, and only on
                    // success.
                    spUtil.setValue("cdfaner_msg_count", resultVo.getNewprompt());
                } else {

                    // A callback returning true has handled the failure itself, so neither the
                    // login popup nor the message is shown. With false, isLogin() chooses between
                    // the popup and showing the server message.
                    if (!callback.resultError(resultVo)) {
                        if(resultVo.isLogin()){
                            PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                        }else{
                            view.onLoadError(resultVo.getMessage());
                        }
                    }

                }
            }


            @Override
            public void onStart() {
                super.onStart();
                view.onLoadStart();
            }
        };
    }


    /**
     * Same flow as simpleLoadSubscriber, typed for responses whose data is a plain List<T>; the
     * callback usually passes the response on to handListData.
     */
    protected <T,I extends IRecyclerListView<T>> Subscriber listLoadSubscriber(final I view, final int page, final IResultCallback<List<T>> callback) {
        return new Subscriber<ResultVo<List<T>>>() {
            @Override
            public void onCompleted() {
                view.onLoadEnd();
            }

            @Override
            public void onError(Throwable e) {

                if(e instanceof UnknownHostException){
                    view.onLoadError(activity.getTextRes(R.string.error_check_network));
                }else{
                    view.onLoadError(activity.getTextRes(R.string.error_request_failed_null));
                }

                view.onLoadEnd();
            }

            @Override
            public void onNext(ResultVo<List<T>> resultVo) {

                if (resultVo.isSucceed()) {
                    callback.resultSuccess(resultVo, resultVo.getData());
                    spUtil.setValue("cdfaner_msg_count", resultVo.getNewprompt());
                } else {
                    if (!callback.resultError(resultVo)) {
                        if(resultVo.isLogin()){
                            PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                        }else{
                            view.onLoadError(resultVo.getMessage());
                        }
                    }
                }
            }


            @Override
            public void onStart() {
                super.onStart();
                view.onLoadStart();
            }
        };
    }


    /**
     * Variant for responses whose data is a BaseListVo wrapper; unlike the two factories above, a
     * success here stores no message count.
     */
    protected <T,I extends IRecyclerListView<T>, J extends BaseListVo<T>> Subscriber listLoadSubscriber2(final I view, final int page, final IResultCallback<J> callback) {
        return new Subscriber<ResultVo<J>>() {
            @Override
            public void onCompleted() {
                view.onLoadEnd();
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof UnknownHostException){
                    view.onLoadError(activity.getTextRes(R.string.error_check_network));
                }else{
                    view.onLoadError(activity.getTextRes(R.string.error_request_failed_null));
                }

                view.onLoadEnd();
            }

            @Override
            public void onNext(ResultVo<J> resultVo) {
                if (resultVo.isSucceed()) {
                    callback.resultSuccess(resultVo, resultVo.getData());
                } else {
                    if (!callback.resultError(resultVo)) {
                        if(resultVo.isLogin()){
                            PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                        }else{
                            view.onLoadError(resultVo.getMessage());
                        }
                    }
                }
            }


            @Override
            public void onStart() {
                super.onStart();
                view.onLoadStart();
            }
        };
    }



    /**
     * resultSuccess receives both the whole response and its data; resultError returns true to
     * suppress the default failure handling.
     */
    public interface IResultCallback<T> {
        void resultSuccess(ResultVo<T> resultVo, T data);
        boolean resultError(ResultVo<T> resultVo);
    }

    /**
     * Page 1 means a fresh load: an empty list calls onLoadNull and a non-empty one replaces the
     * data. Later pages append. For example, page 3 with an empty list calls getNoMoreData.
     */
    protected  <T,I extends IRecyclerListView<T>> void handListData(I view, int page, ResultVo<List<T>> resultVo){
        List<T> list = resultVo.getData();
        if(page == 1){
            if(Utils.isEmpty(list)){
                view.onLoadNull();
            }else{
                view.refreshData(page, list);
            }
        }else{
            if(!Utils.isEmpty(list)){
                view.loadMoreData(page, list);
            }else{
                view.getNoMoreData();
            }
        }
    }


    protected  <T,I extends IRecyclerListView<T>, J extends BaseListVo<T>> void handListData2(I view, int page, ResultVo<J> resultVo){
        // getData() must be non-null here, since getList() is called on it directly.
        List<T> list = resultVo.getData().getList();
        if(page == 1){
            if(Utils.isEmpty(list)){
                view.onLoadNull();
            }else{
                view.refreshData(page, list);
            }
        }else{
            if(!Utils.isEmpty(list)){
                view.loadMoreData(page, list);
            }else{
                view.getNoMoreData();
            }
        }

        // A next value of 0 also ends paging. A non-empty last page therefore shows its items and
        // then stops, and an empty later page with next 0 calls getNoMoreData twice.
        if(resultVo.getData().getNext() == 0){
            view.getNoMoreData();
        }
    }


    @Override
    public void detachView() {
        super.detachView();
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
