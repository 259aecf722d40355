/*
 * Shows the user's invitation count, invite code and rule text fetched from the red-money
 * endpoint, and lets the user share the returned title, description and link. doBusiness creates a
 * Volley queue and posts a request. Its success callback stores the reply in shareInfo and fills
 * the four text views, and both share buttons do nothing until shareInfo is set. showShareWindow
 * builds a popup on first use with one button per share target. Each button logs analytics events
 * and hands a content object to the WeChat or Umeng share manager. onActivityResult forwards
 * results to Umeng's SSO handler, and onDestroy stops the queue.
 */
package com.obdatia.cdfaner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.vo.ShareCodeVo;
import com.obdatia.cdfaner.widget.UmengShareManager;
import com.obdatia.cdfaner.widget.WeixinShareManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import org.json.JSONObject;

public class ShareActivity extends BaseActivity {

    @ViewInject(R.id.tv_num)
    private TextView tv_num;

    @ViewInject(R.id.tv_code)
    private TextView tv_code;

    @ViewInject(R.id.tv_rule)
    private TextView tv_rule;

    @ViewInject(R.id.tv_rule_detail)
    private TextView tv_rule_detail;

    @ViewInject(R.id.rl_main)
    private RelativeLayout rl_main;

    /**
     * Assigned only in doBusiness and stopped in onDestroy, so it is null until doBusiness runs.
     */
    private RequestQueue mQueue;
    /**
     * Null until the request succeeds. The share and invite buttons and the content objects built
     * in doUmengShare and doWXShare all read it.
     */
    private ShareCodeVo shareInfo;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_share;
    }

    @Override
    public void doBusiness() {
        mQueue = Volley.newRequestQueue(activity);
        initShareInfo();
    }

    private void initShareInfo() {
        showDialog();
        // SimpleUtils.bindSidToken adds the session id and token to the empty params before the
        // request is posted, and the listener parses the JSON reply.
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, new PostParams()), "https://www.app.example/api/redmoney/myRedmoney.html", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                RespVo<ShareCodeVo> resp = GsonTools.getVo(obj.toString(), RespVo.class);
                // When the reply is not a success, shareInfo stays null and the views keep their
                // layout text, so share and invite remain no-ops.
                if (resp.isSucceed()) {
                    shareInfo = resp.getData(obj, ShareCodeVo.class);
                    tv_num.setText(shareInfo.getInvited_num());
                    tv_code.setText(shareInfo.getCode());
                    tv_rule.setText(shareInfo.getRule_title());
                    // The rule detail arrives as HTML markup and is rendered as styled text rather
                    // than shown raw.
                    tv_rule_detail.setText(Html.fromHtml(shareInfo.getRule_detail()));
                }
            }
        });
        mQueue.add(req);
        mQueue.start();
    }


    @OnClick(R.id.iv_back)
    void back(View v) {
        finish();
    }

    @OnClick(R.id.tv_save_img)
    void share(View v) {
        // share info is only available once the request has returned
        if (shareInfo == null) {
            return;
        }
        UmengUtils.showShareWindow(activity, shareInfo.getShare().getShare_title(), shareInfo.getShare().getShare_desc(), shareInfo.getShare().getShare_url(), "");
    }

    @OnClick(R.id.tv_invite)
    void invite(View v) {
        if (shareInfo == null) {
            return;
        }
        // Same call and arguments as share, so both buttons open the same share window with the
        // same content.
        UmengUtils.showShareWindow(activity, shareInfo.getShare().getShare_title(), shareInfo.getShare().getShare_desc(), shareInfo.getShare().getShare_url(), "");
    }

    @OnClick(R.id.iv_help)
    void record(View v) {
        // Opens the invite record screen, and unlike the share buttons it does not wait for
        // shareInfo.
        activity.skip(InviteRecordActivity.class);
    }


    /**
     * The popup and its view are built once, on the first showShareWindow call, and then reused;
     * both are null until then.
     */
    private PopupWindow popupWindowShare;
    private View popupViewShare;

    /**
     * Toggles the share popup. The first call inflates and wires it, later calls reuse it, and a
     * call while it is showing dismisses it instead.
     */
    public void showShareWindow() {
        if (popupViewShare == null) {
            popupViewShare = activity.makeView(R.layout.window_share);

            Rect rect = new Rect();
            // The top of the visible display frame is taken as the status bar height, and the
            // popup fills the height below it. For example, AppUtils.getHeight returning 1920 with
            // rect.top 72 gives a popup 1848 pixels tall.
            this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;

            popupWindowShare = new PopupWindow(popupViewShare, LayoutParams.MATCH_PARENT, AppUtils.getHeight(activity) - statusBarHeight);

            final LinearLayout window = (LinearLayout) popupViewShare.findViewById(R.id.ll_window);
            final LinearLayout content = (LinearLayout) popupViewShare.findViewById(R.id.ll_content);
            ImageView iv_close = (ImageView) popupViewShare.findViewById(R.id.iv_close);
            TextView tv_wx = (TextView) popupViewShare.findViewById(R.id.tv_wx);
            TextView tv_friends = (TextView) popupViewShare.findViewById(R.id.tv_friends);
            iv_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowShare.dismiss();
                }
            });
            // The two WeChat buttons differ only in their event name and in the value passed to
            // doWXShare: 0 here and 1 for tv_friends.
            tv_wx.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every share target logs the shared cdfaner_share_app event first, then one
                    // event naming that target.
                    MobclickAgent.onEvent(activity, "cdfaner_share_app");
                    MobclickAgent.onEvent(activity, "cdfaner_share_weixin_talk");
                    doWXShare(0);
                }
            });
            tv_friends.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(activity, "cdfaner_share_app");
                    MobclickAgent.onEvent(activity, "cdfaner_share_weixin_friend");
                    doWXShare(1);
                }
            });

            TextView tv_qq = (TextView) popupViewShare.findViewById(R.id.tv_qq);
            TextView tv_qzon = (TextView) popupViewShare.findViewById(R.id.tv_qzon);
            TextView tv_weibo = (TextView) popupViewShare.findViewById(R.id.tv_weibo);
            // The QQ, Qzone and Weibo buttons pass distinct codes to doUmengShare, which hands
            // them to the Umeng manager unchanged.
            tv_qq.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(activity, "cdfaner_share_app");
                    MobclickAgent.onEvent(activity, "cdfaner_share_qq_friend");
                    doUmengShare(1001);
                }
            });
            tv_qzon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(activity, "cdfaner_share_app");
                    MobclickAgent.onEvent(activity, "cdfaner_share_qq_qzone");
                    doUmengShare(1002);
                }
            });
            tv_weibo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(activity, "cdfaner_share_app");
                    MobclickAgent.onEvent(activity, "cdfaner_share_weibo");
                    doUmengShare(1003);
                }
            });
            // Tapping anywhere on the outer layout dismisses the popup, like the close icon.
            window.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowShare.dismiss();
                }
            });
            // swallow clicks so touching the content doesn't dismiss the window
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        if (popupWindowShare.isShowing()) {
            popupWindowShare.dismiss();
        } else {
            // Anchored to the root layout at the bottom, centred horizontally, with no offset.
            popupWindowShare.showAtLocation(rl_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * The content getters read shareInfo only when the manager calls them, so they rely on the
     * request having succeeded by then.
     */
    private void doUmengShare(final int shareWay) {
        UmengShareManager.UmengShareContent content = new UmengShareManager.UmengShareContent() {
            @Override
            protected String getContent() {
                return shareInfo.getShare().getShare_desc();
            }

            @Override
            protected String getTitle() {
                return shareInfo.getShare().getShare_title();
            }

            @Override
            protected String getURL() {
                return shareInfo.getShare().getShare_url();
            }

            @Override
            protected Bitmap getThumb() {
                // Each getThumb call decodes a new thumbnail from the bundled share icon.
                Bitmap shareBit = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
                return shareBit;
            }
        };

        UmengShareManager.getInstance().doUmengShare(activity, content, shareWay);
    }

    /**
     * shareWay, 0 or 1 from the popup, is the argument to shareByWeixin. The getShareWay override
     * below returns 3 regardless of it.
     */
    private void doWXShare(final int shareWay) {
        WeixinShareManager.ShareContent content = new WeixinShareManager.ShareContent() {

            @Override
            protected int getShareWay() {
                return 3;
            }

            @Override
            protected String getContent() {
                return shareInfo.getShare().getShare_desc();
            }

            @Override
            protected String getTitle() {
                return shareInfo.getShare().getShare_title();
            }

            @Override
            protected String getURL() {
                return shareInfo.getShare().getShare_url();
            }

            @Override
            protected Bitmap getThumb() {
                Bitmap shareBit = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
                return shareBit;
            }
        };
        WeixinShareManager.getInstance(activity).shareByWeixin(content, shareWay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = UmengShareManager.mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // stop() quits the queue's dispatcher threads; the null check covers a queue that
        // doBusiness never created.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

}
