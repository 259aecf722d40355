/*
 * Loads pages of questions from the server into an IQueAnswerView and shows popups about the
 * user's remaining ask count and allowed asking hours. loadData subscribes to an Rx request; a
 * page value of 1 also fills the header (banner, tips, ask count, cover, nearby avatars), while
 * later pages append to the list. showWendaLastTimesWindow chooses between a warning popup and
 * going straight to the ask screen through skipAskAct. Three private BasePopupWindow subclasses
 * each inflate their own layout with the same in and out animations, and the static checkAskTime
 * tests the current clock time against HH:mm ranges.
 */
package com.obdatia.cdfaner.mvp.presenter.fragpresenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.answer.AskQuestionActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IQueAnswerView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.QueAnswerVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.basepopup.BasePopupWindow;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class QueAnswerPresenter extends CommonPresenter<IQueAnswerView<QueAnswerVo.QuestionVo>> {
    public QueAnswerPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * checkViewAttached runs before the request is built, and the subscription is kept in
     * mSubscription. A page value of 1 is treated as a refresh and any other value as a load-more.
     */
    public void loadData(final int page) {
        checkViewAttached();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page", String.valueOf(page));
        mSubscription = ApiWrapper.getApiWrapper().getQueAnswerData(activity, params).subscribe(new Subscriber<ResultVo<QueAnswerVo>>() {

            @Override
            public void onCompleted() {
                // Rx delivers either onCompleted or onError as the terminal event, so both call
                // onLoadEnd and the view always leaves its loading state.
                getView().onLoadEnd();
            }

            @Override
            public void onError(Throwable e) {
                // A host lookup failure is reported as a network problem; every other error gets
                // the generic request-failed text.
                if (e instanceof UnknownHostException)
                    getView().onLoadError(activity.getTextRes(R.string.error_check_network));
                else
                    getView().onLoadError(activity.getTextRes(R.string.error_request_failed_null));
                getView().onLoadEnd();
            }

            @Override
            public void onNext(ResultVo<QueAnswerVo> resultVo) {
                // When the server does not report success, a login-required result opens the login
                // popup instead of showing resultVo's message as an error.
                if (resultVo.isSucceed()) {
                    getView().haveNextPage(resultVo.getData().getNext());
                    List<QueAnswerVo.QuestionVo> list = resultVo.getData().getList();
                    // For page 1 an empty list calls onLoadNull, otherwise refreshData. For page 2
                    // or later an empty list means the end was reached, and a non-empty list is
                    // appended through loadMoreData.
                    if (page == 1) {
                        getView().getData(resultVo.getData());
                        getView().showAnswerBannerTips(resultVo.getData().getBanner());
                        getView().showAskNumber(String.valueOf(resultVo.getData().getTimes()));
                        getView().showAnswerBanner(resultVo.getData().getCover());
                        getView().showNearbyArtist(resultVo.getData().getNearby_avatar());
                        if (Utils.isEmpty(list))
                            getView().onLoadNull();
                        else
                            getView().refreshData(page, list);
                    } else if (!Utils.isEmpty(list))
                        getView().loadMoreData(page, list);
                    else
                        getView().getNoMoreData();
                    // This check runs after the list handling for every page, so a later page with
                    // an empty list and next equal to 0 calls getNoMoreData twice.
                    if (resultVo.getData().getNext() == 0)
                        getView().getNoMoreData();
                } else
                if (resultVo.isLogin())
                    PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                else
                    getView().onLoadError(resultVo.getMessage());
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs when the subscription begins, before any result arrives, so the
                // loading indicator appears first.
                getView().onLoadStart();
            }
        });
    }

    /**
     * An empty tips string falls back to the ask_times_tips resource, and the text is rendered as
     * HTML. The "more" view dismisses the window and posts the link navigation 300 ms later on the
     * clicked view, so the dismissal runs first.
     */
    public void showAskTimesTipsWindow(String tips, final String link) {
        final AskTimesTipsWindow tipsWindow = new AskTimesTipsWindow(activity);
        if (Utils.isEmpty(tips))
            tips = activity.getTextRes(R.string.ask_times_tips);
        tipsWindow.ask_tips_tv.setText(Html.fromHtml(tips));

        tipsWindow.showPopupWindow();
        tipsWindow.ask_times_more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsWindow.dismiss();
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SimpleRouterUtils.openUrl(activity, link);
                    }
                }, 300);
            }
        });
    }

    /**
     * words is rendered as HTML. The only way out is the submit view, which the window's
     * constructor wires to dismiss.
     */
    public void showAskTimeWindow(String words) {
        final ShowWendaTimeWindow wendaTimeWindow = new ShowWendaTimeWindow(activity);
        wendaTimeWindow.tv_tips.setText(Html.fromHtml(words));
        wendaTimeWindow.showPopupWindow();
    }


    /**
     * Only a count of exactly 3 or 0 shows the popup; any other value, such as 5, goes straight to
     * skipAskAct. With 3 the window offers "continue asking," which opens the ask screen. With 0
     * btn_cancel keeps the dismiss-only listener and the text from its layout.
     */
    public void showWendaLastTimesWindow(final QueAnswerVo answerVo, final View btn) {
        if (answerVo.getTimes() == 3 || answerVo.getTimes() == 0) {
            final ShowWendaLastTimesWindow lastTimesWindow = new ShowWendaLastTimesWindow(activity);

            if (answerVo.getTimes() == 3) {
                lastTimesWindow.tv_tips.setText("还剩3次免费问答机会，想要获得更多免费机会？");
                lastTimesWindow.btn_cancel.setText("继续提问");
                lastTimesWindow.iv_tips.setImageResource(R.drawable.qa_times_icon);
                // This replaces the dismiss-only listener set in the window's constructor, because
                // a view holds a single click listener. The ask screen opens 300 ms after the
                // dismissal.
                lastTimesWindow.btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lastTimesWindow.dismiss();
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                skipAskAct(answerVo, btn);
                            }
                        }, 300);

                    }
                });
            } else if (answerVo.getTimes() == 0) {
                lastTimesWindow.iv_tips.setImageResource(R.drawable.qa_times2_icon);
                lastTimesWindow.tv_tips.setText("问答机会已经用完了，别担心，这里还可以领取免费机会哦~");
            }

            // In both cases the confirm button dismisses the window and opens answerVo's link 300
            // ms later.
            lastTimesWindow.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastTimesWindow.dismiss();
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SimpleRouterUtils.openUrl(activity, answerVo.getLink());
                        }
                    }, 300);
                }
            });
            lastTimesWindow.showPopupWindow();
        } else {
            skipAskAct(answerVo, btn);
        }
    }


    /**
     * isFree is "1" when answerVo carries a non-empty question list and "0" otherwise, and it is
     * passed to AskQuestionActivity. An ImageView button first rotates from 0 to 45 degrees over
     * 200 ms with acceleration; any other view opens the screen immediately.
     */
    void skipAskAct(final QueAnswerVo answerVo, final View btn) {
        final String isFree = Utils.isEmpty(answerVo.getList()) ? "0" : "1";

        if (btn instanceof ImageView) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(btn, "rotation", 0, 45));
            set.setInterpolator(new AccelerateInterpolator());
            set.setDuration(200).start();
            // The listener is attached right after start(), and the end callback comes only after
            // the 200 ms run. At the end the rotation is reset and the icon becomes the close icon
            // for the fade transition. The add icon is restored 400 ms later.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    btn.setRotation(0);
                    ((ImageView) btn).setImageResource(R.drawable.qa_close_icon);
                    SimpleUtils.skipFadeAnim(activity, AskQuestionActivity.class, isFree);
                    btn.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ImageView) btn).setImageResource(R.drawable.qa_add_answer_icon);
                        }
                    }, 400);
                }
            });
        } else {
            activity.skip(AskQuestionActivity.class, isFree);
        }
    }

    //提问时段提示
    private class ShowWendaTimeWindow extends BasePopupWindow {
        /**
         * These views are public so the presenter can set the tip text after constructing the
         * window.
         */
        public TextView tv_tips;
        public TextView tv_submit;
        public ImageView iv_tips;

        /**
         * All views are looked up in the inflated popup view, which is ready once super returns.
         * The submit view only dismisses the window.
         */
        public ShowWendaTimeWindow(Activity context) {
            super(context);
            tv_tips = (TextView) getPopupView().findViewById(R.id.tv_tips);
            tv_submit = (TextView) getPopupView().findViewById(R.id.tv_submit);
            iv_tips = (ImageView) getPopupView().findViewById(R.id.iv_tips);
            tv_submit.setOnClickListener(new View.OnClickListener() {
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
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View v) {

        }

        @Override
        public View setPopupView() {
            // mContext is cast to BaseActivity to use makeView, which works because every window
            // here is built from the presenter's activity.
            return ((BaseActivity) mContext).makeView(R.layout.window_wenda_tips1);
        }

        @Override
        public View setAnimaView() {
            // The inner qa_tips_rl container is the view given the show and exit animations, not
            // the whole popup.
            return getPopupView().findViewById(R.id.qa_tips_rl);
        }

        @Override
        public Animation getExitAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);
        }
    }

    //剩余3次或已用完免费问答机会的提示
    private class ShowWendaLastTimesWindow extends BasePopupWindow {
        public TextView tv_tips;
        public Button btn_cancel;
        public Button btn_confirm;
        public ImageView iv_tips;

        /**
         * btn_cancel defaults to dismissing the window. showWendaLastTimesWindow overrides it when
         * three chances remain.
         */
        public ShowWendaLastTimesWindow(Activity context) {
            super(context);
            tv_tips = (TextView) getPopupView().findViewById(R.id.tv_tips);
            btn_cancel = (Button) getPopupView().findViewById(R.id.btn_cancel);
            btn_confirm = (Button) getPopupView().findViewById(R.id.btn_confirm);
            iv_tips = (ImageView) getPopupView().findViewById(R.id.iv_tips);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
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
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View v) {

        }

        @Override
        public View setPopupView() {
            // Inflates window_wenda_tips2, which supplies the tip text, the two buttons and the
            // image used by both the 3-left and the 0-left cases.
            return ((BaseActivity) mContext).makeView(R.layout.window_wenda_tips2);
        }

        @Override
        public View setAnimaView() {
            return getPopupView().findViewById(R.id.qa_tips_rl);
        }

        @Override
        public Animation getExitAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);
        }

    }

    //提问次数说明弹窗
    private class AskTimesTipsWindow extends BasePopupWindow {

        ImageView iv_close;
        TextView ask_tips_tv;
        TextView ask_times_more_tv;


        /**
         * iv_close dismisses the window. ask_times_more_tv gets its listener from
         * showAskTimesTipsWindow after construction.
         */
        public AskTimesTipsWindow(Activity context) {
            super(context);
            iv_close = (ImageView) getPopupView().findViewById(R.id.iv_close);
            ask_tips_tv = (TextView) getPopupView().findViewById(R.id.ask_tips_tv);
            ask_times_more_tv = (TextView) getPopupView().findViewById(R.id.ask_times_more_tv);
            iv_close.setOnClickListener(new View.OnClickListener() {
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
        protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View v) {

        }

        @Override
        public View setPopupView() {
            return ((BaseActivity) mContext).makeView(R.layout.window_ask_times_tips);
        }

        @Override
        public View setAnimaView() {
            // This window animates ask_tips_rl, while the other two use qa_tips_rl.
            return getPopupView().findViewById(R.id.ask_tips_rl);
        }


        @Override
        public Animation getExitAnimation() {
            return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);
        }

    }


    /**
     * Returns true when the current hour and minute fall within any range, with both ends
     * inclusive. For a 09:00–12:00 range, 12:00 gives true and 12:01 gives false. A range whose
     * end is earlier than its start, such as 22:00–02:00, matches no time. An empty list gives
     * false.
     */
    public static boolean checkAskTime(List<QueAnswerVo.QaTime> qaTimes) {
        if (!Utils.isEmpty(qaTimes)) {
            try {
                // The current time and every bound are parsed with the same HH:mm pattern, so only
                // hour and minute are compared, on one shared day.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                // The string from Utils.formatHour must parse as HH:mm. Otherwise the
                // ParseException skips the whole loop and the method returns false.
                String now = Utils.formatHour(String.valueOf(System.currentTimeMillis()));

                Date now_d = format.parse(now);
                for (int n = 0; n < qaTimes.size(); n++) {
                    Date start = format.parse(qaTimes.get(n).getStart_time());
                    Date end = format.parse(qaTimes.get(n).getEnd_time());

                    if (now_d.getTime() >= start.getTime() && now_d.getTime() <= end.getTime()) {
                        return true;
                    }
                }
            } catch (ParseException e) {
                // A bad start or end time in any range ends the check with false, even if a later
                // range would have matched.
                e.printStackTrace();
            }
        }

        return false;
    }
}
