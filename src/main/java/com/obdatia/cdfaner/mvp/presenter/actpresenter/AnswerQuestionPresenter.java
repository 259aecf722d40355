/*
 * Publishes an answer, uploads its pictures and offers a popup for taking or picking pictures. The
 * popup opens the camera or the album through TuSdkUtil, and the chosen paths go to the view's
 * compressPictures. uploadPictures then sends one request per file, each tagged with its list
 * index. The results reach the view on the main thread as an index and id pair, and the first
 * failed result stops the remaining uploads. uploadContent posts the text parameters, and on
 * success it broadcasts an EventVo on the default EventBus, shows a toast and finishes the
 * activity. On failure it shows the login popup or the server message.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.answer.AnswerQuestionActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IPublishContentView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.TuSdkUtil;
import com.obdatia.cdfaner.vo.CommentImageVo;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.basepopup.BasePopupWindow;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnswerQuestionPresenter extends CommonPresenter<IPublishContentView> {


    public AnswerQuestionPresenter(BaseActivity activity) {
        super(activity);
    }

    public void uploadContent(RetrofitUtil.PostParams params){
        // The analytics event is recorded before the request, so it counts attempts, not
        // successful posts.
        DataMonitorUtils.putEvent(activity, "submit_answer_detail");
        mSubscription =  ApiWrapper.getApiWrapper().postAnswerContent(activity, params)
                .subscribe(new Subscriber<ResultVo>() {
                    @Override
                    public void onCompleted() {
                      activity.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){
                            // Only a network failure shows a toast; for other errors the dialog is
                            // closed with no message.
                            activity.toast("请检查网络");
                        }
                        activity.dismissDialog();
                    }

                    @Override
                    public void onNext(ResultVo resultVo) {
                        if (resultVo.isSucceed()) {
                            // Other screens subscribed to EventBus receive this event with
                            // AnswerQuestionActivity.EVENT_FLAG. It is posted before finish() so
                            // it goes out while the activity is still alive.
                            EventBus.getDefault().post(new EventVo(true, AnswerQuestionActivity.EVENT_FLAG, 0));
                            activity.toast(resultVo.getMessage(), R.drawable.icon_toast_smile);
                            activity.finish();
                        } else {
                            if(resultVo.isLogin()){
                                PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                            }else{
                                activity.toast(resultVo.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * An empty list sends nothing. concatEager subscribes to every upload at once but emits
     * results in list order, so uploads run together while results arrive by index. The requests
     * subscribe on the io scheduler, and results are delivered on the main thread so view calls
     * are made there.
     */
    public void uploadPictures(List<File> pictureList) {
        if(!pictureList.isEmpty()){
            mSubscription = Observable.concatEager(getImageObservableList(pictureList))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResultVo<CommentImageVo>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                            if(e instanceof UnknownHostException){
                                activity.toast(activity.getTextRes(R.string.error_check_network));
                            }

                            activity.dismissDialog();
                        }

                        @Override
                        public void onNext(ResultVo<CommentImageVo> commentImageVoResultVo) {

                            if(commentImageVoResultVo.isSucceed()){
                                // A succeeded result without a file object is skipped without any
                                // view call.
                                if(commentImageVoResultVo.getData().getFile() != null){
                                    getView().uploadPictureSuccess(commentImageVoResultVo.getData().getFile().getIndex(), commentImageVoResultVo.getData().getFile().getId());
                                }
                            }else{
                                getView().uploadPictureFailure(commentImageVoResultVo.getMessage());
                                // Unsubscribing on the first failed result cancels the uploads
                                // still running, so the view gets at most one failure message per
                                // batch.
                                mSubscription.unsubscribe();
                            }
                        }
                    });


        }
    }


    /**
     * Builds one upload observable per file. For example, the third file is sent with index "2",
     * and that index comes back through getFile().getIndex() in onNext.
     */
    private List<Observable<ResultVo<CommentImageVo>>> getImageObservableList(List<File> pictureList) {
        List<Observable<ResultVo<CommentImageVo>>> mObservableList = new ArrayList<Observable<ResultVo<CommentImageVo>>>();

        for(int i=0;i<pictureList.size();i++){
            RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
            params.put("index", "" + i);
            params.putPicFile("file", pictureList.get(i));
            Observable<ResultVo<CommentImageVo>> observable = ApiWrapper.getApiWrapper().uploadCommentImage(activity, params);
            mObservableList.add(observable);
        }
        return mObservableList;
    }


    /**
     * 选择多张图片
     */
    public void showSelectPicsWindow(final int photoNum) {
        // photoNum is passed through to the album component when the user chooses to select
        // pictures.
        SelectPicPopupWindow mPopupWindow = new SelectPicPopupWindow(activity, photoNum);
        mPopupWindow.showPopupWindow();
    }

    /**
     * 选择多张图片 PopupWindow 界面
     */
    private class SelectPicPopupWindow extends BasePopupWindow {

        public TextView tv_cancel;
        public TextView tv_photo;
        public TextView tv_select;

        /**
         * checkFilterManager runs before either button can open a TuSdk component.
         */
        public SelectPicPopupWindow(final BaseActivity activity, final int photoNum) {
            super(activity);

            TuSdkUtil.checkFilterManager(activity);

            tv_photo = (TextView) getPopupView().findViewById(R.id.tv_photo);
            tv_select = (TextView) getPopupView().findViewById(R.id.tv_select);
            tv_cancel = (TextView) getPopupView().findViewById(R.id.tv_cancel);

            // Both picture options are set visible explicitly; only the cancel button is left as
            // the layout defines it.
            tv_photo.setVisibility(View.VISIBLE);
            tv_select.setVisibility(View.VISIBLE);

            //设置按钮监听
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // dismiss() below runs at once, while the camera opens only after 300 ms, so
                    // the popup starts closing before the camera screen appears.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TuSdkUtil.showCameraComponent(activity, new TuSdkUtil.OnPictureListCallback() {
                                @Override
                                public void onCallbackSuccess(List<String> pictureList) {
                                    // Only the picked paths are passed to the view here; this
                                    // callback starts no upload.
                                    getView().compressPictures(pictureList);
                                }
                            });

                        }
                    }, 300);
                    dismiss();
                }
            });
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Same delayed launch as the camera button, but it opens the
                            // multi-select album with the photoNum passed in.
                            TuSdkUtil.showAlbumMultipleComponent(activity, photoNum, new TuSdkUtil.OnPictureListCallback() {
                                @Override
                                public void onCallbackSuccess(List<String> pictureList) {
                                    getView().compressPictures(pictureList);
                                }
                            });
                        }
                    }, 300);

                    dismiss();
                }
            });
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View anchorView) {

        }

        @Override
        public View setPopupView() {
            // The cast holds because the constructor always receives a BaseActivity; the layout is
            // window_select_photo.
            return ((BaseActivity) mContext).makeView(R.layout.window_select_photo);
        }

        @Override
        public View setAnimaView() {
            // ll_content is the view the show and exit animations act on.
            return getPopupView().findViewById(R.id.ll_content);
        }

        @Override
        protected Animation getShowAnimation() {
            // The content enters with the bottom-in animation and leaves with the bottom-out one.
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_in);
        }

        @Override
        public Animation getExitAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_out);
        }

        @Override
        protected View getClickToDismissView() {
            // ll_window is returned as the area whose tap dismisses the popup.
            return getPopupView().findViewById(R.id.ll_window);
        }
    }


}
