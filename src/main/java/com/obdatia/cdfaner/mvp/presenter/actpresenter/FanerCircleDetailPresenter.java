/*
 * Drives the detail screen of one circle post: paged loading of the post and its comments, plus
 * the like, comment, share, collect and follow actions. Each request fills a
 * RetrofitUtil.PostParams, subscribes through ApiWrapper and reports back to
 * IFanerCircleDetailView. All requests except sharing go through simpleLoadSubscriber; sharing
 * uses SimpleHttpUtils.retrofitLoadSubscriber and passes the returned poster to the Umeng share
 * helper. Every request overwrites the inherited mSubscription. The toggle actions work out the
 * new state locally from the value they were given.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IFanerCircleDetailView;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.FanerCircleDetailVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FanerCircleDetailPresenter extends CommonPresenter<IFanerCircleDetailView> {

    public FanerCircleDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(int page,String circle_id){
        // The circle id is built into the request URL by SimpleUtils.getWrapperUrl, while the page
        // number goes in the POST body.
        String url = SimpleUtils.getWrapperUrl("https://api.foodcircle.example//api/food_circle/detail/",circle_id);
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page",""+page);
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleDetail(activity,url,params).subscribe(simpleLoadSubscriber(getView(), new IResultCallback<FanerCircleDetailVo>() {
            @Override
            public void resultSuccess(ResultVo vo, FanerCircleDetailVo datavo) {
                // Page 1 replaces the whole view with the detail object, while a later page only
                // appends its comment list. A next value of 0 then tells the view there is nothing
                // more to load, and this can happen on page 1 too.
                if (page == 1) {
                    getView().onLoadData(datavo);
                } else {
                    getView().loadMoreData(page, datavo.getCommentlist());
                }
                if (datavo.getNext() == 0) {
                    getView().getNoMoreData();
                }
            }

            @Override
            public boolean resultError(ResultVo result) {
                // A login error opens the login popup and keeps the screen open. Any other error
                // shows the message and closes the activity. Both branches return true, while
                // every other callback in this class returns false.
                if (result.isLogin()) {
                    PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                } else {
                    getView().onLoadError(result.getMessage());
                    activity.finish();
                }
                return true;
            }
        }));
    }

    public void loadLikeAction(FanerCircleDetailVo detailVo){
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id",""+detailVo.getId());
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleLike(activity,params).subscribe(simpleLoadSubscriber(getView(), new IResultCallback() {
            @Override
            public void resultSuccess(ResultVo vo, Object datavo) {
                // like_num has to be updated before is_like flips, because both lines read the old
                // is_like. With is_like 0 and like_num 5, the object becomes like_num 6 and
                // is_like 1; a second success brings it back to 5 and 0. The same detailVo
                // instance is changed and passed back to the view.
                detailVo.setLike_num(detailVo.getIs_like() ==0?detailVo.getLike_num()+1:detailVo.getLike_num()-1);
                detailVo.setIs_like(detailVo.getIs_like()==0?1:0);
                getView().loadLikeAction(detailVo,vo.getMessage());
            }

            @Override
            public boolean resultError (ResultVo result) {
                return false;
            }
        }));
    }

    public void loadCommentAction(String commentStr,String to_uid){
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        // The comment target is sent under the key id, filled from the to_uid argument.
        params.put("id",to_uid);
        params.put("content", commentStr);
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleComment(activity,params).subscribe(simpleLoadSubscriber(getView(), new IResultCallback() {
            @Override
            public void resultSuccess(ResultVo vo, Object datavo) {
                getView().loadCommentAction();
            }

            @Override
            public boolean resultError (ResultVo result) {
                return false;
            }
        }));
    }

    public void loadShareAction(final int platform,String id){
        activity.showDialog();
        final String desc = "";
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        String url = SimpleUtils.getWrapperUrl("https://api.foodcircle.example//api/food_circle/share/",id);
        // subscribeOn puts the request on the io scheduler. Of the two observeOn calls the last
        // one wins, so the callbacks below run on the Android main thread, where the dialog and
        // share calls are made.
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleShare(activity,url,params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
            @Override
            public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo obj) {
                // The response's poster, resolved through SimpleUtils.getUrl, becomes the shared
                // image. The listener shows the dialog when sharing starts and dismisses it on
                // result, error or cancel.
                UmengUtils.shareUmengImage(activity, platform, SimpleUtils.getUrl(vo.getData().getPoster()), -1, -1, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        activity.showDialog();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        activity.dismissDialog();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        activity.dismissDialog();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        activity.dismissDialog();
                    }
                });
            }

            @Override
            public boolean resultError (ResultVo<SimpleDataVo> result) {
                return false;
            }
        }));
    }

    public void loadCollectAction(String id, final int is_collected) {
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", id);
        mSubscription = ApiWrapper.getApiWrapper().getFanerCircleCollectAction(activity, params).subscribe(simpleLoadSubscriber(getView(), new IResultCallback() {
            @Override
            public void resultSuccess(ResultVo vo, Object datavo) {
                // The view gets the flipped collect state: 1 becomes 0, and any other value, 0
                // included, becomes 1.
                getView().loadCollectAction(is_collected == 1 ? 0 : 1, vo.getMessage());
            }

            @Override
            public boolean resultError (ResultVo result) {
                return false;
            }
        }));
    }

    public void loadFollowAction(String to_uid, final int is_followed) {
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("to_uid", to_uid);
        mSubscription = ApiWrapper.getApiWrapper().getFollowAction(activity, params).subscribe(simpleLoadSubscriber(getView(), new IResultCallback() {
            @Override
            public void resultSuccess(ResultVo vo, Object datavo) {
                // Follow flips the other way round: 0 becomes 1, and any other value becomes 0, so
                // 1 turns into 0.
                getView().loadFollowAction(is_followed == 0 ? 1 : 0, vo.getMessage());
            }

            @Override
            public boolean resultError (ResultVo result) {
                return false;
            }
        }));
    }
}
