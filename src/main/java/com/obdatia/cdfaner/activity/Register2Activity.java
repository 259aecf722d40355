/*
 * Runs the second registration step, where the user picks a nickname and gender and can optionally
 * set an avatar before posting the profile. One bottom popup, built once and reused, shows either
 * the two gender choices or the two photo sources, depending on the flag passed to showWindow.
 * Camera and gallery results are handed on to ShowPhotoActivity. A crop result, or a
 * RegisterUoloadEvent delivered through EventBus, goes to uploadPhoto, which on success stores the
 * returned avatar URL in preferences. submit later reads that stored URL when it notifies
 * MeFragment. EventBus registration in doBusiness is paired with unregistering in onDestroy, and
 * both requests share one lazily created Volley queue.
 */
package com.obdatia.cdfaner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.application.AppManager;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.network.PostRequest;
import com.pritaren.commonjar.network.RespListener;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.GsonTools;
import com.pritaren.commonjar.utils.InitUtil;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.constants.UrlConstants;
import com.obdatia.cdfaner.fragment.MeFragment;
import com.obdatia.cdfaner.utils.CropFileUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONObject;

public class Register2Activity extends BaseActivity {

    @ViewInject(R.id.iv_avator)
    private CircleImageView iv_avator;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.et_nickname)
    private EditText et_nickname;
    @ViewInject(R.id.ll_main)
    private LinearLayout ll_main;

    /**
     * Created together with popupView on the first showWindow call and reused afterwards, so its
     * listeners are bound only once.
     */
    private PopupWindow popupWindow;

    /**
     * Null until the first showWindow call; this null check is the only guard around building the
     * popup.
     */
    private View popupView;
    private TextView tv_select;
    private TextView tv_photo;
    /**
     * Set only when the camera option is tapped, and read back when request code 0 returns; it
     * stays null before then.
     */
    private File mCurrentPhotoFile;
    /**
     * Created on the first submit or upload, shared by both, and stopped in onDestroy.
     */
    private RequestQueue mQueue;

    private TextView tv_boy;
    private TextView tv_girl;

    @OnClick(R.id.tv_skip)
    void next(View view) {
        // Leaving this step also asks AppManager to finish the activity named "RegisterActivity",
        // so going back does not return to step one.
        skip(ShareActivity.class);
        AppManager.getAppManager().finishActivity("RegisterActivity");
        finish();
    }

    @OnClick(R.id.tv_select)
    void selectPhoto(View view) {
        showWindow(true);
    }

    @OnClick(R.id.iv_avator)
    void uploadAvator(View view) {
        showWindow(true);
    }
    @OnClick(R.id.rl_gender)
    void selectGender(View view) {
        showWindow(false);
    }

    @OnClick(R.id.bt_next)
    void submit(View view) {
        // The trimmed nickname must be 2 to 16 characters inclusive. For example, " a " trims to 1
        // and is rejected, while 17 characters are also rejected.
        if (et_nickname.getText().toString().trim().length() < 2 || et_nickname.getText().toString().trim().length() > 16) {
            toast("请填写正确格式的昵称");
            return;
        }
        // The gender text stays empty until one of the popup's gender options sets it.
        if (Utils.isEmpty(tv_sex.getText().toString())) {
            toast("请选择性别");
            return;
        }
        showDialog();
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        PostParams params = new PostParams();
        // The value from getVo("0") is cast to String and sent as the user id.
        params.put("uid", (String) getVo("0"));
        params.put("username", et_nickname.getText().toString());
        // The male label maps to "1", and any other non-empty label maps to "2".
        params.put("sex", tv_sex.getText().toString().equals("男") ? "1" : "2");
        params.put("client", "android");
        params.put("version", "3.7");
        PostRequest req = new PostRequest(activity, params,
                "http://www.api-server.example/index.php?s=/Api/Muser/registerStep2.html", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                // The whole response body is parsed into RespVo, and only isSucceed decides which
                // branch runs.
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    toast("注册成功");
                    MobclickAgent.onEvent(activity, "cdfaner_click_register");
                    skip(MainTabActivity.class);
                    SpUtil sp = new SpUtil(activity, "cdfaner_sp");
                    // Stores the nickname as typed, without trimming, even though validation used
                    // the trimmed length.
                    sp.setValue("cdfaner_username", et_nickname.getText().toString());
                    MeFragment.FirstEvent event = new MeFragment.FirstEvent();
                    // The avatar URL comes from preferences, which uploadPhoto writes on a
                    // successful upload, and is turned into a full URL for MeFragment's listeners.
                    event.setmMsg(SimpleUtils.getUrl(sp.getStringValue("cdfaner_avatar")));
                    EventBus.getDefault().post(event);
                    skip(ShareActivity.class);
                    finish();
                } else {
                    toast(vo.getMessage());
                }
            }
        });
        mQueue.add(req);
        // add only queues the request, and start runs the queue's dispatchers so the request is
        // processed.
        mQueue.start();
    }

    @OnClick(R.id.ib_back)
    void back(View view) {
        skip(ShareActivity.class);
        AppManager.getAppManager().finishActivity("RegisterActivity");
        finish();

    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_register2;
    }

    @Override
    public void doBusiness() {
        EventBus.getDefault().register(this);
    }

    /**
     * flag true shows the photo-source options, and false shows the gender options.
     */
    private void showWindow(boolean flag) {
        Utils.hideKeyboard(activity);
        if (popupView == null) {
            popupView = makeView(R.layout.window_select_photo);
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The top of the visible display frame is used as the status bar height.
            int statusBarHeight = rect.top;
            // The popup fills the width and the height AppUtils.getHeight reports, minus the
            // status bar. For example, 1920 − 72 gives 1848.
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getHeight(activity) - statusBarHeight);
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
                    tv_sex.setText("男");
                    popupWindow.dismiss();
                }
            });
            tv_girl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_sex.setText("女");
                    popupWindow.dismiss();
                }
            });
            tv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera always writes to the same temp.png in the image cache folder, so
                    // each capture overwrites the last one.
                    mCurrentPhotoFile = new File(InitUtil.getImageCachePath(activity, UrlConstants.IMAGE_CACHE_FOLDER_NAME), "temp.png");
                    Intent it_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    it_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
                    startActivityForResult(it_camera, 0);
                }
            });
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it_photo = new Intent(Intent.ACTION_PICK, null);
                    it_photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(it_photo, 1);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Tapping the backdrop outside the content closes the popup.
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Swallow clicks on the content so they don't reach the dismissing backdrop
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
        // Visibility is reset on every call because the popup is shared between the two modes.
        if (flag) {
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
        // Calling while the popup is showing closes it instead of reopening it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(ll_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Asks a crop activity for a square 400×400 image, returned inline under the "data" extra,
     * with request code 2.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    // Request codes: 0 camera, 1 gallery, 2 crop
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path;
        // The camera result is used only when the result is RESULT_OK and a target file was set.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (mCurrentPhotoFile != null) {
                    path = CropFileUtils.getPath(activity, Uri.fromFile(mCurrentPhotoFile));
                    skip(ShowPhotoActivity.class, path, 0);
                }
            }
        } else if (requestCode == 1) {
            // The gallery branch does not check resultCode; it relies on the returned Intent
            // carrying a URI.
            if (data != null && data.getData() != null) {
                path = CropFileUtils.getPath(activity, data.getData());
                skip(ShowPhotoActivity.class, path, 0);
            }
        } else if (requestCode == 2) {
            // The cropped bitmap is compressed before upload. Any exception shows a toast and
            // leaves pBitmap null, which ends handling without an upload.
            if (data != null) {
                Bitmap pBitmap = null;
                try {
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    Bitmap photo = extras.getParcelable("data");
                    pBitmap = Utils.compressImage(photo);

                } catch (Exception e) {
                    toast("请选择小点的图片试试");
                }
                if (pBitmap == null) {
                    return;
                }
                uploadPhoto(pBitmap);
            }

        }
    }

    /**
     * EventBus calls this on the main thread for each posted RegisterUoloadEvent while the
     * activity is registered.
     */
    public void onEventMainThread(RegisterUoloadEvent event) {
        uploadPhoto(event.getBitmap());
    }

    /**
     * Saves the bitmap to a file in the image cache folder and posts it with the user id. A failed
     * response leaves the preview and preferences unchanged.
     */
    private void uploadPhoto(final Bitmap bitmap) {
        showDialog();
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        PostParams params = new PostParams();
        params.put("uid", (String) getVo("0"));
        params.put("file", Utils.saveBitmapFile(activity, bitmap, UrlConstants.IMAGE_CACHE_FOLDER_NAME));
        PostRequest req = new PostRequest(activity, params,
                "https://www.api-server.example/index.php?s=/Api/Muser/uploadAvatar.html", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    SpUtil sp = new SpUtil(activity, "cdfaner_sp");
                    // Only the "avatar128" URL from the response data is kept, and it is what
                    // submit later forwards.
                    sp.setValue("cdfaner_avatar", obj.optJSONObject("data").optString("avatar128"));
                    // Shows the local bitmap rather than reloading the image from the returned
                    // URL.
                    iv_avator.setImageBitmap(bitmap);
                    if (popupWindow != null)
                        popupWindow.dismiss();
                }
            }
        });
        mQueue.add(req);
        mQueue.start();
    }

    /**
     * Carries a bitmap to onEventMainThread for upload.
     */
    public static class RegisterUoloadEvent {
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in doBusiness so EventBus no longer delivers to this destroyed
        // instance.
        EventBus.getDefault().unregister(this);
        if (mQueue != null) {
            mQueue.stop();
        }
    }
}
