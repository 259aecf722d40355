/*
 * Runs the personal-info settings screen: avatar change, nickname and password screens, a gender
 * popup, help, an update check and logout. Avatars reach the server by two routes: the TuSdk
 * picture popup hands a bitmap to updataAvatar, which uploads through ApiWrapper and Rx, while
 * camera and gallery results go to ShowPhotoActivity and a cropped bitmap comes back as a
 * startUoloadEvent to uploadPhoto, which uses Volley. After a successful upload, both routes store
 * the returned avatar128 URL under "cdfaner_avatar" in "cdfaner_sp", show the bitmap and post a
 * MeFragment.FirstEvent. The EventBus registration made in doBusiness is undone in onDestroy,
 * which also stops the Volley queue if one was made.
 */
package com.obdatia.cdfaner.activity.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.network.PostRequest;
import com.pritaren.commonjar.network.RespListener;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.GsonTools;
import com.pritaren.commonjar.utils.InitUtil;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.ShowPhotoActivity;
import com.obdatia.cdfaner.activity.me.FaqActivity;
import com.obdatia.cdfaner.constants.UrlConstants;
import com.obdatia.cdfaner.fragment.MeFragment;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.CropFileUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.TuSdkUtil;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.UpdataAvatarVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.TitleBar;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import butterknife.BindView;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * 设置
 *
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Made on the first uploadPhoto call and reused after that; onDestroy stops it only when it
     * exists.
     */
    private RequestQueue mQueue;

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.ll_main)
    RelativeLayout ll_main;
    @BindView(R.id.iv_avator)
    CircleImageView iv_avator;
    @BindView(R.id.tv_update_pass)
    TextView tv_update_pass;
    /**
     * popupView and popupWindow are built once, in the first showWindow call, and reused on later
     * calls; until then both are null, which is why uploadPhoto checks popupWindow before
     * dismissing it.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * 拍照保存的临时文件
     */
    private File mCurrentPhotoFile;
    /**
     * These four rows are found only when showWindow first builds the popup, so they are null
     * until that call.
     */
    private TextView tv_photo;
    private TextView tv_select;

    private TextView tv_boy;
    private TextView tv_girl;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_settings;
    }
    SpUtil sp;

    @Override
    public void doBusiness() {
        // tv_version gets a fixed string below rather than a value read from the installed
        // package.
        new TitleBar(activity).setTitle("个人信息").back();
        if (SimpleUtils.isLogin(activity)) {
            // sp is assigned here only when logged in. updataAvatar reads it and assigns it
            // itself if it is still null, for a login that happened after this screen opened.
            sp = new SpUtil(activity, "cdfaner_sp");
            SimpleUtils.glideLoadView(SimpleUtils.getUrl(sp.getStringValue("cdfaner_avatar")), iv_avator);
        }
        // Needed so that both onEventMainThread handlers receive events; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        tv_version.setText("3.7");
    }

    @butterknife.OnClick(R.id.tv_update_pass)
    void updatePass() {
        skip(UpdatePassActivity.class);
    }

    @butterknife.OnClick(R.id.iv_avator)
    void selectPhoto() {
        // When logged out, a tap on the avatar image only shows a toast, while the upload-avatar
        // row opens the login screen instead.
        if (SimpleUtils.isLogin(activity)) {
            showSelectPicWindow();
        }else{
            toast("请先登录");
        }
    }

    @butterknife.OnClick(R.id.tv_upload_avator)
    void uploadAvatar() {
        if (SimpleUtils.isLogin(activity)) {
            showSelectPicWindow();
        } else {
            SimpleUtils.showLoginAct(activity);
        }
    }

    @OnClick({R.id.llt_select_gender})
    void selectGender(View view) {
        // Passing false makes the popup show the boy and girl rows and hide the camera and gallery
        // rows; the listeners on both gender rows only dismiss the popup.
        showWindow(false);
    }

    //    帮助和反馈
    @butterknife.OnClick(R.id.tv_faq)
    void faq() {
        skip(FaqActivity.class);
    }

    @butterknife.OnClick(R.id.tv_update_nickname)
    void updateNickName() {
        skip(EditNicknameActivity.class);
    }

    @OnClick(R.id.llt_update)
    void update(View view) {
        checkNewVersion();
    }

    private void checkNewVersion() {
        // The progress dialog stays up until the update listener reports a status.
        showDialog();
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(activity);
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // This first dismiss covers every status, including any value outside 0 to 3, so
                // the later dismiss calls in each case only repeat it.
                dismissDialog();
                switch (updateStatus) {
                    case 0: // has update
                        dismissDialog();
                        // Status 0 hands updateInfo to the library's own update dialog.
                        UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                        break;
                    case 1: // has no update
                        toast("已是最新版本");
                        activity.dismissDialog();
                        break;
                    case 2: // none wifi
                        dismissDialog();
                        break;
                    case 3: // time out
                        toast("访问超时");
                        dismissDialog();
                        break;
                }

            }
        });
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

            @Override
            public void onClick(int status) {
                // The switch has only a default branch, so the button pressed in the update dialog
                // triggers nothing here.
                switch (status) {
                    default:
                        break;
                }
            }
        });
    }

    @butterknife.OnClick(R.id.btn_exit)
    void submit() {
        // Logout removes seven stored keys, covering the user id, sid, avatar, username, token, ad
        // filter and category name, and leaves any other keys in "cdfaner_sp" untouched.
        SpUtil sp = new SpUtil(activity, "cdfaner_sp");
        sp.remove("cdfaner_uid");
        sp.remove("cdfaner_sid");
        sp.remove("cdfaner_avatar");
        sp.remove("cdfaner_username");
        sp.remove("cdfaner_token");
        sp.remove("cdfaner_adv_filter");
        sp.remove("cdfaner_category_name");

        MeFragment.FirstEvent event = new MeFragment.FirstEvent();
        // The event is posted with no bitmap set, unlike the one in notifyRefreshIvatar.
        EventBus.getDefault().post(event);
        //退出后,设置别名为设备号
        SimpleUtils.setAlias(getApplicationContext(), SimpleUtils.getDeviceId(activity));
        finish();
    }

    private void showSelectPicWindow() {
        //换头像
        PopupWindowsManager.ShowSelectPicPopupWindow popupWindow = new PopupWindowsManager.ShowSelectPicPopupWindow(activity,
                new TuSdkUtil.OnPictureCallback() {
                    @Override
                    public void onCallbackSuccess(Bitmap bitmap) {
                        updataAvatar(bitmap);
                    }
                });
        popupWindow.showPopupWindow();
    }


    /**
     * 更新头像
     *
     * @param bitmap the picture taken or picked; onNext shows it at once instead of loading it
     *               back from the stored URL.
     */
    private void updataAvatar(final Bitmap bitmap) {
        // The dialog is closed in onNext, onError or onCompleted, whichever runs.
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        // The field stays null when the screen opened logged out, so it is created here before the
        // uid is read.
        if (sp == null) {
            sp = new SpUtil(activity, "cdfaner_sp");
        }
        params.put("uid", sp.getStringValue("cdfaner_uid"));
        // The bitmap is written to a file in the image cache folder and sent as the "file" part
        // along with "uid".
        File file = Utils.saveBitmapFile(activity, bitmap, UrlConstants.IMAGE_CACHE_FOLDER_NAME);
        params.putPicFile("file", file);
        ApiWrapper.getApiWrapper().uploadAvatar(activity, params)
                .subscribe(new Subscriber<ResultVo<UpdataAvatarVo>>() {
                    @Override
                    public void onCompleted() {
                        activity.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed host lookup gets a network toast; any other error just
                        // closes the dialog.
                        if (e instanceof UnknownHostException) {
                            activity.toast("请检查网络");
                        }
                        activity.dismissDialog();
                    }

                    @Override
                    public void onNext(ResultVo<UpdataAvatarVo> vo) {
                        activity.dismissDialog();
                        if (vo.isSucceed()) {
                            // Storing avatar128 here lets doBusiness load the new avatar from its
                            // URL the next time this screen opens.
                            sp.setValue("cdfaner_avatar", vo.getData().getAvatar128());
                            iv_avator.setImageBitmap(bitmap);
                            notifyRefreshIvatar(bitmap);
                        } else {
                            activity.toast(vo.getMessage());
                        }
                    }
                });
    }

    private void showWindow(boolean selectPhoto) {
        Utils.hideKeyboard(activity);
        if (popupView == null) {
            //引入窗口配置文件
            popupView = makeView(R.layout.window_select_photo);
            // The visible display frame's top edge is taken as the status bar height.
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            // 状态栏高度
            int statusBarHeight = rect.top;
            // 创建PopupWindow对象
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.FILL_PARENT
                    , (AppUtils.getHeight(activity) - statusBarHeight));
            LinearLayout window = (LinearLayout) popupView.findViewById(R.id.ll_window);
            LinearLayout content = (LinearLayout) popupView.findViewById(R.id.ll_content);
            TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
             tv_photo = (TextView) popupView.findViewById(R.id.tv_photo);
             tv_select = (TextView) popupView.findViewById(R.id.tv_select);

            tv_boy = (TextView) popupView.findViewById(R.id.tv_boy);
            tv_girl = (TextView) popupView.findViewById(R.id.tv_girl);


            tv_boy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            tv_girl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            /*拍照上传头像*/
            tv_photo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Every capture writes to the same temp.png in the image cache, and the file
                    // is kept in a field so that request code 0 in onActivityResult can find it.
                    mCurrentPhotoFile = new File(InitUtil.getImageCachePath(
                            activity, UrlConstants.IMAGE_CACHE_FOLDER_NAME), "temp.png");
                    Intent it_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    it_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                            .fromFile(mCurrentPhotoFile));// 一定要带上这句，要不然找不到。打开地址
                    // Request code 0 is handled as the camera result in onActivityResult.
                    startActivityForResult(it_camera, 0);
                }
            });
            /*从相册上传头像*/
            tv_select.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //直接从相册获取
                    Intent it_photo = new Intent(Intent.ACTION_PICK, null);
                    it_photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    // Request code 1 is handled as the gallery result in onActivityResult.
                    startActivityForResult(it_photo, 1);
                }
            });
            /*取消*/
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // A tap on the outer layout, outside the content, closes the popup.
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // This empty listener makes the content area consume its own taps, so they do not fall
            // through to the outer layout and close the popup.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // true shows the camera and gallery rows and false shows the gender rows; selectGender
        // passes false.
        if (selectPhoto) {
            tv_boy.setVisibility(View.GONE);
            tv_girl.setVisibility(View.GONE);
            tv_photo.setVisibility(View.VISIBLE);
            tv_select.setVisibility(View.VISIBLE);
        } else {
            tv_boy.setVisibility(View.VISIBLE);
            tv_girl.setVisibility(View.VISIBLE);
            tv_photo.setVisibility(View.GONE);
            tv_select.setVisibility(View.GONE);
        }

        // A call made while the popup is showing closes it, so repeated calls toggle it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else
            popupWindow.showAtLocation(ll_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    public void startPhotoZoom(Uri uri) {
        // The crop output is 300 by 300 pixels, or 200 by 200 on API 19 and above.
        int size = 300;
        if (Build.VERSION.SDK_INT >= 19) {
            size = 200;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);// 输出图片大小
        intent.putExtra("outputY", size);
        // With return-data set, the cropped bitmap comes back in the result extras under "data",
        // which request code 2 reads.
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        // Request code 2 is the crop result handled in onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri uri;
        // Only the camera branch checks RESULT_OK; the gallery branch instead returns when data or
        // its Uri is null.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // 如果从相机取得图片
            if (mCurrentPhotoFile == null)
                return;
            // 启动裁切处理
            uri = Uri.fromFile(mCurrentPhotoFile);
            String path = CropFileUtils.getPath(activity, uri);
            // The camera and gallery paths both resolve the Uri to a file path and pass it, with
            // 1, to ShowPhotoActivity through skip, so neither path crops here.
            skip(ShowPhotoActivity.class, path, 1);
        } else if (requestCode == 1) {
            // 如果选择相册图片
            if (data == null || data.getData() == null)
                return;
            uri = data.getData();
            String path = CropFileUtils.getPath(activity, uri);
            skip(ShowPhotoActivity.class, path, 1);
        } else if (requestCode == 2) {
            //裁剪回调
            if (data == null)
                return;
            // The bitmap stays null when getParcelable or compressImage throws; the toast then
            // shows and nothing is uploaded.
            Bitmap bitmap = null;
            // 取得返回的bitmap
            try {
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                bitmap = (Bitmap) extras
                        .getParcelable("data");
                bitmap = Utils.compressImage(bitmap);
            }catch (Exception e){
                toast("请选择小点的图片试试");
            }
            if (bitmap != null) {
                uploadPhoto(bitmap);
            }
        }

    }

    /*
    裁剪完图片回调
     */
    public void onEventMainThread(startUoloadEvent event) {
        // greenrobot EventBus calls onEventMainThread on the main thread, so uploadPhoto may touch
        // views from here.
        uploadPhoto(event.getBitmap());
    }

    /**
     * 上传裁剪后的头像
     * @param bitmap 头像图片
     */
    private void uploadPhoto(final Bitmap bitmap) {
        // This local SpUtil shadows the field and is captured by the response listener.
        final SpUtil sp = new SpUtil(activity, "cdfaner_sp");
        showDialog();
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        PostParams params = new PostParams();
        params.put("uid", sp.getStringValue("cdfaner_uid"));
        File file = Utils.saveBitmapFile(activity, bitmap, UrlConstants.IMAGE_CACHE_FOLDER_NAME);
        params.put("file", file);
        // RespListener delivers the response to getResp as a JSONObject.
        PostRequest req = new PostRequest(activity, params, "https://www.app.example/index.php?s=/Api/Muser/uploadAvatar.html", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    // RespVo is used only for the success check; the URL is read straight from the
                    // JSON "data" object.
                    sp.setValue("cdfaner_avatar", obj.optJSONObject("data").optString("avatar128"));
                    iv_avator.setImageBitmap(bitmap);
                    notifyRefreshIvatar(bitmap);
                    // popupWindow is null when showWindow has never run, so the dismiss is
                    // guarded.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    // On failure, the login screen opens only when the response reports a login
                    // problem; any other failure changes nothing on screen.
                    if (vo.isLogin()) {
                        SimpleUtils.showLoginAct(activity);
                    }
                }
            }
        });
        mQueue.add(req);
    }

    private void notifyRefreshIvatar(Bitmap bitmap) {
        // The event carries the new bitmap so that subscribers can show it without downloading it
        // again.
        MeFragment.FirstEvent event = new MeFragment.FirstEvent();
        event.setBitmap(bitmap);
        EventBus.getDefault().post(event);
    }

    /**
     * Carries the cropped bitmap that onEventMainThread passes to uploadPhoto.
     */
    public static class startUoloadEvent {
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /**
     * Sent by UpdatePassActivity once a password is set: the password entry takes its title.
     */
    public static class startUploadEvent {
        private String setPwdTitle;

        public void setSetPwdTitle(String setPwdTitle) {
            this.setPwdTitle = setPwdTitle;
        }
    }

    public void onEventMainThread(startUploadEvent event) {
        // The title is used as the password row's text exactly as received, with no check for
        // null.
        tv_update_pass.setText(event.setPwdTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, neither onEventMainThread handler receives events.
        EventBus.getDefault().unregister(this);
        if (mQueue != null) {
            mQueue.stop();
        }
    }

}
