package com.obdatia.cdfaner.widget.basepopup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

/**
 * A full-screen PopupWindow over an activity. The subclass gives its layout (setPopupView), the
 * view that the show and exit animations run on (setAnimaView), the show animation, an optional
 * exit animation and an optional view whose tap dismisses the window. setPopupView and
 * setAnimaView are called from this constructor, so they may use only mContext and getPopupView().
 */
public abstract class BasePopupWindow implements ViewCreate {

    public interface OnDismissListener {
        void onDismiss();
    }

    protected Activity mContext;
    protected PopupWindow mPopupWindow;
    private View mPopupView;
    private View mAnimaView;
    private OnDismissListener mOnDismissListener;
    private boolean mDismissing;

    public BasePopupWindow(Activity context) {
        mContext = context;
        mPopupView = setPopupView();
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background lets the back key and outside taps reach the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDismissing = false;
                if (mOnDismissListener != null) mOnDismissListener.onDismiss();
            }
        });
        mAnimaView = setAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Taps on the content itself must not fall through to the dismiss view behind it.
            if (mAnimaView != null && mAnimaView != dismissView) mAnimaView.setClickable(true);
        }
    }

    protected abstract Animation getShowAnimation();

    protected abstract View getClickToDismissView();

    /**
     * Shows the window where the subclass puts it (showAsDropDown, showAtLocation) instead of full
     * screen over the activity.
     */
    protected abstract void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view);

    /**
     * Runs on the animated view before the window closes; null closes at once.
     */
    public Animation getExitAnimation() {
        return null;
    }

    public View getPopupView() {
        return mPopupView;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void showPopupWindow() {
        if (mPopupWindow.isShowing()) return;
        mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        startShowAnimation();
    }

    public void showPopupWindowCustomLocation(View anchorView) {
        if (mPopupWindow.isShowing()) return;
        setPopupWindowCustomLocation(mPopupWindow, anchorView);
        startShowAnimation();
    }

    private void startShowAnimation() {
        Animation show = getShowAnimation();
        if (show != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(show);
        }
    }

    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) return;
        Animation exit = getExitAnimation();
        if (exit == null || mAnimaView == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        mAnimaView.clearAnimation();
        mAnimaView.startAnimation(exit);
        // Closed after the animation's own duration rather than on its end callback, which never
        // comes when the view is not drawn.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
            }
        }, exit.getDuration());
    }

    /**
     * Grows from the centre, 0 to full size in 300 ms.
     */
    protected Animation getDefaultScaleAnimation() {
        Animation scale = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        return scale;
    }
}
