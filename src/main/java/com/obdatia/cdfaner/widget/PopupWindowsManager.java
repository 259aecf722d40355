/*
 * Builds the app's popup windows as static nested subclasses of BasePopupWindow, each filling the
 * same hooks: the layout to inflate (setPopupView), the view to animate (setAnimaView), the show
 * and optional exit animations, the view for the click-to-dismiss hook, and a custom placement.
 * Each constructor calls super(activity) and then binds child views from getPopupView(), so child
 * lookups happen only after the base constructor has run. Most windows expose their views as
 * public fields for callers to fill and wire. The share windows instead report an integer channel
 * code and mode to a listener. Two static helpers build the cost window and choose between a login
 * popup and the login screen using a stored flag.
 */
package com.obdatia.cdfaner.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.answer.AskQuestion2Activity;
import com.obdatia.cdfaner.activity.comment.WriteCommentActivity;
import com.obdatia.cdfaner.fragment.MeFragment;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.TuSdkUtil;
import com.obdatia.cdfaner.utils.permission.PermissionRequest;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.widget.basepopup.BasePopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; it only groups the static helpers and the nested window classes, so
 * nothing ever needs an instance of it.
 */
public class PopupWindowsManager {
    /**
     * Callback for the cost window's submit button. It receives the window itself, so the handler
     * can read its public views or dismiss it without keeping its own reference.
     */
    public interface OnWindowClickListener {
        void onWindowClickListener(ShowFantuanCostPopupWindow window);
    }

    /**
     * Builds the cost window but never shows it; the caller must call showPopupWindow() on the
     * result. Each argument replaces the layout's default only when it carries a value. A res_id
     * of 0, an empty tips or an empty btn_title leaves what window_fantuan_tips already shows. For
     * example, getFantuanCostWindow(a, 0, "<b>2</b> left", null, l) keeps the layout's image and
     * button text, renders "2" in bold, and routes the submit tap to l.
     */
    public static ShowFantuanCostPopupWindow getFantuanCostWindow(final BaseActivity activity, final int res_id, final String tips, final String btn_title, final OnWindowClickListener listener) {
        final ShowFantuanCostPopupWindow window = new ShowFantuanCostPopupWindow(activity);
        // The drawable is resolved through the activity's getDrawableRes, so res_id must be a
        // drawable resource id whenever it is non-zero.
        if (res_id != 0)
            window.iv_tips.setImageDrawable(activity.getDrawableRes(res_id));
        // Html.fromHtml turns tags in tips into styled spans, so tips is treated as markup. A
        // literal angle bracket or ampersand in the text has to be escaped, or it is read as a
        // tag.
        if (!Utils.isEmpty(tips)) window.tv_tips.setText(Html.fromHtml(tips));
        if (!Utils.isEmpty(btn_title)) window.tv_submit.setText(btn_title);
        // With a null listener the submit button gets no handler here, so tapping it does nothing
        // unless the caller attaches one later. No code in this method dismisses the window from
        // that button; the listener has to call dismiss() itself if the window should close.
        if (listener != null) window.tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWindowClickListener(window);
            }
        });
        return window;
    }

    /**
     * Each call first posts MeFragment.FirstEvent on the default EventBus and passes the device id
     * to SimpleUtils.setAlias. These two steps run in both branches below, whether the popup or
     * the login screen is chosen.
     */
    public static void showAsynLoginPopupWindow(final BaseActivity activity, final boolean isFinish) {
        // The flag is read and written through the SpUtil store named "cdfaner_sp".
        // ShowSharePicturePopupWindow writes to the same store under a different key.
        SpUtil sp = new SpUtil(activity, "cdfaner_sp");
        EventBus.getDefault().post(new MeFragment.FirstEvent());
        SimpleUtils.setAlias(CdferApplication.getInstance(), SimpleUtils.getDeviceId(activity));
        try {
            // The flag alternates between calls. Reading 0 shows the third-party login popup and
            // writes 1. The next call reads 1, opens the login screen and writes 0 back. So
            // successive calls go popup, login screen, popup, and so on. Any value other than 0
            // takes the login-screen branch.
            if (sp.getIntegerValue("cdfaner_asyn_login_flag") == 0) {
                // isFinish is handed to the popup, which finishes the activity only when its own
                // submit button is tapped, not when it is shown.
                new ShowThirdLoginPopupWindow(activity, isFinish).showPopupWindow();
                sp.setValue("cdfaner_asyn_login_flag", 1);
            } else {
                SimpleUtils.showLoginAct(activity);
                sp.setValue("cdfaner_asyn_login_flag", 0);
                // In this branch the activity is finished at once, right after the login screen is
                // started. In the popup branch, finishing waits for the popup's button.
                if (isFinish) activity.finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tip window from window_fantuan_tips with one image, one text and one submit button;
     * getFantuanCostWindow fills it in. Views are public so callers can still change them after
     * construction. It has a dismiss view (rl_main) but no exit animation.
     */
    public static class ShowFantuanCostPopupWindow extends BasePopupWindow {
        public TextView tv_tips, tv_submit;
        public ImageView iv_tips;

        public ShowFantuanCostPopupWindow(BaseActivity activity) {
            super(activity);
            init();
        }

        /**
         * All three lookups are made on getPopupView(), the view built from setPopupView(). An id
         * missing from the layout leaves its field null, and the helper above would then throw
         * when it sets text on it.
         */
        private void init() {
            tv_tips = (TextView) getPopupView().findViewById(R.id.tv_tips);
            tv_submit = (TextView) getPopupView().findViewById(R.id.tv_submit);
            iv_tips = (ImageView) getPopupView().findViewById(R.id.iv_tips);
        }

        @Override
        protected Animation getShowAnimation() {
            // Loaded fresh on every call. It uses the same popup_window_in resource as the other
            // windows whose content is not a bottom sheet.
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            // rl_main is handed to the base class's click-to-dismiss hook. Windows that return
            // null from this hook offer no such view and close only through their own buttons.
            return getPopupView().findViewById(R.id.rl_main);
        }

        /**
         * Left empty: this window adds no custom placement. Of all the classes in this file, only
         * ShowAskQuestionEditWindow puts code in this hook.
         */
        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            // Inflated through BaseActivity.makeView, so mContext must be a BaseActivity at
            // runtime or this cast throws ClassCastException.
            return ((BaseActivity) mContext).makeView(R.layout.window_fantuan_tips);
        }

        @Override
        public View setAnimaView() {
            // fl_anim is returned as the animated view. It is looked up inside the popup layout,
            // so window_fantuan_tips must contain that id or null is returned.
            return getPopupView().findViewById(R.id.fl_anim);
        }
    }

    /**
     * Link-share sheet built from window_popup_share with six targets. Each button reports an
     * integer channel code and a mode to the listener. The five share buttons pass mode 1006, and
     * the copy button passes -1 for both values. No click here dismisses the window; the listener
     * receives the window and decides.
     */
    public static class ShowShareLinkPopupWindow extends BasePopupWindow {
        public TextView tv_wx, tv_friends, tv_weibo, tv_qq, tv_qzon, tv_copy;
        public RelativeLayout ll_window;
        /**
         * Read at click time, not captured at construction, so replacing this public field later
         * changes who receives clicks. It must be non-null whenever any of the six buttons can be
         * tapped, since each handler calls it without a check.
         */
        public OnClickShareLinkListener listener;

        public ShowShareLinkPopupWindow(BaseActivity activity, OnClickShareLinkListener listener) {
            super(activity);
            this.listener = listener;
            init();
        }

        private void init() {
            tv_wx = (TextView) getPopupView().findViewById(R.id.tv_wx);
            tv_friends = (TextView) getPopupView().findViewById(R.id.tv_friends);
            tv_weibo = (TextView) getPopupView().findViewById(R.id.tv_weibo);
            tv_qq = (TextView) getPopupView().findViewById(R.id.tv_qq);
            tv_qzon = (TextView) getPopupView().findViewById(R.id.tv_qzon);
            tv_copy = (TextView) getPopupView().findViewById(R.id.tv_copy);
            ll_window = (RelativeLayout) getPopupView().findViewById(R.id.ll_window);
            // Codes per button: tv_wx 1004, tv_friends 1005, tv_weibo 1003, tv_qq 1001, tv_qzon
            // 1002. ShowPintuanSharePopupWindow and ShowAnswerShareWindow reuse this mapping, and
            // ShowShareImagePopupWindow reuses 1004, 1005 and 1001 for its three buttons.
            tv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowShareLinkPopupWindow.this, 1004, 1006);
                }
            });
            tv_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowShareLinkPopupWindow.this, 1005, 1006);
                }
            });
            tv_weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowShareLinkPopupWindow.this, 1003, 1006);
                }
            });
            tv_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowShareLinkPopupWindow.this, 1001, 1006);
                }
            });
            tv_qzon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowShareLinkPopupWindow.this, 1002, 1006);
                }
            });
            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both values are -1 here, so a listener can tell the copy action apart from
                    // every share target by a negative channel code.
                    listener.onClickShareLinkListener(ShowShareLinkPopupWindow.this, -1, -1);
                }
            });
        }

        /**
         * The window comes first so the listener can dismiss it or read its views. channelCode
         * picks the target, and mode is 1006 for every share button in this class.
         */
        public interface OnClickShareLinkListener {
            void onClickShareLinkListener(ShowShareLinkPopupWindow showPopupWindow, int channelCode, int mode);
        }

        @Override
        protected Animation getShowAnimation() {
            // Paired with popup_window_bottom_out in getExitAnimation, so this sheet enters and
            // leaves by the same bottom animation pair.
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_in);
        }

        @Override
        protected View getClickToDismissView() {
            // ll_window is declared as a RelativeLayout in init despite its prefix. It is the
            // whole-window container given to the dismiss hook, while ll_content below is the part
            // that animates.
            return getPopupView().findViewById(R.id.ll_window);
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_popup_share);
        }

        @Override
        public View setAnimaView() {
            // ll_content is the animated block, kept separate from ll_window so that only the
            // content moves while the outer container serves the dismiss hook.
            return getPopupView().findViewById(R.id.ll_content);
        }

        @Override
        public Animation getExitAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_out);
        }
    }

    /**
     * Image-share sheet with three targets from window_popup_share_pic. Unlike the link windows,
     * it implements View.OnClickListener itself and routes all three buttons through one onClick.
     * It reports mode 1007 instead of 1006.
     */
    public static class ShowShareImagePopupWindow extends BasePopupWindow implements View.OnClickListener {
        public TextView tv_wx, tv_friends, tv_qq;
        public RelativeLayout ll_window;
        /**
         * Package-private, unlike the public listener fields of the link windows, so only classes
         * in this package can swap it after construction.
         */
        OnClickShareImageListener listener;

        public ShowShareImagePopupWindow(BaseActivity activity, OnClickShareImageListener listener) {
            super(activity);
            this.listener = listener;
            init();
        }

        private void init() {
            tv_wx = (TextView) getPopupView().findViewById(R.id.tv_wx);
            tv_friends = (TextView) getPopupView().findViewById(R.id.tv_friends);
            tv_qq = (TextView) getPopupView().findViewById(R.id.tv_qq);
            ll_window = (RelativeLayout) getPopupView().findViewById(R.id.ll_window);
            // Registering the window itself as the handler means the id switch in onClick decides
            // the target. Any view added here must also get a case there, or its taps do nothing.
            tv_wx.setOnClickListener(this);
            tv_friends.setOnClickListener(this);
            tv_qq.setOnClickListener(this);
        }

        public interface OnClickShareImageListener {
            void onClickShareImageListener(ShowShareImagePopupWindow showPopupWindow, int type, int mode);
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
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_popup_share_pic);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.ll_content);
        }

        @Override
        public Animation getExitAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_out);
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. The three ids registered in init are the only
            // cases, so any other view using this handler falls through without a callback.
            // Example: tapping tv_friends calls listener.onClickShareImageListener(this, 1005,
            // 1007).
            switch (v.getId()) {
                case R.id.tv_wx:
                    listener.onClickShareImageListener(this, 1004, 1007);
                    break;
                case R.id.tv_friends:
                    listener.onClickShareImageListener(this, 1005, 1007);
                    break;
                case R.id.tv_qq:
                    listener.onClickShareImageListener(this, 1001, 1007);
                    break;
            }
        }
    }

    /**
     * Popup from window_third_login with an image, a tip and one submit button;
     * showAsynLoginPopupWindow shows it. Submit always dismisses the window. When isfinish is set,
     * submit also finishes the activity behind it.
     */
    public static class ShowThirdLoginPopupWindow extends BasePopupWindow {
        public TextView tv_tips, tv_submit;
        public ImageView iv_tips;
        /**
         * Defaults to false, so the one-argument constructor yields a window whose button only
         * dismisses.
         */
        public boolean isfinish = false;

        public ShowThirdLoginPopupWindow(BaseActivity activity) {

            super(activity);
            init();
        }

        /**
         * The click handler reads isfinish when tapped, so the value set here, or any later change
         * to the public field, is what decides whether the activity finishes.
         */
        public ShowThirdLoginPopupWindow(BaseActivity activity, boolean isfinish) {
            super(activity);
            this.isfinish = isfinish;
            init();
        }

        private void init() {
            tv_tips = (TextView) getPopupView().findViewById(R.id.tv_tips);
            tv_submit = (TextView) getPopupView().findViewById(R.id.tv_submit);
            iv_tips = (ImageView) getPopupView().findViewById(R.id.iv_tips);
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() runs before finish(), so the popup is closed first and not left on
                    // screen over an activity that is going away.
                    dismiss();
                    if (isfinish) {
                        mContext.finish();
                    }
                }
            });
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            // Null here, so no container view is given to the dismiss hook. The submit button is
            // the only way to close this window that is wired in the class.
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_third_login);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.fl_anim);
        }
    }

    /**
     * Share window from window_pintuan_share with the same six targets and codes as
     * ShowShareLinkPopupWindow, plus a tip text and a cancel button that dismisses. Its listener
     * interface is typed to this class, so a listener written for the link window cannot be reused
     * here. It uses the plain in/out animations instead of the bottom pair.
     */
    public static class ShowPintuanSharePopupWindow extends BasePopupWindow {
        public TextView tv_wx, tv_friends, tv_weibo, tv_qq, tv_qzon, tv_copy, tv_tips, tv_cancel;

        public ShowPintuanSharePopupWindow(BaseActivity activity, OnClickShareLinkListener listener) {
            super(activity);
            this.listener = listener;
            init();
        }

        /**
         * Placement below the constructor has no effect. Field initializers run before the
         * constructor body, and this field has none, so the constructor's assignment stands.
         */
        public OnClickShareLinkListener listener;

        private void init() {
            tv_tips = (TextView) getPopupView().findViewById(R.id.tv_tips);
            tv_cancel = (TextView) getPopupView().findViewById(R.id.tv_cancel);
            // Cancel is the only button here that closes the window itself. The share targets
            // leave dismissing to the listener, as in the link window.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_wx = (TextView) getPopupView().findViewById(R.id.tv_wx);
            tv_friends = (TextView) getPopupView().findViewById(R.id.tv_friends);
            tv_weibo = (TextView) getPopupView().findViewById(R.id.tv_weibo);
            tv_qq = (TextView) getPopupView().findViewById(R.id.tv_qq);
            tv_qzon = (TextView) getPopupView().findViewById(R.id.tv_qzon);
            tv_copy = (TextView) getPopupView().findViewById(R.id.tv_copy);
            tv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowPintuanSharePopupWindow.this, 1004, 1006);
                }
            });
            tv_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowPintuanSharePopupWindow.this, 1005, 1006);
                }
            });
            tv_weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowPintuanSharePopupWindow.this, 1003, 1006);
                }
            });
            tv_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowPintuanSharePopupWindow.this, 1001, 1006);
                }
            });
            tv_qzon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowPintuanSharePopupWindow.this, 1002, 1006);
                }
            });
            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same -1 pair as the link window, so one listener implementation can handle
                    // the copy case in the same way for both classes.
                    listener.onClickShareLinkListener(ShowPintuanSharePopupWindow.this, -1, -1);
                }
            });
        }

        public interface OnClickShareLinkListener {
            void onClickShareLinkListener(ShowPintuanSharePopupWindow showPopupWindow, int channelCode, int mode);
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            // No dismiss view. Apart from what the listener does, tv_cancel is the only way this
            // class closes the window.
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_pintuan_share);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.rl_content);
        }

        @Override
        public Animation getExitAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);
        }
    }

    /**
     * Answer share window on the same window_popup_share layout and codes as the link window. Its
     * tv_friends button reports mode 1007 while the other share targets report 1006, and copy
     * reports -1 for both values.
     */
    public static class ShowAnswerShareWindow extends BasePopupWindow {
        public TextView tv_wx, tv_friends, tv_weibo, tv_qq, tv_qzon, tv_copy;
        public RelativeLayout ll_window;
        public OnClickShareLinkListener listener;

        public ShowAnswerShareWindow(BaseActivity activity, OnClickShareLinkListener listener) {
            super(activity);
            this.listener = listener;
            init();

        }

        private void init() {
            tv_wx = (TextView) getPopupView().findViewById(R.id.tv_wx);
            tv_friends = (TextView) getPopupView().findViewById(R.id.tv_friends);
            tv_weibo = (TextView) getPopupView().findViewById(R.id.tv_weibo);
            tv_qq = (TextView) getPopupView().findViewById(R.id.tv_qq);
            tv_qzon = (TextView) getPopupView().findViewById(R.id.tv_qzon);
            tv_copy = (TextView) getPopupView().findViewById(R.id.tv_copy);
            ll_window = (RelativeLayout) getPopupView().findViewById(R.id.ll_window);
            tv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowAnswerShareWindow.this, 1004, 1006);
                }
            });
            tv_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button alone passes mode 1007 here. In ShowShareLinkPopupWindow the
                    // same button passes 1006, so a shared listener receives different modes for
                    // the same channel 1005.
                    listener.onClickShareLinkListener(ShowAnswerShareWindow.this, 1005, 1007);
                }
            });
            tv_weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowAnswerShareWindow.this, 1003, 1006);
                }
            });
            tv_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowAnswerShareWindow.this, 1001, 1006);
                }
            });
            tv_qzon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowAnswerShareWindow.this, 1002, 1006);
                }
            });
            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickShareLinkListener(ShowAnswerShareWindow.this, -1, -1);
                }
            });
        }

        public interface OnClickShareLinkListener {
            void onClickShareLinkListener(ShowAnswerShareWindow showPopupWindow, int channelCode, int mode);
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
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_popup_share);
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

    /**
     * Tip window from window_tips with a tip text and two buttons. It binds views only and
     * attaches no handlers, so the caller must wire both buttons, including any dismissal. With no
     * dismiss view, an unwired window cannot be closed by tapping it.
     */
    public static class ShowHomeSearchPopupWindow extends BasePopupWindow {
        public TextView tv_tips, tv_cancel, tv_go;

        public ShowHomeSearchPopupWindow(BaseActivity activity) {
            super(activity);
            init();
        }

        private void init() {
            tv_tips = (TextView) getPopupView().findViewById(R.id.tv_tips);
            tv_cancel = (TextView) getPopupView().findViewById(R.id.tv_cancel);
            tv_go = (TextView) getPopupView().findViewById(R.id.tv_go);
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_tips);
        }

        @Override
        public View setAnimaView() {
            // window_rl is the animated view, and ShowCityChangePopupWindow uses the same id in
            // its own layout.
            return getPopupView().findViewById(R.id.window_rl);
        }

        @Override
        public Animation getExitAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);
        }
    }

    /**
     * Code entry window from window_card_code with four EditText fields and a status row (icon
     * plus text). Only the close icon is wired: it dismisses and hides the keyboard. Reading the
     * codes and showing a status are left to the caller through the public fields.
     */
    public static class ShowCardCodePopupWindow extends BasePopupWindow {
        public EditText et_code1, et_code2, et_code3, et_code4;
        public ImageView iv_close, iv_code_status;
        public LinearLayout ll_code_status;
        public TextView tv_code_status;

        public ShowCardCodePopupWindow(BaseActivity activity) {
            super(activity);
            // Passes itself so the anonymous listener can call popupWindow.dismiss(). Inside that
            // listener a plain dismiss() would reach the same window, so both forms behave the
            // same.
            init(this);
        }

        private void init(final ShowCardCodePopupWindow popupWindow) {
            et_code1 = (EditText) getPopupView().findViewById(R.id.et_code1);
            et_code2 = (EditText) getPopupView().findViewById(R.id.et_code2);
            et_code3 = (EditText) getPopupView().findViewById(R.id.et_code3);
            et_code4 = (EditText) getPopupView().findViewById(R.id.et_code4);
            ll_code_status = (LinearLayout) getPopupView().findViewById(R.id.ll_code_status);
            iv_code_status = (ImageView) getPopupView().findViewById(R.id.iv_code_status);
            tv_code_status = (TextView) getPopupView().findViewById(R.id.tv_code_status);
            iv_close = (ImageView) getPopupView().findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The tapped icon v is the view handed to hideKeyboard. Since the window has
                    // four text fields, the keyboard may still be open for one of them when close
                    // is tapped.
                    SimpleUtils.hideKeyboard(v);
                }
            });
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_card_code);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.rl_code);
        }

        @Override
        public Animation getExitAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);
        }
    }

    /**
     * Photo source sheet from window_select_photo with camera, album and cancel. Whichever
     * component the user picks returns a Bitmap, which is forwarded unchanged to the caller's
     * callback.
     */
    public static class ShowSelectPicPopupWindow extends BasePopupWindow {
        public TextView tv_photo, tv_select, tv_cancel;

        public ShowSelectPicPopupWindow(final BaseActivity activity, final TuSdkUtil.OnPictureCallback callback) {
            super(activity);
            // checkFilterManager is called on each construction, before init wires the buttons, so
            // it has always run before either picture component can be opened from this window.
            TuSdkUtil.checkFilterManager(activity);
            init(activity, callback);
        }

        private void init(final BaseActivity activity, final TuSdkUtil.OnPictureCallback callback) {
            tv_photo = (TextView) getPopupView().findViewById(R.id.tv_photo);
            tv_select = (TextView) getPopupView().findViewById(R.id.tv_select);
            tv_cancel = (TextView) getPopupView().findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            tv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The component opens 300 ms after the tap, while dismiss() below runs at
                    // once. By then the window has already started closing. The runnable is posted
                    // on the tapped view, and the callback must be non-null when the picture
                    // arrives.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TuSdkUtil.showCameraCutComponent(activity, new TuSdkUtil.OnPictureCallback() {
                                @Override
                                public void onCallbackSuccess(Bitmap bitmap) {
                                    callback.onCallbackSuccess(bitmap);
                                }
                            });
                        }
                    }, 300L);
                    dismiss();
                }
            });
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the camera button: post the album component with a 300 ms
                    // delay, then dismiss, with the bitmap forwarded to the same callback.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TuSdkUtil.showAlbumCutComponent(activity, new TuSdkUtil.OnPictureCallback() {
                                @Override
                                public void onCallbackSuccess(Bitmap bitmap) {
                                    callback.onCallbackSuccess(bitmap);
                                }
                            });
                        }
                    }, 300L);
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
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_select_photo);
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

    /**
     * Promotion window from window_popup_pushcontent showing adInfo's thumbnail with a close icon.
     * It has no show animation, no animated view and no dismiss view, so it appears without
     * animation and closes only through its two icons.
     */
    public static class ShowPushContentPopupWindow extends BasePopupWindow {
        public FrameLayout fl_content;
        public ImageView iv_close, iv_thumb;
        public RelativeLayout rl_window;

        public ShowPushContentPopupWindow(final BaseActivity activity, final ArticleDetail.AdInfo adInfo) {
            super(activity);
            init(this, activity, adInfo);
        }

        private void init(final ShowPushContentPopupWindow showPushContentPopupWindow, final BaseActivity activity, final ArticleDetail.AdInfo adInfo) {
            iv_close = (ImageView) getPopupView().findViewById(R.id.iv_close);
            iv_thumb = (ImageView) getPopupView().findViewById(R.id.iv_thumb);
            fl_content = (FrameLayout) getPopupView().findViewById(R.id.fl_content);
            rl_window = (RelativeLayout) getPopupView().findViewById(R.id.rl_window);
            // The content area is given a height of half the screen width, making it a 2:1 box.
            // For example, a width of 1080 px gives a height of 540. If the view has no layout
            // params yet, the height is left to the layout.
            ViewGroup.LayoutParams lp = fl_content.getLayoutParams();
            if (lp != null)
                lp.height = AppUtils.getWidth(activity) / 2;
            // The thumbnail is requested at width by width/2 pixels, matching the box above.
            // adInfo must be non-null here, since getThumb() is called during construction.
            SimpleUtils.glideLoadViewPx(adInfo.getThumb(), iv_thumb, AppUtils.getWidth(activity), AppUtils.getWidth(activity) / 2);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close event is logged before the window is dismissed, and the event name
                    // differs from the thumbnail's, so the two taps are counted apart.
                    DataMonitorUtils.putEvent(activity, "cdfer_APPpush_closeBtnClick");
                    showPushContentPopupWindow.dismiss();
                }
            });

            iv_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the thumbnail logs a read event. If either need flag is "1" and the
                    // user is not logged in, it opens the login screen and returns early, leaving
                    // this window open. Otherwise it opens the link when one is present and then
                    // dismisses. Example: need_userinfo "0", need_weixin "1", logged out leads to
                    // the login screen with the window still showing. Both getters must return
                    // non-null strings for equals to work.
                    if (adInfo != null) {
                        DataMonitorUtils.putEvent(activity, "cdfer_APPpush_readTimes");
                        if (((adInfo.getNeed_userinfo().equals("1") || adInfo.getNeed_weixin().equals("1")) && !SimpleUtils.isLogin(activity))) {
                            SimpleUtils.showLoginAct(activity);
                            return;
                        }
                        // An empty link skips the router call but still falls through to
                        // dismiss(), so tapping such a thumbnail just closes the window.
                        if (!Utils.isEmpty(adInfo.getLink())) {
                            SimpleRouterUtils.openUrl(activity, adInfo.getLink(), adInfo.getTitle(), adInfo);
                        }
                    }
                    showPushContentPopupWindow.dismiss();
                }
            });
        }

        @Override
        protected Animation getShowAnimation() {
            return null;
        }

        @Override
        protected View getClickToDismissView() {
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_popup_pushcontent);
        }

        @Override
        public View setAnimaView() {
            return null;
        }
    }

    /**
     * Generic dialog from window_common_style with a title, content text, a cancel button and a
     * confirm button. Views are bound directly in the constructor, and no handlers are attached.
     * It accepts any Activity and inflates with getLayoutInflater, not BaseActivity.makeView, so
     * it does not need a BaseActivity.
     */
    public static class ShowCommonPopupWindow extends BasePopupWindow {
        public TextView tv_title, tv_content;
        public Button btn_cancel, btn_confirm;

        public ShowCommonPopupWindow(Activity activity) {
            super(activity);
            tv_title = (TextView) getPopupView().findViewById(R.id.tv_title);
            tv_content = (TextView) getPopupView().findViewById(R.id.tv_content);
            btn_cancel = (Button) getPopupView().findViewById(R.id.btn_cancel);
            btn_confirm = (Button) getPopupView().findViewById(R.id.btn_confirm);
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            // Inflating with a null parent means the root element's layout_* attributes are not
            // applied through a parent. The popup receives the view with default layout params
            // instead.
            return mContext.getLayoutInflater().inflate(R.layout.window_common_style, null);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.window_ll);
        }
    }

    /**
     * Order window from window_has_order with a title and two buttons, none of them wired. The
     * constructor accepts any Activity, but setPopupView casts mContext to BaseActivity, so
     * callers must pass a BaseActivity.
     */
    public static class ShowOrderWindow extends BasePopupWindow {
        public TextView tv_title;
        public Button btn_buy, btn_cut_price;

        public ShowOrderWindow(Activity activity) {
            super(activity);
            init();
        }

        private void init() {
            tv_title = (TextView) getPopupView().findViewById(R.id.tv_title);
            btn_buy = (Button) getPopupView().findViewById(R.id.btn_buy);
            btn_cut_price = (Button) getPopupView().findViewById(R.id.btn_cut_price);
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            // No dismiss view and no handlers, so the caller must wire at least one button to
            // dismiss() or the window stays open.
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_has_order);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.ll_pay);
        }
    }

    /**
     * Confirmation dialog from window_delete_faner_circle: btn_cancle dismisses, and btn_submit is
     * left for the caller. It has the same BaseActivity requirement as ShowOrderWindow, because
     * setPopupView casts mContext.
     */
    public static class ShowDelFanerCircleWindow extends BasePopupWindow {
        public TextView tv_title;
        public Button btn_submit, btn_cancle;

        public ShowDelFanerCircleWindow(Activity activity) {
            super(activity);
            init();
        }

        private void init() {
            tv_title = (TextView) getPopupView().findViewById(R.id.tv_title);
            btn_submit = (Button) getPopupView().findViewById(R.id.btn_submit);
            btn_cancle = (Button) getPopupView().findViewById(R.id.btn_cancle);
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_delete_faner_circle);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.ll_content);
        }
    }

    /**
     * Sheet from window_popup_picture_handle with send and save buttons, neither wired. They are
     * bound in field initializers, which run right after super(activity) returns and before the
     * empty constructor body. That is the same point where other classes call init(), so
     * getPopupView() is already usable.
     */
    public static class ShowPictureHandlePopupWindow extends BasePopupWindow {
        public TextView tv_send = (TextView) getPopupView().findViewById(R.id.tv_send);
        public TextView tv_save = (TextView) getPopupView().findViewById(R.id.tv_save);

        public ShowPictureHandlePopupWindow(Activity activity) {
            super(activity);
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
            // Plain inflater with a null parent, as in ShowCommonPopupWindow, so any Activity
            // works for this window.
            return mContext.getLayoutInflater().inflate(R.layout.window_popup_picture_handle, null);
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

    /**
     * Share sheet from window_popup_share_fanercircle with three targets and two type choices
     * (image, link), each choice made of a RoundFrameLayout, a text and an icon. It binds views
     * only: there is no listener interface and no handler. type starts at 0 and nothing in this
     * class changes it.
     */
    public static class ShowShareFanerCirclePopupWindow extends BasePopupWindow {
        public TextView tv_wx, tv_friends, tv_qq, tv_type_image, tv_type_link;
        public RoundFrameLayout fl_type_image, fl_type_link;
        public ImageView iv_type_image, iv_type_link;

        public int type;

        public RelativeLayout ll_window;

        public ShowShareFanerCirclePopupWindow(BaseActivity activity) {
            super(activity);
            init();
        }

        private void init() {
            tv_wx = (TextView) getPopupView().findViewById(R.id.tv_wx);
            tv_friends = (TextView) getPopupView().findViewById(R.id.tv_friends);
            tv_qq = (TextView) getPopupView().findViewById(R.id.tv_qq);
            ll_window = (RelativeLayout) getPopupView().findViewById(R.id.ll_window);
            fl_type_image = (RoundFrameLayout) getPopupView().findViewById(R.id.fl_type_image);
            tv_type_image = (TextView) getPopupView().findViewById(R.id.tv_type_image);
            fl_type_link = (RoundFrameLayout) getPopupView().findViewById(R.id.fl_type_link);
            tv_type_link = (TextView) getPopupView().findViewById(R.id.tv_type_link);
            iv_type_image = (ImageView) getPopupView().findViewById(R.id.iv_type_image);
            iv_type_link = (ImageView) getPopupView().findViewById(R.id.iv_type_link);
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
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_popup_share_fanercircle);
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

    /**
     * Dialog from window_pintuan_comment with a tip, a submit and a cancel button. Cancel
     * dismisses, and submit is left for the caller to wire.
     */
    public static class ShowPintuanCommentPopupWindow extends BasePopupWindow {
        public TextView tv_tips, tv_submit, tv_cancel;

        public ShowPintuanCommentPopupWindow(BaseActivity activity) {
            super(activity);
            init();
        }

        private void init() {
            tv_tips = (TextView) getPopupView().findViewById(R.id.tv_tips);
            tv_submit = (TextView) getPopupView().findViewById(R.id.tv_submit);
            tv_cancel = (TextView) getPopupView().findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_pintuan_comment);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.rl_content);
        }
    }

    /**
     * Refund confirmation from window_refund. The cancel button dismisses through the window
     * passed into init, and the submit button is left for the caller.
     */
    public static class ShowRefundPopupWindow extends BasePopupWindow {

        public Button btn_refound_cancel, btn_refound_submit;

        public ShowRefundPopupWindow(BaseActivity activity) {
            super(activity);
            init(this, activity);
        }

        private void init(final ShowRefundPopupWindow popupWindow, BaseActivity activity) {
            btn_refound_cancel = (Button) getPopupView().findViewById(R.id.btn_refound_cancel);
            btn_refound_submit = (Button) getPopupView().findViewById(R.id.btn_refound_submit);
            btn_refound_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            // rl_main for the dismiss hook and ll_pay as the animated view. The pay-timeout,
            // cancel-order and logout windows use the same id pair in their own layouts.
            return getPopupView().findViewById(R.id.rl_main);
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_refund);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.ll_pay);
        }
    }

    /**
     * Pay-timeout window from window_pay_timeout with a title and a single submit button. Neither
     * is wired here, so tapping rl_main through the dismiss hook is the only way this class closes
     * it.
     */
    public static class ShowPayTimeoutPopupWindow extends BasePopupWindow {

        public Button btn_pay_timeout_submit;
        public TextView tv_title;

        public ShowPayTimeoutPopupWindow(BaseActivity activity) {
            super(activity);
            init(this, activity);
        }

        private void init(final ShowPayTimeoutPopupWindow popupWindow, BaseActivity activity) {
            btn_pay_timeout_submit = (Button) getPopupView().findViewById(R.id.btn_pay_timeout_submit);
            tv_title = (TextView) getPopupView().findViewById(R.id.tv_title);
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            return getPopupView().findViewById(R.id.rl_main);
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_pay_timeout);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.ll_pay);
        }
    }

    /**
     * Cancel-order confirmation from window_cancel_order. Cancel dismisses, and submit is left for
     * the caller. It has the same shape as the refund window, and like it, it has no exit
     * animation.
     */
    public static class ShowCancelOrderPopupWindow extends BasePopupWindow {

        public Button btn_cancelorder_cancel, btn_cancelorder_submit;

        public ShowCancelOrderPopupWindow(BaseActivity activity) {
            super(activity);
            init(this, activity);
        }

        private void init(final ShowCancelOrderPopupWindow popupWindow, BaseActivity activity) {
            btn_cancelorder_cancel = (Button) getPopupView().findViewById(R.id.btn_cancelorder_cancel);
            btn_cancelorder_submit = (Button) getPopupView().findViewById(R.id.btn_cancelorder_submit);
            btn_cancelorder_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            return getPopupView().findViewById(R.id.rl_main);
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_cancel_order);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.ll_pay);
        }
    }

    /**
     * Logout confirmation from window_logout. Cancel dismisses, and submit is left for the caller.
     * Unlike the refund and cancel-order windows, it also defines an exit animation.
     */
    public static class ShowLogoutPopupWindow extends BasePopupWindow {

        public Button btn_cancel, btn_submit;

        public ShowLogoutPopupWindow(BaseActivity activity) {
            super(activity);
            init(this, activity);
        }

        private void init(final ShowLogoutPopupWindow popupWindow, BaseActivity activity) {
            btn_cancel = (Button) getPopupView().findViewById(R.id.btn_cancel);
            btn_submit = (Button) getPopupView().findViewById(R.id.btn_submit);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            return getPopupView().findViewById(R.id.rl_main);
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_logout);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.ll_pay);
        }

        @Override
        public Animation getExitAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);
        }
    }

    /**
     * City-change window from window_select_city with a tip and two buttons, none wired. It has no
     * dismiss view, so the caller must wire at least one button to dismiss().
     */
    public static class ShowCityChangePopupWindow extends BasePopupWindow {
        public TextView tv_tips, tv_cancel, tv_go;

        public ShowCityChangePopupWindow(BaseActivity activity) {
            super(activity);
            init();
        }

        private void init() {
            tv_tips = (TextView) getPopupView().findViewById(R.id.tv_tips);
            tv_cancel = (TextView) getPopupView().findViewById(R.id.tv_cancel);
            tv_go = (TextView) getPopupView().findViewById(R.id.tv_go);
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_select_city);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.window_rl);
        }

    }


    /**
     * Sheet from window_share_picture offering the camera or the album, with the album limited to
     * limit pictures. The returned list of picture paths is passed to WriteCommentActivity under
     * "food_picture_list". When topic is non-empty, it is stored under "cdfaner_faner_topic_title"
     * before that activity starts.
     */
    public static class ShowSharePicturePopupWindow extends BasePopupWindow {

        public TextView tv_choose_camera, tv_choose_pic;

        public ShowSharePicturePopupWindow(final BaseActivity activity, final int limit) {
            super(activity);
            init(activity, limit);
        }

        /**
         * Set after init in the three-argument constructor. The callbacks read it only when
         * pictures come back, so that later assignment still reaches them. With the two-argument
         * constructor it stays "", and nothing is stored.
         */
        public String topic = "";

        /**
         * init is called with the same limit as the two-argument form. The only extra step is
         * recording topic, which the callbacks check for emptiness.
         */
        public ShowSharePicturePopupWindow(final BaseActivity activity, final int limit, String topic) {
            super(activity);
            init(activity, limit);
            this.topic = topic;
        }

        private void init(final BaseActivity context, final int limit) {
            // The filter check runs before the buttons are wired, so it has always happened by the
            // time either component can open.
            TuSdkUtil.checkFilterManager(context);
            tv_choose_camera = (TextView) getPopupView().findViewById(R.id.tv_choose_camera);
            tv_choose_pic = (TextView) getPopupView().findViewById(R.id.tv_choose_pic);
            tv_choose_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera component opens 300 ms after the tap, while dismiss() below runs
                    // at once. The delay is posted on the tapped view.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TuSdkUtil.showFilterCameraComponent(context, new TuSdkUtil.OnPictureListCallback() {
                                @Override
                                public void onCallbackSuccess(List<String> list) {
                                    // The topic is written to the "cdfaner_sp" store before
                                    // WriteCommentActivity is started. An empty topic writes
                                    // nothing, so any value already stored under that key stays.
                                    if (!TextUtils.isEmpty(topic)) {
                                        SpUtil spUtil = new SpUtil(context, "cdfaner_sp");
                                        spUtil.setValue("cdfaner_faner_topic_title", topic);
                                    }
                                    Intent intent = new Intent(context, WriteCommentActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The cast requires the component to return an ArrayList,
                                    // because putStringArrayList accepts only that type. Any other
                                    // List implementation would throw ClassCastException here.
                                    bundle.putStringArrayList("food_picture_list", (ArrayList<String>) list);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                        }
                    }, 300L);
                    dismiss();
                }
            });

            tv_choose_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // limit is passed straight to the album component. The camera path
                            // above has no such limit.
                            TuSdkUtil.showAlbumMultipleComponent(context, limit, new TuSdkUtil.OnPictureListCallback() {
                                @Override
                                public void onCallbackSuccess(List<String> list) {
                                    if (!TextUtils.isEmpty(topic)) {
                                        SpUtil spUtil = new SpUtil(context, "cdfaner_sp");
                                        spUtil.setValue("cdfaner_faner_topic_title", topic);
                                    }
                                    Intent intent = new Intent(context, WriteCommentActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArrayList("food_picture_list", (ArrayList<String>) list);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                        }
                    }, 300L);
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
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_share_picture);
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


    /**
     * Publish chooser from window_fanercircle_publish with two choices and a close icon. Each
     * choice opens its screen 300 ms after the tap while the window dismisses at once. The close
     * icon only dismisses.
     */
    public static class ShowCircleAndQaPopupWindow extends BasePopupWindow {

        public TextView tv_choose_circle, tv_choose_qa;

        public ImageView iv_close;

        public ShowCircleAndQaPopupWindow(final BaseActivity activity) {
            super(activity);
            init(activity);
        }

        private void init(final BaseActivity activity) {
            tv_choose_circle = (TextView) getPopupView().findViewById(R.id.tv_choose_circle);
            tv_choose_qa = (TextView) getPopupView().findViewById(R.id.tv_choose_qa);
            iv_close = (ImageView) getPopupView().findViewById(R.id.iv_close);
            tv_choose_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The delayed skip is posted on the tapped view, so it still runs after
                    // dismiss() below has started closing the window.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.skip(WriteCommentActivity.class, "", "", "food_picture_list");
                        }
                    }, 300L);
                    dismiss();
                }
            });

            tv_choose_qa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.skip(AskQuestion2Activity.class);
                        }
                    }, 300L);
                    dismiss();
                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_fanercircle_publish);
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

    /**
     * Copy window from window_copy. The copy button puts copyStr on the clipboard and shows a
     * toast only when copyStr is non-empty, then dismisses in every case. Cancel only dismisses.
     */
    public static class ShowCopyTipsWindow extends BasePopupWindow {
        public TextView tv_copy, tv_cancel;
        String copyStr;

        public ShowCopyTipsWindow(Activity activity, String copyStr) {
            super(activity);
            this.copyStr = copyStr;
            init();
        }

        private void init() {
            tv_copy = (TextView) getPopupView().findViewById(R.id.tv_copy);
            tv_cancel = (TextView) getPopupView().findViewById(R.id.tv_cancel);
            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty copyStr skips both the copy and the toast, so tapping copy
                    // then behaves exactly like cancel.
                    if (!Utils.isEmpty(copyStr)) {
                        SimpleUtils.copyString(copyStr);
                        SimpleUtils.simpleToast("已复制");
                    }
                    dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            return getPopupView().findViewById(R.id.rl_main);
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_copy);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.ll_content);
        }
    }

    /**
     * More-options window from window_fanercircle_user_more. tv_more1 opens link through the
     * router with a fixed title and then dismisses, and cancel only dismisses. mContext is cast to
     * BaseActivity at tap time, so the Activity passed in must be one.
     */
    public static class ShowFanerCircleUserMoreWindow extends BasePopupWindow {
        public TextView tv_more1, tv_cancel;
        String link;

        public ShowFanerCircleUserMoreWindow(Activity activity, String link) {
            super(activity);
            this.link = link;
            init();
        }

        private void init() {
            tv_more1 = (TextView) getPopupView().findViewById(R.id.tv_more1);
            tv_cancel = (TextView) getPopupView().findViewById(R.id.tv_cancel);
            tv_more1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // link is passed to the router as given, with no empty check, unlike the
                    // promotion window's link handling.
                    SimpleRouterUtils.openUrl((BaseActivity) mContext, link, "投诉举报");
                    dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            return getPopupView().findViewById(R.id.ll_window);
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_fanercircle_user_more);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.ll_content);
        }
    }


    /**
     * Location-settings window from window_setting_location. Cancel dismisses. Submit dismisses
     * and then opens this app's detail settings page through PermissionRequest.
     */
    public static class ShowLocationNullTipsWindow extends BasePopupWindow {
        public TextView tv_title;
        public Button btn_submit, btn_cancel;

        public ShowLocationNullTipsWindow(Activity activity) {
            super(activity);
            init();
        }

        private void init() {
            tv_title = (TextView) getPopupView().findViewById(R.id.tv_title);
            btn_submit = (Button) getPopupView().findViewById(R.id.btn_submit);
            btn_cancel = (Button) getPopupView().findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is built from the application context but started from the
                    // activity, so no new-task flag is needed. dismiss() runs first, so the window
                    // is closed before the settings page comes up.
                    dismiss();
                    ((BaseActivity) mContext).startActivity(PermissionRequest.getAppDetailSettingIntent(mContext.getApplication()));
                }
            });
        }

        // Showing this window is disabled.
        @Override
        public void showPopupWindow() {
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
        }

        @Override
        protected View getClickToDismissView() {
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow,
                                                    View view) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_setting_location);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.ll_content);
        }
    }

    /**
     * Edit window from window_edit_question with two text buttons and a question EditText, none
     * wired. It is the only window in this file that places itself, anchored to a view.
     */
    public static class ShowAskQuestionEditWindow extends BasePopupWindow {
        public TextView tv_left, tv_right;
        public EditText question_et;

        public ShowAskQuestionEditWindow(Activity activity) {
            super(activity);
            init();
        }

        private void init() {
            tv_left = (TextView) getPopupView().findViewById(R.id.tv_left);
            tv_right = (TextView) getPopupView().findViewById(R.id.tv_right);
            question_et = (EditText) getPopupView().findViewById(R.id.question_et);
        }

        @Override
        protected Animation getShowAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_in);
        }

        @Override
        protected View getClickToDismissView() {
            return null;
        }

        @Override
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {
            // When the base class calls this hook, the popup is shown below the anchor view's
            // bottom-left corner, not at a fixed screen position.
            mPopupWindow.showAsDropDown(view);
        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_edit_question);
        }

        @Override
        public View setAnimaView() {
            // edit_content_ll is the animated block, entering with the bottom-in animation and
            // leaving with bottom-out like the share sheets.
            return getPopupView().findViewById(R.id.edit_content_ll);
        }

        @Override
        public Animation getExitAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_bottom_out);
        }
    }
}
