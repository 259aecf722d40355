/*
 * Lets the user post a comment in one of two modes and, in the top-level mode, attach up to five
 * uploaded pictures. Extras "0" to "4" hold the target id, fid, to_uid, user name and an "author"
 * switch, and a non-empty fid selects reply mode with a single text box. In the other mode a
 * picture comes back from the camera, the gallery or a crop screen, is uploaded, and the server id
 * is stored as the tag of the next free image slot. comment() joins those tags into cover_id. Both
 * send paths post to the same endpoint and, on success, broadcast two actions, post a RefreshEvent
 * and finish. The shared Volley queue is created lazily by whichever request runs first, and
 * EventBus registration lasts from doBusiness() to onDestroy().
 */
package com.obdatia.cdfaner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.network.PostRequest;
import com.pritaren.commonjar.network.RespListener;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.GsonTools;
import com.pritaren.commonjar.utils.InitUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.constants.UrlConstants;
import com.obdatia.cdfaner.utils.CropFileUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.RespVo;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class CommentActivity extends BaseActivity {

    @ViewInject(R.id.tv_send)
    private TextView tv_send;
    @ViewInject(R.id.iv_capture)
    private ImageView iv_capture;
    @ViewInject(R.id.et_content)
    private EditText et_content;

    @ViewInject(R.id.ll_comment1)
    private LinearLayout ll_comment1;

    @ViewInject(R.id.rl_comment2)
    private RelativeLayout rl_comment2;
    @ViewInject(R.id.ll_main)
    private LinearLayout ll_main;

    @ViewInject(R.id.ll_pic_container)
    private LinearLayout ll_pic_container;
    @ViewInject(R.id.iv_pic1)
    private ImageView iv_pic1;
    @ViewInject(R.id.iv_pic2)
    private ImageView iv_pic2;
    @ViewInject(R.id.iv_pic3)
    private ImageView iv_pic3;
    @ViewInject(R.id.iv_pic4)
    private ImageView iv_pic4;
    @ViewInject(R.id.iv_pic5)
    private ImageView iv_pic5;
    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;
    @ViewInject(R.id.fl_container)
    private FrameLayout fl_container;

    @ViewInject(R.id.et_comment_content)
    private EditText et_comment_content;

    /**
     * Rebuilt on every showWindow() call, so it always refers to the most recent popup;
     * uploadPhoto() dismisses it after a successful upload.
     */
    private PopupWindow popupWindow;
    /**
     * Set only when the camera option is chosen and read back when the result for request code 0
     * arrives.
     */
    private File mCurrentPhotoFile;
    private View popupView;
    /**
     * Created on first use by sendComment(), comment() or uploadPhoto() and stopped in
     * onDestroy().
     */
    private RequestQueue mQueue;

    /**
     * Holds an author id rather than an article id when extra "4" is "author"; both send paths
     * pick the parameter name from that extra.
     */
    private String articleId;
    private String fid;
    private String to_uid;
    private String userName;


    @Override
    public void doBusiness() {
        MobclickAgent.onEvent(activity, "cdfaner_post_comment_number");
        // Must happen before any CommentUoloadEvent is posted, or onEventMainThread() never sees
        // it; onDestroy() undoes it.
        EventBus.getDefault().register(this);
        articleId = (String) getVo("0");
        fid = (String) getVo("1");
        to_uid = (String) getVo("2");
        userName = (String) getVo("3");
        //有fid时为回复模式
        if (!Utils.isEmpty(fid)) {
            ll_comment1.setVisibility(View.GONE);
            rl_comment2.setVisibility(View.VISIBLE);
            et_comment_content.setHint("回复 " + userName + ":");
            // In reply mode a tap on the outer layout closes the screen without sending.
            ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The timer emits once after 300 ms, so the keyboard request runs after setup rather
            // than inside doBusiness().
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et_comment_content, 2); // 显示软键盘
                        }
                    });
            MobclickAgent.onEvent(activity, "replay_comment");
        } else {
            ll_comment1.setVisibility(View.VISIBLE);
            rl_comment2.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_capture})
    void takePicture(View v) {
        Utils.hideKeyboard(activity);
        // The keyboard is hidden first, and the slot check and popup wait 300 ms. With all five
        // tags set, hasFreeSlot() is false and only the toast appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断是否选满了最大张数
                if (hasFreeSlot()) {
                    showWindow();
                } else {
                    toast("最多上传5张照片");
                }
            }
        }, 300);
    }

    /**
     * Send path for reply mode: it reads et_comment_content only and sends no cover_id.
     */
    @OnClick({R.id.tv_send})
    void sendComment(final View v) {
        if (Utils.isEmpty(et_comment_content.getText().toString())) {
            toast("请填写回复信息");
            return;
        }
        // The button stays disabled until getResp() or doFailed() re-enables it, so a second tap
        // cannot queue a duplicate post while one is in flight.
        v.setClickable(false);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }

        PostParams params = new PostParams();

        params.put("content", et_comment_content.getText().toString());

        // Extra "4" equal to "author" posts the id as author_id; any other value, including null,
        // posts it as article_id.
        if ("author".equals(getVo("4"))) {
            params.put("author_id", articleId);
        } else {
            params.put("article_id", articleId);
        }
        // fid and to_uid come from the launch extras in both modes; in the top-level mode fid is
        // empty by the check in doBusiness().
        params.put("fid", fid);
        params.put("to_uid", to_uid);

        MobclickAgent.onEvent(activity, "public_comment");

        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, params), "https://www.site.example/index.php?s=/Api/Comment/doComment.html", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                v.setClickable(true);
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                // "cdfaner_coment_list_succed" is the action CommentListActivity listens for to
                // reload its first page; the activity finishes only on success.
                if (vo.isSucceed()) {
                    Intent intent2 = new Intent();
                    Intent intent = new Intent();
                    intent.setAction("cdfaner_coment_succed");
                    intent2.setAction("cdfaner_coment_list_succed");
                    AuthorInfoActivity.RefreshEvent event = new AuthorInfoActivity.RefreshEvent();
                    EventBus.getDefault().post(event);
                    sendBroadcast(intent);
                    sendBroadcast(intent2);
                    finish();
                } else if (vo.isLogin()) {
                    SimpleUtils.showLoginAct(activity);
                } else {
                    toast(vo.getMessage());
                }
            }

            @Override
            public void doFailed() {
                v.setClickable(true);
            }
        });
        mQueue.add(req);
    }

    /**
     * Send path for the top-level mode, bound to tv_send_text. It reads et_content and the picture
     * slot tags.
     */
    @OnClick({R.id.tv_send_text})
    void comment(final View v) {
        if (Utils.isEmpty(et_content.getText().toString())) {
            toast("客官说两句赛");
            return;
        }
        v.setClickable(false);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }

        PostParams params = new PostParams();
        // Non-empty tags are joined in slot order, with a comma before every slot after the first.
        // Tags "12", "", "15" give "12,15", while "", "7" give ",7".
        StringBuilder coverIds = new StringBuilder();
        if (iv_pic1.getTag() != null && iv_pic1.getTag().toString().length() > 0) {
            coverIds.append(iv_pic1.getTag().toString());
        }
        if (iv_pic2.getTag() != null && iv_pic2.getTag().toString().length() > 0) {
            coverIds.append("," + iv_pic2.getTag().toString());
        }
        if (iv_pic3.getTag() != null && iv_pic3.getTag().toString().length() > 0) {
            coverIds.append("," + iv_pic3.getTag().toString());
        }
        if (iv_pic4.getTag() != null && iv_pic4.getTag().toString().length() > 0) {
            coverIds.append("," + iv_pic4.getTag().toString());
        }
        if (iv_pic5.getTag() != null && iv_pic5.getTag().toString().length() > 0) {
            coverIds.append("," + iv_pic5.getTag().toString());
        }
        params.put("content", et_content.getText().toString());
        if ("author".equals(getVo("4"))) {
            params.put("author_id", articleId);
        } else {
            params.put("article_id", articleId);
        }
        params.put("cover_id", coverIds.toString());
        params.put("fid", fid);
        params.put("to_uid", to_uid);

        MobclickAgent.onEvent(activity, "public_comment");
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, params), "https://www.site.example/index.php?s=/Api/Comment/doComment.html", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                v.setClickable(true);
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    Intent intent2 = new Intent();
                    Intent intent = new Intent();
                    intent.setAction("cdfaner_coment_succed");
                    intent2.setAction("cdfaner_coment_list_succed");
                    AuthorInfoActivity.RefreshEvent event = new AuthorInfoActivity.RefreshEvent();
                    EventBus.getDefault().post(event);
                    sendBroadcast(intent);
                    sendBroadcast(intent2);
                    finish();
                } else if (vo.isLogin()) {
                    SimpleUtils.showLoginAct(activity);
                } else {
                    toast(vo.getMessage());
                }
            }

            @Override
            public void doFailed() {
                v.setClickable(true);
            }
        });
        mQueue.add(req);
    }

    @OnClick({R.id.btn_close})
    void close(View v) {
        finish();
    }

    /**
     * A new popup is built on every call, full width and screen height, anchored at the bottom of
     * ll_main.
     */
    private void showWindow() {
        Utils.hideKeyboard(activity);
        popupView = null;
        popupWindow = null;
        if (popupView == null) {
            popupView = makeView(R.layout.window_select_photo);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getHeight(activity));
            final LinearLayout window = (LinearLayout) popupView.findViewById(R.id.ll_window);
            final LinearLayout content = (LinearLayout) popupView.findViewById(R.id.ll_content);
            TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);

            TextView tv_photo = (TextView) popupView.findViewById(R.id.tv_photo);
            tv_photo.setVisibility(View.VISIBLE);
            TextView tv_select = (TextView) popupView.findViewById(R.id.tv_select);
            tv_select.setVisibility(View.VISIBLE);

            tv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every capture targets the same temp.png in the image cache folder,
                    // overwriting the previous one.
                    mCurrentPhotoFile = new File(InitUtil.getImageCachePath(activity,
                            UrlConstants.IMAGE_CACHE_FOLDER_NAME), "temp.png");
                    Intent it_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    it_camera.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(mCurrentPhotoFile));

                    // Request code 0 is handled in onActivityResult() and needs RESULT_OK.
                    startActivityForResult(it_camera, 0);
                }
            });

            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it_photo = new Intent(Intent.ACTION_PICK, null);
                    it_photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    // Request code 1: the chosen image's Uri arrives in the result data.
                    startActivityForResult(it_photo, 1);
                }
            });


            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // Tapping the backdrop dismisses the popup.
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // The empty listener makes the inner panel consume its own taps, so a tap inside it
            // does not reach the backdrop's dismiss handler.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(ll_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Saves the bitmap to a file in the image cache folder and posts it with from=article. The
     * returned file id goes to bindImage() together with the same bitmap for display.
     */
    private void uploadPhoto(final Bitmap bit) {
        showDialog();
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        PostParams params = new PostParams();
        params.put("from", "article");
        params.put("file", Utils.saveBitmapFile(activity, bit, UrlConstants.IMAGE_CACHE_FOLDER_NAME));

        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, params), "https://www.site.example/index.php?s=/Api/Comment/uploadPicture.html", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    try {
                        // The id is read from data.file.id. If that path is missing, the exception
                        // is printed, no slot is filled and the popup is still dismissed.
                        int id = obj.getJSONObject("data").getJSONObject("file").getInt("id");
                        bindImage(id, bit);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    toast(vo.getMessage());
                }
            }

        });
        mQueue.add(req);
    }

    /**
     * Walks the container's children in index order, mapped to iv_pic1 to iv_pic5 by getResId().
     * It returns true at the first slot whose tag is null or empty.
     */
    private boolean hasFreeSlot() {
        boolean flag = false;
        for (int i = 0; i < ll_pic_container.getChildCount(); i++) {
            View view = ll_pic_container.findViewById(getResId(i));
            if (view.getTag() == null || view.getTag().toString().length() < 1) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Fills the first free slot among the first four. On reaching index 4, iv_pic5 is written
     * whether or not it is free. Callers rely on hasFreeSlot() having been checked before the popup
     * opened.
     */
    private void bindImage(final int id, Bitmap bit) {
        ll_pic_container.setVisibility(View.VISIBLE);
        loop:
        for (int i = 0; i < ll_pic_container.getChildCount(); i++) {
            final View view = ll_pic_container.findViewById(getResId(i));
            if (i == 4) {
                iv_pic5.setImageBitmap(bit);
                iv_pic5.setTag(id + "");
                tv_tips.setVisibility(View.VISIBLE);
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        tv_tips.setVisibility(View.GONE);
                        iv_pic5.setTag("");
                        iv_pic5.setImageResource(R.drawable.icon_default_image);
                        return true;
                    }
                });
                break loop;
            }
            if (view.getTag() == null || view.getTag().toString().length() < 1) {
                ((ImageView) view).setImageBitmap(bit);
                view.setTag(id + "");
                // A long press clears the slot. The empty tag makes hasFreeSlot() treat it as free
                // and makes comment() leave its id out.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        view.setTag("");
                        ((ImageView) view).setImageResource(R.drawable.icon_default_image);
                        return true;
                    }
                });
                break loop;
            }
        }
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to 400×400 and returned inline in the
     * "data" extra. Its result comes back as request code 2.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result carries no data, so the photo is read from mCurrentPhotoFile and its
        // path is handed to ShowPhotoActivity.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (mCurrentPhotoFile != null) {
                Class c = null;
                c = ShowPhotoActivity.class;
                Uri uri = Uri.fromFile(mCurrentPhotoFile);
                String path = CropFileUtils.getPath(activity, uri);
                skip(c, path, 2);
            }
            return;
        }
        // Request 1 is not gated on resultCode. A cancelled pick gives no Intent or no Uri, and
        // the null checks end it there.
        if (requestCode == 1) {
            if (data == null) {
                return;
            } else if (data.getData() == null) {
                return;
            } else {
                Class c = null;
                c = ShowPhotoActivity.class;
                Uri uri = data.getData();
                String path = CropFileUtils.getPath(activity, uri);
                skip(c, path, 2);
            }
            return;
        }
        // Request 2 expects the cropped bitmap in the "data" extra. A missing extras bundle
        // returns silently, while an exception while reading or compressing shows a toast and
        // skips the upload.
        if (requestCode == 2) {
            if (data == null)
                return;
            Bitmap photo = null;
            Bitmap picBitmap = null;
            try {
                Bundle extras = data.getExtras();
                if (extras == null)
                    return;
                photo = extras.getParcelable("data");
                picBitmap = Utils.compressImage(photo);
            } catch (Exception e) {
                toast("请选择小点的图片试试");
            }
            if (picBitmap != null) {
                uploadPhoto(picBitmap);
            }
        }
    }


    /**
     * EventBus calls this on the main thread for each posted CommentUoloadEvent, and the bitmap is
     * uploaded as if it came from the crop screen.
     */
    public void onEventMainThread(CommentUoloadEvent event) {
        uploadPhoto(event.getBitmap());
    }

    /**
     * Indexes 0 to 3 map to iv_pic1 to iv_pic4; any other index, such as 4 or 7, maps to iv_pic5.
     */
    private int getResId(int i) {
        return i == 0 ? R.id.iv_pic1 : i == 1 ? R.id.iv_pic2 : i == 2 ? R.id.iv_pic3
                : i == 3 ? R.id.iv_pic4 : R.id.iv_pic5;
    }

    @Override
    protected void onDestroy() {
        Utils.hideKeyboard(activity);
        super.onDestroy();
        // Unregistering here pairs with the register call in doBusiness(), so no event reaches a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mQueue != null) {
            // Stopping the queue halts its dispatchers, so queued requests are not sent after the
            // activity is gone.
            mQueue.stop();
        }
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_comment;
    }

    /**
     * Carries one bitmap over EventBus to onEventMainThread(), which uploads it.
     */
    public static class CommentUoloadEvent {
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
