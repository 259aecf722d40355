/*
 * Runs the publishing screen's server calls and photo-picking popups, reporting results back
 * through EventBus broadcasts, activity toasts and finish(), and IPublishContentView callbacks.
 * publishComment and publishFoodCircle each send one post request. uploadPictures sends one upload
 * per file, all at the same time, and hands each result to the view in the order of the input
 * list. Each publish or upload call stores its subscription in the shared mSubscription field,
 * replacing whatever was there before. The popups open the TuSdk camera or album 300 ms after a
 * tap, then pass the chosen paths to the view's compressPictures.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.AuthorInfoActivity;
import com.obdatia.cdfaner.activity.TopicActivity;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IPublishContentView;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.TuSdkUtil;
import com.obdatia.cdfaner.vo.CommentImageVo;
import com.obdatia.cdfaner.vo.EventVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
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

/**
 * 发布评论部分presenter
 */
public class WriteCommentPresenter extends CommonPresenter<IPublishContentView> {

    /**
     * The activity handed to CommonPresenter becomes the activity field that every request, toast,
     * popup and finish() call below uses.
     */
    public WriteCommentPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * isTopic only decides whether a TopicActivity refresh event is broadcast on success; every
     * other success effect is the same for both cases.
     */
    public void publishComment(RetrofitUtil.PostParams mPostParam, final boolean isTopic) {
        mSubscription = ApiWrapper.getApiWrapper().sendComment(activity, mPostParam).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity,
                new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                    @Override
                    public boolean resultError(ResultVo<SimpleDataVo> resultVo) {
                        return false;
                    }

                    @Override
                    public void resultSuccess(ResultVo<SimpleDataVo> resultVo, SimpleDataVo data) {
                        // Posts refresh signals so that screens listening on EventBus can reload
                        // after a comment: two named EventVo events, then author-info and
                        // store-detail refresh events.
                        EventBus.getDefault().post(new EventVo(true, "cdfaner_comment_success", 0));
                        EventBus.getDefault().post(new EventVo(true, "cdfaner_comment_list_success", 0));
                        EventBus.getDefault().post(new AuthorInfoActivity.RefreshEvent());
                        EventBus.getDefault().post(new StoreDetailActivity.RefreshEvent());
                        // The modal message from data takes priority over the result message. If
                        // both are empty, no toast is shown, but the activity still finishes.
                        if (isTopic) {
                            EventBus.getDefault().post(new TopicActivity.refreshEvent());
                        }
                        //显示modal通知
                        if (data != null && !Utils.isEmpty(data.getModal_message())) {
                            SimpleUtils.showFantuanToast(activity, data.getModal_message());
                        } else if (!Utils.isEmpty(resultVo.getMessage())) {
                            activity.toast(resultVo.getMessage(), R.drawable.icon_toast_smile);
                        }
                        activity.finish();
                    }
                }));
    }

    /**
     * 发布饭圈
     */
    public void publishFoodCircle(RetrofitUtil.PostParams postParams) {
        // Uses a plain Subscriber, so the dialog is dismissed in both onCompleted and onError, and
        // success or failure is decided from the ResultVo flag.
        mSubscription = ApiWrapper.getApiWrapper().pubFoodCircle(activity, postParams)
                .subscribe(new Subscriber<ResultVo>() {
                    @Override
                    public void onCompleted() {
                        activity.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only a DNS failure (UnknownHostException) shows the network-error toast.
                        // Any other error just closes the dialog with no message.
                        if (throwable instanceof UnknownHostException) {
                            activity.toast(activity.getTextRes(R.string.error_check_network));
                        }
                        activity.dismissDialog();
                    }

                    @Override
                    public void onNext(ResultVo resultVo) {
                        // On success, the circle list is told to refresh, the server message is
                        // shown, and the screen closes.
                        if (resultVo.isSucceed()) {
                            EventBus.getDefault().post(new EventVo("FanerCircleListRefresh"));
                            activity.toast(resultVo.getMessage(), R.drawable.icon_toast_smile);
                            activity.finish();
                        } else {
                            // A failure flagged as needing login opens the login popup and still
                            // toasts the server message. The screen stays open so the user can
                            // retry.
                            if (resultVo.isLogin()) {
                                PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                            }
                            activity.toast(resultVo.getMessage());
                        }
                    }
                });
    }

    /**
     * 图片多线程上传
     */
    public void uploadPictures(List<File> images) {
        // An empty list does nothing: no request is sent, mSubscription is left as it was, and the
        // view gets no callback.
        if (!images.isEmpty()) {
            // concatEager subscribes to all upload observables up front and buffers their results,
            // so uploads run in parallel but reach onNext in list order. The io scheduler runs the
            // subscription, and observeOn moves the callbacks to the main thread so the view can
            // be touched.
            mSubscription = Observable
                    .concatEager(getImageObservableList(images))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResultVo<CommentImageVo>>() {
                        // No completion signal is sent to the view; the only per-image feedback is
                        // through onNext.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Same handling as in publishFoodCircle: only UnknownHostException
                            // gets a toast. Any stream error ends all remaining uploads.
                            if (throwable instanceof UnknownHostException) {
                                activity.toast(activity.getTextRes(R.string.error_check_network));
                            }
                            activity.dismissDialog();
                        }

                        @Override
                        public void onNext(ResultVo<CommentImageVo> commentImageVoResultVo) {
                            if (commentImageVoResultVo.isSucceed()) {
                                // A successful response without a file object produces no callback
                                // at all for that image.
                                if (commentImageVoResultVo.getData().getFile() != null) {
                                    // Passes the index and id from the response's file object.
                                    // Each request was sent with its list position as the "index"
                                    // parameter.
                                    getView().uploadPictureSuccess(commentImageVoResultVo.getData().getFile().getIndex(), commentImageVoResultVo.getData().getFile().getId());
                                }
                            } else {
                                // The first failed result reports its message and then
                                // unsubscribes, which cancels the uploads still running and drops
                                // their results. Images already reported as uploaded stay
                                // reported.
                                getView().uploadPictureFailure(commentImageVoResultVo.getMessage()); // 失败回调UI层处理
                                mSubscription.unsubscribe();
                            }
                        }
                    });
        }
    }

    /**
     * 获取上传图片的Observable集合
     */
    private List<Observable<ResultVo<CommentImageVo>>> getImageObservableList(List<File> images) {
        // Only builds the observables; the requests start when concatEager subscribes to them in
        // uploadPictures.
        List<Observable<ResultVo<CommentImageVo>>> observableList = new ArrayList<>();
        Observable<ResultVo<CommentImageVo>> observable;
        for (int i = 0; i < images.size(); i++) {
            RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
            // The position is sent as a string, so the third file in the list is tagged "2".
            postParams.put("index", i + "");
            postParams.putPicFile("file", images.get(i));
            observable = ApiWrapper.getApiWrapper().uploadCommentImage(activity, postParams);
            observableList.add(observable);
        }
        return observableList;
    }

    /**
     * 显示选择图片窗口
     */
    public void showSelectWindow(int restPhotoNum) {
        // restPhotoNum becomes the maximum number of pictures the album picker lets the user
        // choose.
        new ShowSelectPicPopupWindow(activity, restPhotoNum).showPopupWindow();
    }

    /**
     * 没有位置信息提示窗口
     */
    public void locationNullTipsWindow() {
        new PopupWindowsManager.ShowLocationNullTipsWindow(activity).showPopupWindow();
    }

    /**
     * 显示没有地址窗口
     */
    public void showDistrictNullWindow() {
        // Reuses the pay-timeout popup with a new title and button text. The button only closes
        // the popup.
        final PopupWindowsManager.ShowPayTimeoutPopupWindow tipsPopupWindow = new PopupWindowsManager.ShowPayTimeoutPopupWindow(activity);
        tipsPopupWindow.tv_title.setText("发布记得带上位置哦~");
        tipsPopupWindow.btn_pay_timeout_submit.setText("我知道了");
        tipsPopupWindow.btn_pay_timeout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsPopupWindow.dismiss();
            }
        });
        tipsPopupWindow.showPopupWindow();
    }


    /**
     * 选择照片 选择弹窗
     */
    private class ShowSelectPicPopupWindow extends BasePopupWindow {

        /**
         * Bound in init from the window_select_photo layout; they are the camera, album and cancel
         * options.
         */
        public TextView tv_select;
        public TextView tv_photo;
        public TextView tv_cancel;

        /**
         * checkFilterManager runs before init, so it happens before either TuSdk component can be
         * opened from this popup.
         */
        public ShowSelectPicPopupWindow(BaseActivity context, final int photoNum) {
            super(context);
            TuSdkUtil.checkFilterManager(context);
            init(context, photoNum);
        }

        private void init(final BaseActivity activity, final int photoNum) {
            tv_photo = (TextView) getPopupView().findViewById(R.id.tv_photo);
            tv_select = (TextView) getPopupView().findViewById(R.id.tv_select);
            tv_cancel = (TextView) getPopupView().findViewById(R.id.tv_cancel);
            // Both options are forced visible here, so the popup shows them whatever their
            // visibility is in the layout.
            tv_photo.setVisibility(View.VISIBLE);
            tv_select.setVisibility(View.VISIBLE);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            tv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() runs right away while the camera launch waits 300 ms, so the
                    // popup's exit animation starts before the camera screen opens.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TuSdkUtil.showCameraComponent(activity, new TuSdkUtil.OnPictureListCallback() {
                                @Override
                                public void onCallbackSuccess(List<String> list) {
                                    // Paths returned by the camera go to the view for compression;
                                    // this presenter does not upload them itself.
                                    getView().compressPictures(list);
                                }
                            });
                        }
                    }, 300);
                    dismiss();
                }
            });

            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // photoNum caps the album selection, so with 3 slots left the user can
                            // pick at most 3 pictures.
                            TuSdkUtil.showAlbumMultipleComponent(activity, photoNum, new TuSdkUtil.OnPictureListCallback() {
                                @Override
                                public void onCallbackSuccess(List<String> list) {
                                    getView().compressPictures(list);
                                }
                            });
                        }
                    }, 300);
                    dismiss();
                }
            });
        }

        /**
         * Slides the popup in from the bottom; getExitAnimation is its reverse.
         */
        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_in);
        }

        /**
         * Gives the base class the outer ll_window container as the view whose taps close the
         * popup.
         */
        @Override
        protected View getClickToDismissView() {
            return getPopupView().findViewById(R.id.ll_window);
        }

        /**
         * Left empty, so the popup takes whatever placement BasePopupWindow gives it by default.
         */
        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {
        }

        @Override
        public View setPopupView() {
            // mContext is cast to BaseActivity to inflate the layout, so this popup needs a
            // BaseActivity context.
            return ((BaseActivity) (mContext)).makeView(R.layout.window_select_photo);
        }

        /**
         * Only the ll_content part is animated, not the whole window.
         */
        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.ll_content);
        }

        @Override
        public Animation getExitAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_out);
        }
    }

    /**
     * 选择照片 选择弹窗
     */
    private class ShowCirclePopupWindow extends BasePopupWindow {

        /**
         * Same camera/album flow as ShowSelectPicPopupWindow, but built from the
         * window_share_picture layout, with no cancel button and no visibility changes.
         */
        public TextView tv_choose_pic;
        public TextView tv_choose_camera;

        public ShowCirclePopupWindow(BaseActivity context, final int limit) {
            super(context);
            init(context, limit);
        }

        private void init(final BaseActivity context, final int limit) {
            // checkFilterManager runs at the start of init here, still before any option can be
            // tapped.
            TuSdkUtil.checkFilterManager(context);
            tv_choose_camera = (TextView) getPopupView().findViewById(R.id.tv_choose_camera);
            tv_choose_pic = (TextView) getPopupView().findViewById(R.id.tv_choose_pic);

            tv_choose_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the same 300 ms delayed launch with an immediate dismiss as the other
                    // popup.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Launches the camera on the presenter's activity field rather than on
                            // the context parameter given to init.
                            TuSdkUtil.showCameraComponent(activity, new TuSdkUtil.OnPictureListCallback() {
                                @Override
                                public void onCallbackSuccess(List<String> list) {
                                    getView().compressPictures(list);
                                }
                            });
                        }
                    }, 300);

                    dismiss();
                }
            });

            tv_choose_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // limit plays the same role as photoNum: it is the most pictures the
                            // album lets the user select.
                            TuSdkUtil.showAlbumMultipleComponent(activity, limit, new TuSdkUtil.OnPictureListCallback() {

                                @Override
                                public void onCallbackSuccess(List<String> imageList) {
                                    getView().compressPictures(imageList);
                                }

                            });
                        }
                    }, 300);

                    dismiss();
                }
            });
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_in);
        }

        @Override
        protected View getClickToDismissView() {
            return getPopupView().findViewById(R.id.ll_window);
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {
        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) (mContext)).makeView(R.layout.window_share_picture);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.ll_content);
        }

        @Override
        public Animation getExitAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_out);
        }
    }
}
