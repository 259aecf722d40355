/*
 * Loads an author's profile page and offers a way to share it. loadData sends the author id, a
 * grid cell width and the current pageNum, plus a message id when one is given. It routes the
 * reply to an IAuthorInfoActivityView as data, empty state, login popup or error. share builds the
 * share content from a loaded profile or from fixed defaults, and detachView cancels the request
 * and drops the activity.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.BasePresenter;
import com.obdatia.cdfaner.mvp.view.IAuthorInfoActivityView;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.AuthorInfoVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import java.net.UnknownHostException;

import rx.Subscriber;
import rx.Subscription;

public class AuthorInfoActPresenter extends BasePresenter<IAuthorInfoActivityView> {
    Subscription mSubscription;
    AuthorInfoVo authorInfoVo;
    BaseActivity activity;

    public AuthorInfoActPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts at 1 and is sent as the page parameter; nothing here changes it, so callers must move
     * it between loads.
     */
    public int pageNum = 1;

    public void loadData(String authorId, String msgId) {
        getView().onLoadStart();
        checkViewAttached();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("authorId", authorId);
        // Cell width is a third of the screen width by integer division; for example, 1080 gives
        // 360 and 1081 also gives 360.
        params.put("gridWidth", AppUtils.getWidth(activity) / 3 + "");
        params.put("page", pageNum+"");
        // message_id is sent only when Utils.isEmpty reports msgId as non-empty.
        if(!Utils.isEmpty(msgId)){
            params.put("message_id", msgId);
        }
        mSubscription = ApiWrapper.getApiWrapper().getAuthorInfo(activity, params).subscribe(new Subscriber<ResultVo<AuthorInfoVo>>() {
            @Override
            public void onCompleted() {
                // Loading ends on completion here as well as in onError.
                getView().onLoadEnd();
            }

            @Override
            public void onError(Throwable e) {
                // An UnknownHostException asks the user to check the network. Other errors show a general message.
                getView().onLoadEnd();
                if (e instanceof UnknownHostException)
                    getView().onLoadError("请检查网络");
                else
                    getView().onLoadError("加载失败");
            }

            @Override
            public void onNext(ResultVo<AuthorInfoVo> resultVo) {
                if (resultVo.isSucceed()) {
                    AuthorInfoVo data = resultVo.getData();
                    if (data == null) {
                        getView().onLoadNull();
                    } else {
                        getView().onLoadData(data);
                    }
                } else if(resultVo.isLogin()){
                    PopupWindowsManager.showAsynLoginPopupWindow(activity, true);
                }else  {
                    getView().onLoadError(resultVo.getMessage());
                }
            }
        });
    }

    /**
     * With null data every field falls back to a default: a fixed title and description, the
     * download page link and an empty avatar string.
     */
    public void share(AuthorInfoVo data){
        //分享
        String shareTitle = data != null?data.getShare().getTitle():"发现成都,生活方式";
        String shareDesc = data != null?data.getShare().getDesc():"发现成都,生活方式";
        String shareUrl = data != null?data.getShare().getLink():"https://www.foodapp.example/download/downloadPc.html";
        String shareAvatar=data != null? SimpleUtils.getUrl(data.getAuthorIndex().getAvatar()):"";
        UmengUtils.showShareWindowLink(activity,shareTitle,shareDesc,shareUrl,shareAvatar);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The activity reference is cleared last, after the request is cancelled.
        activity=null;
    }
}
