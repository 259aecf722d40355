/*
 * Shows one question-and-answer record. doBusiness reads the record id passed to the screen,
 * attaches the presenter and asks it to load; the presenter answers through the IAnswerDetailView
 * callbacks, chiefly onLoadData, which fills the views. While the question is still unanswered, a
 * repeating task redraws a progress wheel from the elapsed time against the answer time limit.
 * Once it is answered, the answer, recommendation cards, a share action and two rating buttons are
 * shown. The rating buttons send a rating through the presenter, whose callbacks slide the buttons
 * out and a result panel in. The loaded record is kept in answerDetailVo and read later by sharing
 * and rating, so neither does anything before the first load.
 */
package com.obdatia.cdfaner.activity.answer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.me.FaqActivity;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.AnswerDetailPresenter;
import com.obdatia.cdfaner.mvp.view.IAnswerDetailView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.AnswerDetailVo;
import com.obdatia.cdfaner.widget.BounceScrollView;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.ProgressWheel;
import com.obdatia.cdfaner.widget.ScrollerLinearLayout;
import com.obdatia.cdfaner.widget.TitleBar;

public class AnswerDetailActivity extends BaseActivity implements IAnswerDetailView<AnswerDetailVo> {
    /**
     * Delay in milliseconds between redraws of the countdown wheel while a question is still
     * unanswered.
     */
    public static final int REFRESH_TIME = 2000;
    AnswerDetailPresenter answerDetailPresenter;
    @BindView(R.id.all_content_rl)
    RelativeLayout all_content_rl;
    @BindView(R.id.qa_time_tv)
    TextView qa_time_tv;
    @BindView(R.id.qa_loc_tv)
    TextView qa_loc_tv;
    @BindView(R.id.qa_content_tv)
    TextView qa_content_tv;
    @BindView(R.id.qa_answer_content_tv)
    TextView qa_answer_content_tv;
    @BindView(R.id.qa_progress_wheel)
    ProgressWheel qa_progress_wheel;
    @BindView(R.id.answerer_avatar_civ)
    CircleImageView answerer_avatar_civ;
    @BindView(R.id.qa_answerer_name_tv)
    TextView qa_answerer_name_tv;
    @BindView(R.id.containerLay)
    LinearLayout containerLay;
    @BindView(R.id.answer_content_sll)
    LinearLayout answer_content_sll;
    @BindView(R.id.answer_useful_iv)
    ImageView answer_useful_iv;
    @BindView(R.id.answer_useless_iv)
    ImageView answer_useless_iv;
    @BindView(R.id.qa_answering_sll)
    ScrollerLinearLayout qa_answering_sll;
    @BindView(R.id.answer_useful_ll)
    LinearLayout answer_useful_ll;
    @BindView(R.id.answer_useless_ll)
    LinearLayout answer_useless_ll;
    @BindView(R.id.content_sv)
    BounceScrollView content_sv;
    @BindView(R.id.answer_feedback_ll)
    LinearLayout answer_feedback_ll;
    @BindView(R.id.answer_feedback_result_ll)
    LinearLayout answer_feedback_result_ll;
    @BindView(R.id.feedback_result_click_tv)
    TextView feedback_result_click_tv;
    @BindView(R.id.feedback_result_des_tv)
    TextView feedback_result_des_tv;
    @BindView(R.id.feedback_result_ll)
    LinearLayout feedback_result_ll;
    @BindView(R.id.feedback_result_iv)
    ImageView feedback_result_iv;
    /**
     * Last record given to onLoadData, and null until then, which is why share and both rating
     * clicks check it first. The repeating wheel task also reads this field rather than its
     * captured argument.
     */
    AnswerDetailVo answerDetailVo = null;
    /**
     * Built in doBusiness and used by onLoadData for the title and the right-hand action, so data
     * must not be delivered before doBusiness has run.
     */
    private TitleBar titleBar;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_answer_detail;
    }

    @Override
    public void doBusiness() {
        // The id arrives as a String under key "0" and must hold a decimal integer, because
        // Integer.parseInt below throws otherwise.
        String id = (String) getVo("0");
        titleBar = new TitleBar(activity).back();
        answerDetailPresenter = new AnswerDetailPresenter(activity);
        // The view is attached before loadData so the presenter has somewhere to deliver its
        // callbacks.
        answerDetailPresenter.attachView(this);
        answerDetailPresenter.loadData(Integer.parseInt(id));
        // The loading dialog shown here is closed only in onLoadEnd.
        showDialog();
        DataMonitorUtils.putEvent(activity, "view_detail_QA");
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
        dismissDialog();
    }

    @Override
    public void onLoadError(String msg) {
    }

    @Override
    public void onLoadNull() {
    }

    @Override
    public void onLoadData(final AnswerDetailVo data) {
        // A null record changes nothing, so the content layout keeps the visibility the layout
        // file gives it.
        if (null != data) {
            answerDetailVo = data;
            all_content_rl.setVisibility(View.VISIBLE);
            qa_time_tv.setText(data.getCreate_time());
            qa_loc_tv.setText(data.getStreet());
            qa_content_tv.setText(data.getContent());
            titleBar.setTitle(data.getTitle());

            if (TextUtils.equals("0", data.getStatus())) {//回答中
                // Unanswered branch: the share action is hidden and the wheel gets a thin rim with
                // a coloured bar that shows the elapsed share of the time limit.
                qa_answering_sll.setVisibility(View.VISIBLE);
                titleBar.getTv_right().setVisibility(View.GONE);

                qa_progress_wheel.setRimColor(getColorRes(R.color.colorce));
                qa_progress_wheel.setBarColor(getColorRes(R.color.colorf0));
                qa_progress_wheel.setTextColor(getColorRes(R.color.colorf0));
                qa_progress_wheel.setText(getTextRes(R.string.question_asking));
                qa_progress_wheel.setRimWidth(AppUtils.dip2px(activity, 1));
                // The wheel task is posted only when time is still left; otherwise the wheel is
                // drawn full at 360 degrees at once.
                if (withinAnswerTime(data.getInput_time(), data.getAnswer_limit_time())) {
                    qa_progress_wheel.post(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecks on each run. While within the limit it redraws and reposts
                            // itself every REFRESH_TIME ms; once the limit is passed it stops
                            // posting itself and leaves the last drawn progress.
                            if (withinAnswerTime(answerDetailVo.getInput_time(), answerDetailVo.getAnswer_limit_time())) {
                                setAnswerTimeProcess(qa_progress_wheel, answerDetailVo.getInput_time(), answerDetailVo.getAnswer_limit_time());
                                qa_progress_wheel.postDelayed(this, REFRESH_TIME);
                            } else {
                                qa_progress_wheel.removeCallbacks(this);
                            }
                        }
                    });
                } else {
                    qa_progress_wheel.setProgress(360);
                }
            } else {
                // Answered branch: the title bar gets a share action that calls share.
                titleBar.getTv_right().setVisibility(View.VISIBLE);
                titleBar.getTv_right().setTextColor(getColorRes(R.color.colorf0));
                titleBar.showRight(getTextRes(R.string.share), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share();
                    }
                });

                // access_status records an earlier rating. A value of 1 shows the helpful result
                // panel and 2 the unhelpful one, both without animation; any other value shows the
                // unrated buttons with outline backgrounds and orange icons.
                switch (data.getAccess_status()) {
                    case 1:
                        refreshIconHelpful(false);
                        break;
                    case 2:
                        refreshIconHelpless(false);
                        break;
                    default:
                        answer_feedback_ll.setVisibility(View.VISIBLE);
                        answer_feedback_result_ll.setVisibility(View.GONE);
                        answer_useful_ll.setBackgroundResource(R.drawable.bg_circle_line_colorbb);
                        answer_useless_ll.setBackgroundResource(R.drawable.bg_circle_line_colorbb);
                        answer_useful_iv.setImageResource(R.drawable.qa_zan_orange);
                        answer_useless_iv.setImageResource(R.drawable.qa_cai_orange);
                        break;
                }

                qa_progress_wheel.setRimColor(getColorRes(R.color.highgreen));
                qa_progress_wheel.setTextColor(getColorRes(R.color.highgreen));
                qa_progress_wheel.setText(getTextRes(R.string.question_asked));
                // A transparent bar colour leaves only the thicker rim visible, so the wheel reads
                // as a closed ring rather than as progress.
                qa_progress_wheel.setBarColor(Color.parseColor("#00000000"));
                qa_progress_wheel.setRimWidth(AppUtils.dip2px(activity, 3));

                if (!Utils.isEmpty(data.getAnswer())) {
                    content_sv.setVisibility(View.VISIBLE);
                    answer_content_sll.setVisibility(View.VISIBLE);
                    qa_answerer_name_tv.setText(data.getNickname());
                    // Concatenation turns the Spanned from Html.fromHtml into a plain String, so
                    // the tags are parsed away but their styling is not kept. Six backspace
                    // characters lead the text.
                    qa_answer_content_tv.setText("\b\b\b\b\b\b" + Html.fromHtml(data.getAnswer()));
                    qa_answer_content_tv.setTextIsSelectable(true);
                    // A long press copies the whole shown text to the system clipboard, including
                    // those leading characters.
                    qa_answer_content_tv.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            //获取剪贴板管理器：
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // 创建普通字符型ClipData
                            ClipData mClipData = ClipData.newPlainText("复制", qa_answer_content_tv.getText().toString());
                            // 将ClipData内容放到系统剪贴板里。
                            cmb.setPrimaryClip(mClipData);
                            // Returning false leaves the long press unconsumed, so the selectable
                            // text's own long-press handling still runs after the copy.
                            return false;
                        }
                    });
                    // The answerer's avatar is loaded only when an answer exists, at 40 by 40 dp.
                    SimpleUtils.glideLoadViewDp(data.getAvatar(), answerer_avatar_civ, 40, 40);
                }

                // Each recommendation becomes a card through addStoreView and is appended to
                // containerLay in list order.
                if (!Utils.isEmpty(data.getRecommend())) {
                    for (AnswerDetailVo.Recommend recommend : data.getRecommend()) {
                        addStoreView(recommend);
                    }
                }
            }
        }
    }

    /**
     * Chooses the share window by whether the record carries a share image. With no image it shows
     * a link share with title, description, url and icon; otherwise the image is passed as well.
     * The event is logged only when a window opens, and a missing record or share block gives an
     * error toast instead.
     */
    private void share() {
        if (answerDetailVo != null && answerDetailVo.getShare() != null) {
            if (Utils.isEmpty(answerDetailVo.getShare().getShare_image())) {
                UmengUtils.showShareWindowLink(activity, answerDetailVo.getShare().getShare_title(),
                        answerDetailVo.getShare().getShare_desc(), answerDetailVo.getShare().getShare_url(),
                        answerDetailVo.getShare().getShare_icon());
            } else {
                UmengUtils.showAnswerShareWindow(activity, answerDetailVo.getShare().getShare_title(),
                        answerDetailVo.getShare().getShare_desc(), answerDetailVo.getShare().getShare_url(),
                        answerDetailVo.getShare().getShare_icon(),answerDetailVo.getShare().getShare_image());
            }
            DataMonitorUtils.putEvent(activity, "share_detail_QA");
        } else {
            toast(getTextRes(R.string.error_request_failed_null));
        }
    }

    /**
     * Builds a card only for type 1 and type 2, and skips any other type. Both types use the same
     * layout, an 80 by 80 dp thumbnail and a click that opens the link with the title. Type 2 also
     * appends a per-person price line when spending is present: title "Noodles" with spending "35"
     * shows "Noodles", then "¥35/人" on a second line.
     */
    private void addStoreView(final AnswerDetailVo.Recommend recommend) {
        if (1 == recommend.getType()) {
            View infoView = activity.makeView(R.layout.item_answer_store_article);
            TextView title_tv = (TextView) infoView.findViewById(R.id.answer_title_tv);
            ImageView pic_iv = (ImageView) infoView.findViewById(R.id.answer_store_iv);
            title_tv.setText(recommend.getTitle());
            SimpleUtils.glideLoadViewDp(recommend.getThumb(), pic_iv, 80, 80);

            infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleRouterUtils.openUrl(activity, recommend.getLink(), recommend.getTitle());
                }
            });
            containerLay.addView(infoView);
        } else if (2 == recommend.getType()) {
            View infoView = activity.makeView(R.layout.item_answer_store_article);
            TextView title_tv = (TextView) infoView.findViewById(R.id.answer_title_tv);
            ImageView pic_iv = (ImageView) infoView.findViewById(R.id.answer_store_iv);
            if (Utils.isEmpty(recommend.getSpending())) {
                title_tv.setText(recommend.getTitle());
            } else {
                title_tv.setText(recommend.getTitle() + "\n¥" + recommend.getSpending() + "/人");
            }
            SimpleUtils.glideLoadViewDp(recommend.getThumb(), pic_iv, 80, 80);

            infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleRouterUtils.openUrl(activity, recommend.getLink(), recommend.getTitle());
                }
            });
            containerLay.addView(infoView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before doBusiness has created the
        // presenter.
        if (answerDetailPresenter != null) {
            answerDetailPresenter.detachView();
        }
    }


    @OnClick(R.id.answer_useful_ll)
    void onClickUseful() {
        // A rating is sent only for a loaded record whose access_status is 0, meaning not yet
        // rated. The result comes back through doHelpfulCallback.
        if (answerDetailVo != null && answerDetailVo.getAccess_status() == 0) {
            answerDetailPresenter.doAnswerHelpful(answerDetailVo.getId());
            DataMonitorUtils.putEvent(activity, "like_answer_QA");
        }
    }

    @OnClick(R.id.answer_useless_ll)
    void onClickUseless() {
        // Same guard as the helpful click; the result comes back through doHelplessCallback.
        if (answerDetailVo != null && answerDetailVo.getAccess_status() == 0) {
            answerDetailPresenter.doAnswerHelpless(answerDetailVo.getId());
            DataMonitorUtils.putEvent(activity, "dislike_answer_QA");
        }
    }

    @Override
    public void doHelpfulCallback(int code, String msg) {
        // Code 0 means success and gives a thank-you toast and the animated switch to the result
        // panel. Any other code shows the message passed in.
        if (code == 0) {
            toast("提交成功，感谢您的反馈", R.drawable.icon_toast_smile);
            refreshIconHelpful(true);
        } else {
            toast(msg, R.drawable.icon_toast_info);
        }
    }

    @Override
    public void doHelplessCallback(int code, String msg) {
        if (code == 0) {
            toast("提交成功，感谢您的反馈", R.drawable.icon_toast_smile);
            refreshIconHelpless(true);
        } else {
            toast(msg, R.drawable.icon_toast_info);
        }
    }

    /**
     * Fills the result panel for a helpful rating, whose action opens the share window. With
     * isFirst true, after a fresh rating, the switch is animated; with false, used when the record
     * already carried the rating, the visibilities are simply swapped.
     */
    private void refreshIconHelpful(boolean isFirst) {
        feedback_result_ll.setBackgroundResource(R.drawable.bg_circle_colorf0);
        feedback_result_iv.setImageResource(R.drawable.qa_zan_white);
        feedback_result_click_tv.setText("点我分享");
        feedback_result_des_tv.setText("让大家问美食更方便");
        feedback_result_click_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        if (isFirst) {
            feedBackAnimator();
        } else {
            answer_feedback_ll.setVisibility(View.GONE);
            answer_feedback_result_ll.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Unhelpful counterpart with its own background, icon and texts; its action opens FaqActivity
     * instead of sharing.
     */
    private void refreshIconHelpless(boolean isFirst) {
        feedback_result_ll.setBackgroundResource(R.drawable.bg_circle_colorcc);
        feedback_result_iv.setImageResource(R.drawable.qa_cai_white);
        feedback_result_click_tv.setText("点我反馈");
        feedback_result_des_tv.setText("让范儿姐做的更好");
        feedback_result_click_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(FaqActivity.class);
            }
        });

        if (isFirst) {
            feedBackAnimator();
        } else {
            answer_feedback_ll.setVisibility(View.GONE);
            answer_feedback_result_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two-stage slide. The button row moves left by the screen width over 500 ms while speeding
     * up. Only when that ends is it hidden, and the result panel is shown and slides in from the
     * right edge to its place over 500 ms while slowing down. Visibility is reset first so the row
     * can be seen during the slide-out.
     */
    private void feedBackAnimator() {
        answer_feedback_ll.setVisibility(View.VISIBLE);
        answer_feedback_result_ll.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(answer_feedback_ll, "translationX", new float[]{0f, -AppUtils.getWidth(activity)});
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                answer_feedback_ll.setVisibility(View.GONE);
                answer_feedback_result_ll.setVisibility(View.VISIBLE);

                ObjectAnimator animator = ObjectAnimator.ofFloat(answer_feedback_result_ll, "translationX", new float[]{AppUtils.getWidth(activity), 0f});
                animator.setDuration(500);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Maps elapsed time to degrees of a full turn as elapsed * 360 / limit with integer division:
     * 900 s elapsed of a 3600 s limit gives 90. Once the limit is reached it draws 360, and an
     * empty input time leaves the wheel unchanged. The division runs only when elapsed < limit,
     * and elapsed is never negative, so limit is positive there.
     */
    public static void setAnswerTimeProcess(ProgressWheel wheel, String inputTime, int limitTime) {
        if (!Utils.isEmpty(inputTime)) {
            if (withinAnswerTime(inputTime, limitTime)) {
                int deltaTime = getDeltaTime(inputTime);
                wheel.setProgress((deltaTime * 360) / limitTime);
            } else {
                wheel.setProgress(360);
            }
        }
    }

    /**
     * True while the elapsed seconds are below limitTime. With a limitTime of 0 or less it is
     * always false, since elapsed is at least 0, and an empty input time counts as 0 elapsed.
     */
    public static boolean withinAnswerTime(String inputTime, int limitTime) {
        int deltaTime = getDeltaTime(inputTime);
        return deltaTime < limitTime;
    }

    /**
     * Returns the seconds since inputTime, which is parsed as an integer count of epoch seconds
     * and compared with the current clock in seconds. A start time in the future clamps to 0, an
     * empty string gives 0, and a non-numeric string makes parseInt throw.
     */
    public static int getDeltaTime(String inputTime) {
        int deltaTime = 0;
        if (!Utils.isEmpty(inputTime)) {
            int startTime = Integer.parseInt(inputTime);
            int currentTime = (int) (System.currentTimeMillis() / 1000);
            deltaTime = (currentTime - startTime) > 0 ? (currentTime - startTime) : 0;
        }
        return deltaTime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes on to the share helper after the default handling.
        UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);
    }
}
