/*
 * Composes and posts a comment, a reply, or a rated review with up to five photos. doBusiness
 * reads the target id and mode through getVo, then wires the title bar's send button, the
 * characters-left label and the eaten/want-to-eat toggle. Photos come from the camera or gallery
 * through a popup and pass through ShowPhotoActivity. They return as a bitmap, either by activity
 * result or as an EventBus CommentUoloadEvent, and are uploaded with Retrofit; the returned id
 * becomes the tag of the first free image slot. On send, the non-empty slot tags are joined into
 * cover_id and posted with Volley; on success other screens are notified by EventBus and
 * broadcasts, then the screen finishes.
 */
package com.obdatia.cdfaner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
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
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.constants.UrlConstants;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.CropFileUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.CommentImageVo;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.UnknownHostException;

import org.json.JSONObject;

import rx.Subscriber;

public class WriteCommentActivity extends BaseActivity {
    /**
     * Volley queue for the comment post, built on the first send and stopped in onDestroy; photo
     * uploads go through Retrofit instead.
     */
    private RequestQueue mQueue;

    @ViewInject(R.id.ll_main)
    private LinearLayout ll_main;
    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;
    @ViewInject(R.id.ll_pic_container)
    private LinearLayout ll_pic_container;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.iv_word_num)
    private TextView iv_word_num;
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
    @ViewInject(R.id.iv_capture)
    private ImageView iv_capture;
    @ViewInject(R.id.fl_container)
    private FrameLayout fl_container;

    private View popupView;
    /**
     * showWindow rebuilds the view and window on every call; the cancel and outside-tap listeners
     * dismiss popupWindow, and uploadPhoto dismisses it after a successful upload.
     */
    private PopupWindow popupWindow;
    /**
     * Camera target file, set when the camera button is pressed and read back in onActivityResult
     * for request code 0 to locate the captured photo.
     */
    private File mCurrentPhotoFile;

    private String articleId;
    private String fid;
    private String to_uid;
    private String userName;

    @ViewInject(R.id.rb_score)
    private RatingBar rb_score;
    @ViewInject(R.id.eat_rg)
    private RadioGroup eat_rg;
    @ViewInject(R.id.want_eat_rb)
    private RadioButton want_eat_rb;
    @ViewInject(R.id.has_eat_rb)
    private RadioButton has_eat_rb;
    @ViewInject(R.id.rl_tab)
    private RelativeLayout rl_tab;

    /**
     * Rating posted as "star"; it is only sent while the rating tab is shown.
     */
    private int star = 0;


    /**
     * Used only to compute the characters-left label; nothing in this class stops input past it.
     */
    private final int MAX_CONTENT_LENGTH = 60;

    @Override
    public void doBusiness() {
        MobclickAgent.onEvent(activity, "cdfaner_post_comment_number");
        // Registering here pairs with the unregister in onDestroy, so CommentUoloadEvent reaches
        // onEventMainThread only while the screen exists.
        EventBus.getDefault().register(this);
        // getVo keys "0" to "3" give the target id, fid, the replied-to user's id and the name;
        // key "4" is read at send time to choose which id field is posted.
        articleId = (String) getVo("0");
        fid = (String) getVo("1");
        to_uid = (String) getVo("2");
        userName = (String) getVo("3");

        // fid "true" means a top-level comment with the rating tab. Any other non-empty fid is a
        // reply, which hides the tab and the photo button and names the user in the hint. An empty
        // fid changes neither view.
        if (!Utils.isEmpty(fid)) {
            if ("true".equals(fid)) {
                rl_tab.setVisibility(View.VISIBLE);
                new SpUtil(activity, "cdfaner_sp");
            } else {
                rl_tab.setVisibility(View.GONE);
                iv_capture.setVisibility(View.GONE);
                et_content.setHint("回复:" + userName);
                MobclickAgent.onEvent(activity,"replay_comment");
            }
        }

        TitleBar titleBar = new TitleBar(activity).back().setTitle("发表评论");
        titleBar.getTv_right().setTextColor(Color.parseColor("#f06c40"));
        titleBar.showRight("发表", new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (Utils.isEmpty(et_content.getText().toString())) {
                    toast("客官说两句噻");
                    return;
                }
                showDialog();
                // The button stays unclickable until getResp or doFailed enables it again, so a
                // second tap cannot send a duplicate while the request is pending.
                v.setClickable(false);
                if (mQueue == null) {
                    mQueue = Volley.newRequestQueue(activity);
                }
                PostParams params = new PostParams();
                // Slots with a non-empty tag add their ids in slot order, e.g. slot 1 "12" and
                // slot 2 "40" give "12,40".
                StringBuilder coverIds = new StringBuilder();
                if (hasUploadedId(iv_pic1)) {
                    coverIds.append(iv_pic1.getTag().toString());
                }
                if (hasUploadedId(iv_pic2)) {
                    coverIds.append("," + iv_pic2.getTag().toString());
                }
                if (hasUploadedId(iv_pic3)) {
                    coverIds.append("," + iv_pic3.getTag().toString());
                }
                if (hasUploadedId(iv_pic4)) {
                    coverIds.append("," + iv_pic4.getTag().toString());
                }
                if (hasUploadedId(iv_pic5)) {
                    coverIds.append("," + iv_pic5.getTag().toString());
                }
                params.put("content", et_content.getText().toString());
                boolean isTopic = false;
                // The kind in getVo("4") picks the id field: "author" posts author_id, "topic_id"
                // posts topic_id and marks the topic screen for refresh, and anything else posts
                // article_id.
                if ("author".equals(getVo("4"))) {
                    params.put("author_id", articleId);
                } else if ("topic_id".equals((String) getVo("4"))) {
                    params.put("topic_id", articleId);
                    isTopic = true;
                } else {
                    params.put("article_id", articleId);
                }
                params.put("cover_id", coverIds.toString());
                params.put("fid", fid);
                params.put("to_uid", to_uid);
                // Star is sent only when the rating tab is visible. It is the rating truncated to
                // int if "eaten" is checked (3.5 becomes 3), otherwise 0.
                if (rl_tab.isShown()) {
                    star = has_eat_rb.isChecked() ? (int) rb_score.getRating() : 0;
                    params.put("star", String.valueOf(star));
                    MobclickAgent.onEvent(activity,"cdfer_comment_RateTimes");
                }
                MobclickAgent.onEvent(activity,"public_comment");
                // Copied to a final local so the anonymous listener can read it.
                final boolean finalIsTopic = isTopic;
                PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, params), "https://www.app.example/index.php?s=/Api/Comment/doComment.html", new RespListener(activity) {
                    @Override
                    public void getResp(JSONObject obj) {
                        dismissDialog();
                        v.setClickable(true);
                        RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                        // On success the author page and comment lists are told to refresh through
                        // an EventBus RefreshEvent and two broadcast actions. Topic comments also
                        // post the topic refresh event, and then the screen closes.
                        if (vo.isSucceed()) {
                            Intent intent2 = new Intent();
                            Intent intent = new Intent();
                            intent.setAction("cdfaner_coment_succed");
                            intent2.setAction("cdfaner_coment_list_succed");
                            AuthorInfoActivity.RefreshEvent event = new AuthorInfoActivity.RefreshEvent();
                            EventBus.getDefault().post(event);
                            sendBroadcast(intent);
                            sendBroadcast(intent2);
                            if (finalIsTopic) {
                                EventBus.getDefault().post(new TopicActivity.refreshEvent());
                            }

                            finish();
                        } else if (vo.isLogin()) {
                            SimpleUtils.showLoginAct(activity);
                        } else {
                            toast(vo.getMessage());
                        }
                    }

                    // On failure only the button and the dialog are restored, so the typed text
                    // and photos remain for a retry.
                    @Override
                    public void doFailed() {
                        v.setClickable(true);
                        dismissDialog();
                    }
                });
                mQueue.add(req);
            }
        });


        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit, e.g. 45 characters shows 15 left; the number goes
                // negative past MAX_CONTENT_LENGTH.
                iv_word_num.setText("还剩" + (MAX_CONTENT_LENGTH - s.length()) + "字");
            }

        });

        eat_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking "eaten" shows the rating bar and pins the group to the parent's left;
                // "want to eat" hides the bar. In both cases star then takes the bar's current
                // rating.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) eat_rg.getLayoutParams();
                if (checkedId == want_eat_rb.getId()) {
                    rb_score.setVisibility(View.GONE);
                    star = 0;
                    MobclickAgent.onEvent(activity,"cdfer_comment_wantToEatBtnClick");
                } else if (checkedId == has_eat_rb.getId()) {
                    rb_score.setVisibility(View.VISIBLE);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    MobclickAgent.onEvent(activity,"cdfer_comment_eatenBtnClick");
                }
                eat_rg.setLayoutParams(params);
                star = (int) rb_score.getRating();
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleUtils.showKeyboard(et_content);
            }
        }, 300);
    }

    /**
     * True when the slot holds an uploaded id, i.e. its tag is non-null and non-empty.
     */
    private boolean hasUploadedId(ImageView imageView) {
        if (imageView.getTag() != null && imageView.getTag().toString().length() > 0) {
            return true;
        }
        return false;
    }


    @OnClick(R.id.iv_capture)
    void takePicture(View v) {
        com.pritaren.commonjar.utils.Utils.hideKeyboard(activity);
        // The picker opens 300 ms after the keyboard is hidden. hasFreeSlot decides whether a free
        // slot remains.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasFreeSlot()) {
                    showWindow();
                } else {
                    toast("最多上传5张照片");
                }
            }
        },300);

    }

    /**
     * Builds a fresh full-width popup whose height is the screen height minus the status bar, read
     * from the top of the visible display frame. The camera button writes to temp.png in the image
     * cache and starts request 0, and the gallery button starts request 1. Cancel or a tap outside
     * the content dismisses the popup, while taps on the content are swallowed by an empty
     * listener.
     */
    private void showWindow() {
        com.pritaren.commonjar.utils.Utils.hideKeyboard(activity);
        popupView = null;
        popupWindow = null;
        if (popupView == null) {
            Rect r = new Rect(); //获取状态栏高度
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int statusBarHeight = r.top;

            popupView = makeView(R.layout.window_select_photo);
            popupWindow = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getHeight(activity) - statusBarHeight);
            LinearLayout window = (LinearLayout) popupView.findViewById(R.id.ll_window);
            LinearLayout content = (LinearLayout) popupView.findViewById(R.id.ll_content);
            TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
            TextView tv_photo = (TextView) popupView.findViewById(R.id.tv_photo);
            tv_photo.setVisibility(View.VISIBLE);
            TextView tv_select = (TextView) popupView.findViewById(R.id.tv_select);
            tv_select.setVisibility(View.VISIBLE);
            tv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentPhotoFile = new File(InitUtil.getImageCachePath(activity, UrlConstants.IMAGE_CACHE_FOLDER_NAME),
                            "temp.png");
                    Intent it_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    it_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
                    startActivityForResult(it_camera, 0);
                }
            });
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it_photo = new Intent("android.intent.action.PICK", null);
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
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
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
     * Saves the bitmap to a cache file and posts it with "from" set to "article". On success the
     * server's file id, parsed as an int, goes into the next free slot and the picker closes. A
     * failed result shows the server message, and an UnknownHostException shows a network hint.
     * Every path dismisses the loading dialog.
     */
    private void uploadPhoto(final Bitmap bitmap) {
        showDialog();
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
        postParams.put("from", "article");
        postParams.putPicFile("file", com.pritaren.commonjar.utils.Utils.saveBitmapFile(activity, bitmap, UrlConstants.IMAGE_CACHE_FOLDER_NAME));
        ApiWrapper.getApiWrapper().uploadCommentImage(this, postParams).subscribe(new Subscriber<ResultVo<CommentImageVo>>() {
            @Override
            public void onCompleted() {
                dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {
                    toast("请检查网络");
                }
                dismissDialog();

            }

            @Override
            public void onNext(ResultVo<CommentImageVo> commentImageVoResultVo) {
                dismissDialog();
                if (commentImageVoResultVo.isSucceed()) {
                    bindImage(Integer.parseInt(commentImageVoResultVo.getData().getFile().getId()), bitmap);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    toast(commentImageVoResultVo.getMessage());
                }
            }
        });


    }

    /**
     * True when at least one slot has an empty tag and can take another photo.
     */
    private boolean hasFreeSlot() {
        // Scans the slots in order and stops at the first whose tag is null or empty.
        boolean flag = false;
        for (int i = 0; i < ll_pic_container.getChildCount(); i++) {
            // Slots are found by id through getResId, so index 0 to 4 maps to iv_pic1 to iv_pic5
            // regardless of child order.
            View view = ll_pic_container.findViewById(getResId(i));
            if (view.getTag() == null || view.getTag().toString().length() < 1) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Puts the bitmap and id into the first of iv_pic1 to iv_pic4 whose tag is empty, and attaches
     * a long-press that clears that slot. Index 4 is reached only when those four are full.
     * iv_pic5 then takes the image without a tag check and shows tv_tips, which its long-press
     * hides again.
     */
    private void bindImage(int id, Bitmap bit) {
        ll_pic_container.setVisibility(View.VISIBLE);
        for (int i = 0; i < ll_pic_container.getChildCount(); i++) {
            final View view = ll_pic_container.findViewById(getResId(i));
            if (i == 4) {
                iv_pic5.setImageBitmap(bit);
                iv_pic5.setTag("" + id);
                tv_tips.setVisibility(View.VISIBLE);
                // A long press resets the slot to an empty tag and the default image. That frees
                // it for hasFreeSlot and leaves it out of cover_id.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        tv_tips.setVisibility(View.GONE);
                        iv_pic5.setTag("");
                        iv_pic5.setImageResource(R.drawable.icon_default_image);
                        return true;
                    }
                });
                break;
            } else {
                if (view.getTag() == null || view.getTag().toString().length() < 1) {
                    ((ImageView) view).setImageBitmap(bit);
                    view.setTag("" + id);
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            view.setTag("");
                            ((ImageView) view).setImageResource(R.drawable.icon_default_image);
                            return true;
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 0 (camera) and 1 (gallery) both pass the picture's path to ShowPhotoActivity
        // under request 2. The camera path comes from mCurrentPhotoFile and the gallery path from
        // the returned Uri.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && mCurrentPhotoFile != null) {
                skip(ShowPhotoActivity.class, CropFileUtils.getPath(activity, Uri.fromFile(mCurrentPhotoFile)), 2);
            }
        } else if (requestCode == 1) {
            if (data != null) {
                if (data.getData() != null) {
                    skip(ShowPhotoActivity.class, CropFileUtils.getPath(activity, data.getData()), 2);
                }
            }
        } else if (requestCode == 2) {
            // Request 2 expects the bitmap under the "data" extra, compresses it and uploads it.
            // Any exception on the way shows a toast asking for a smaller picture instead.
            Bitmap picBitmap = null;
            if (data != null) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    Bitmap photo = extras.getParcelable("data");
                    picBitmap = com.pritaren.commonjar.utils.Utils.compressImage(photo);
                } catch (Exception r) {
                    toast("请选择小点的图片试试");
                }

                if (picBitmap != null) {
                    uploadPhoto(picBitmap);
                }
            }
        }
    }

    /**
     * EventBus delivers this on the main thread; it is the second route by which a finished bitmap
     * reaches uploadPhoto.
     */
    public void onEventMainThread(final CommentUoloadEvent eventCenter) {
        uploadPhoto(eventCenter.getBitmap());
    }

    /**
     * Carrier for a bitmap posted on EventBus; onEventMainThread uploads whatever bitmap it holds.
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

    @Override
    protected void onDestroy() {
        // Also stops the Volley queue if one was created, and unregisters from EventBus after the
        // base teardown.
        Utils.hideKeyboard(activity);
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_write_comment;
    }

    /**
     * Maps slot index to view id: 0 to iv_pic1 through 3 to iv_pic4, and any other value to
     * iv_pic5.
     */
    private int getResId(int i) {
        return i == 0 ? R.id.iv_pic1 : i == 1 ? R.id.iv_pic2 : i == 2 ? R.id.iv_pic3 : i == 3 ? R.id.iv_pic4 : R.id.iv_pic5;
    }

}
