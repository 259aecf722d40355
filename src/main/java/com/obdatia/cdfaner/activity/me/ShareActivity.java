/*
 * Shows the logged-in user's invite code and rule text, and lets the user share an invite link to
 * five targets or copy it. doBusiness calls initShareInfo. That method sends a user who is not
 * logged in to the login screen and closes this one. Otherwise it requests a ShareCodeVo and, on
 * success, stores it in shareInfo and calls showData. Every share and copy handler reads
 * shareInfo, so each one first checks that it is set and otherwise asks the user to retry.
 * onDestroy releases the share bitmap and the pending request subscription.
 */
package com.obdatia.cdfaner.activity.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.ShareCodeVo;
import com.obdatia.cdfaner.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    /**
     * Held so onDestroy can cancel the share-info request if it is still running.
     */
    protected Subscription mSubscription;
    private ShareCodeVo shareInfo;
    /**
     * Launcher icon decoded once and passed to every share call as the thumbnail.
     */
    Bitmap shareBitmap;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_share;
    }

    @Override
    public void doBusiness() {
        initShareInfo();
    }

    private void initShareInfo() {
        if (!SimpleUtils.isLogin(activity)) {
            // The login redirect and finish run 100 ms later through the code view's message
            // queue, not inside doBusiness itself.
            tv_code.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SimpleUtils.showLoginAct(activity);
                    finish();
                }
            }, 100);
        } else {
            new TitleBar(activity).setTitle("邀请有奖").back();
            showDialog();
            shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
            mSubscription = ApiWrapper.getApiWrapper().getShareInfoData(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<ShareCodeVo>() {
                @Override
                public boolean resultError(ResultVo<ShareCodeVo> vo) {
                    return false;
                }

                @Override
                public void resultSuccess(ResultVo<ShareCodeVo> vo, ShareCodeVo data) {
                    shareInfo = data;
                    showData();
                }
            }));
        }

    }

    private void showData() {
        // The rule text is HTML and is rendered as styled text.
        tv_code.setText(shareInfo.getCode());
        tv_desc.setText(Html.fromHtml(shareInfo.getRule_detail()));
        // Attaches the long-press copy only now, once shareInfo holds the code.
        copy(tv_code);
    }

    private void copy(TextView text) {
        // When the code is empty, no listener is set, and a long press then does nothing.
        if (shareInfo != null && !Utils.isEmpty(shareInfo.getCode())) {
            text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(shareInfo.getCode());
                    activity.toast("邀请码已复制", R.drawable.icon_toast_smile);
                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(100);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        }
    }

    @OnClick(R.id.iv_wx)
    void wx() {
        // Each share handler logs a "cdfaner_share_article" event with the title, URL and a
        // media_type label. It then passes the title, description, URL and bitmap to UmengUtils
        // with a numeric target code. The five handlers differ only in that label and that code.
        if (shareInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("title", shareInfo.getShare().getShare_title());
            map.put("url", shareInfo.getShare().getShare_url());
            map.put("media_type", "wechat_friend");
            DataMonitorUtils.putEvent(activity, "cdfaner_share_article", null, shareInfo.getShare().getShare_title(), map);
            UmengUtils.shareUmengLink(activity, 1004, shareInfo.getShare().getShare_title(), shareInfo.getShare().getShare_desc(), shareInfo.getShare().getShare_url(), shareBitmap);
        } else
            toast("未加载成功，请稍后重试");
    }

    @OnClick(R.id.iv_friend)
    void friends() {
        if (shareInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("title", shareInfo.getShare().getShare_title());
            map.put("url", shareInfo.getShare().getShare_url());
            map.put("media_type", "wechat_circle");
            DataMonitorUtils.putEvent(activity, "cdfaner_share_article", null, shareInfo.getShare().getShare_title(), map);
            UmengUtils.shareUmengLink(activity, 1005, shareInfo.getShare().getShare_title(), shareInfo.getShare().getShare_desc(), shareInfo.getShare().getShare_url(), shareBitmap);
        } else
            toast("未加载成功，请稍后重试");
    }

    @OnClick(R.id.iv_sina)
    void weibo() {
        if (shareInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("title", shareInfo.getShare().getShare_title());
            map.put("url", shareInfo.getShare().getShare_url());
            map.put("media_type", "sina_wb");
            DataMonitorUtils.putEvent(activity, "cdfaner_share_article", null, shareInfo.getShare().getShare_title(), map);
            UmengUtils.shareUmengLink(activity, 1003, shareInfo.getShare().getShare_title(), shareInfo.getShare().getShare_desc(), shareInfo.getShare().getShare_url(), shareBitmap);
        } else
            toast("未加载成功，请稍后重试");
    }

    @OnClick(R.id.iv_qq)
    void qq() {
        if (shareInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("title", shareInfo.getShare().getShare_title());
            map.put("url", shareInfo.getShare().getShare_url());
            map.put("media_type", "qq_friends");
            DataMonitorUtils.putEvent(activity, "cdfaner_share_article", null, shareInfo.getShare().getShare_title(), map);
            UmengUtils.shareUmengLink(activity, 1001, shareInfo.getShare().getShare_title(), shareInfo.getShare().getShare_desc(), shareInfo.getShare().getShare_url(), shareBitmap);
        } else
            toast("未加载成功，请稍后重试");
    }

    @OnClick(R.id.iv_qzon)
    void qzon() {
        if (shareInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("title", shareInfo.getShare().getShare_title());
            map.put("url", shareInfo.getShare().getShare_url());
            map.put("media_type", "qq_zone");
            DataMonitorUtils.putEvent(activity, "cdfaner_share_article", null, shareInfo.getShare().getShare_title(), map);
            UmengUtils.shareUmengLink(activity, 1002, shareInfo.getShare().getShare_title(), shareInfo.getShare().getShare_desc(), shareInfo.getShare().getShare_url(), shareBitmap);
        } else
            toast("未加载成功，请稍后重试");
    }

    @OnClick(R.id.iv_copylink)
    void copyLink() {
        // Logs the same event as the share handlers with media_type "copy_link", but puts the
        // share URL on the clipboard instead of opening a share.
        if (shareInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("title", shareInfo.getShare().getShare_title());
            map.put("url", shareInfo.getShare().getShare_url());
            map.put("media_type", "copy_link");
            DataMonitorUtils.putEvent(activity, "cdfaner_share_article", null, shareInfo.getShare().getShare_title(), map);
            ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(shareInfo.getShare().getShare_url());
            activity.toast("复制成功", R.drawable.icon_toast_smile);
        } else
            toast("未加载成功，请稍后重试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UmengUtils after the base class has handled it.
        UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory. The isRecycled check and the nulling keep a
        // second pass from touching the bitmap.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        // Stops delivery to the subscriber, so resultSuccess does not run after the screen is
        // gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
