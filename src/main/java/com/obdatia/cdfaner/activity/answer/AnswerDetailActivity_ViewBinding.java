/*
 * Connects AnswerDetailActivity's view fields to the views of its layout and its two rating
 * containers to click handlers, and later releases them. The constructor looks each id up in the
 * source view, the window's decor view by default, and casts it to the field's type; it fails if a
 * view is missing or has another type. The two rating containers get debouncing click listeners
 * that call onClickUseful and onClickUseless. They are kept in fields so unbind can remove those
 * listeners. unbind nulls every field the constructor set and may run only once per binding.
 */
package com.obdatia.cdfaner.activity.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.BounceScrollView;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.ProgressWheel;
import com.obdatia.cdfaner.widget.ScrollerLinearLayout;

public class AnswerDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second call is detected.
     */
    private AnswerDetailActivity target;

    /**
     * Views that received click listeners, kept only so unbind can clear those listeners.
     */
    private View view2131690287;
    private View view2131690289;

    @UiThread
    public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target) {
        // Binding with no explicit source searches the whole window, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerDetailActivity_ViewBinding(final AnswerDetailActivity target, View source) {
        this.target = target;

        target.all_content_rl = Utils.findRequiredViewAsType(source, R.id.all_content_rl, "field 'all_content_rl'", RelativeLayout.class);
        target.qa_time_tv = Utils.findRequiredViewAsType(source, R.id.qa_time_tv, "field 'qa_time_tv'", TextView.class);
        target.qa_loc_tv = Utils.findRequiredViewAsType(source, R.id.qa_loc_tv, "field 'qa_loc_tv'", TextView.class);
        target.qa_content_tv = Utils.findRequiredViewAsType(source, R.id.qa_content_tv, "field 'qa_content_tv'", TextView.class);
        target.qa_answer_content_tv = Utils.findRequiredViewAsType(source, R.id.qa_answer_content_tv, "field 'qa_answer_content_tv'", TextView.class);
        target.qa_progress_wheel = Utils.findRequiredViewAsType(source, R.id.qa_progress_wheel, "field 'qa_progress_wheel'", ProgressWheel.class);
        target.answerer_avatar_civ = Utils.findRequiredViewAsType(source, R.id.answerer_avatar_civ, "field 'answerer_avatar_civ'", CircleImageView.class);
        target.qa_answerer_name_tv = Utils.findRequiredViewAsType(source, R.id.qa_answerer_name_tv, "field 'qa_answerer_name_tv'", TextView.class);
        target.containerLay = Utils.findRequiredViewAsType(source, R.id.containerLay, "field 'containerLay'", LinearLayout.class);
        target.answer_content_sll = Utils.findRequiredViewAsType(source, R.id.answer_content_sll, "field 'answer_content_sll'", LinearLayout.class);
        target.answer_useful_iv = Utils.findRequiredViewAsType(source, R.id.answer_useful_iv, "field 'answer_useful_iv'", ImageView.class);
        target.answer_useless_iv = Utils.findRequiredViewAsType(source, R.id.answer_useless_iv, "field 'answer_useless_iv'", ImageView.class);
        target.qa_answering_sll = Utils.findRequiredViewAsType(source, R.id.qa_answering_sll, "field 'qa_answering_sll'", ScrollerLinearLayout.class);

        // One lookup serves both the field assignment and the click listener. The description
        // string names the field and method for the failure message.
        View view = Utils.findRequiredView(source, R.id.answer_useful_ll, "field 'answer_useful_ll' and method 'onClickUseful'");
        target.answer_useful_ll = Utils.castView(view, R.id.answer_useful_ll, "field 'answer_useful_ll'", LinearLayout.class);
        view2131690287 = view;
        // The debouncing listener ignores clicks that follow too closely after one it has just
        // handled, which limits repeated rating submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUseful();
            }
        });

        // The unhelpful container is bound the same way and calls onClickUseless.
        view = Utils.findRequiredView(source, R.id.answer_useless_ll, "field 'answer_useless_ll' and method 'onClickUseless'");
        target.answer_useless_ll = Utils.castView(view, R.id.answer_useless_ll, "field 'answer_useless_ll'", LinearLayout.class);
        view2131690289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUseless();
            }
        });
        target.content_sv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'content_sv'", BounceScrollView.class);
        target.answer_feedback_ll = Utils.findRequiredViewAsType(source, R.id.answer_feedback_ll, "field 'answer_feedback_ll'", LinearLayout.class);
        target.answer_feedback_result_ll = Utils.findRequiredViewAsType(source, R.id.answer_feedback_result_ll, "field 'answer_feedback_result_ll'", LinearLayout.class);
        target.feedback_result_click_tv = Utils.findRequiredViewAsType(source, R.id.feedback_result_click_tv, "field 'feedback_result_click_tv'", TextView.class);
        target.feedback_result_des_tv = Utils.findRequiredViewAsType(source, R.id.feedback_result_des_tv, "field 'feedback_result_des_tv'", TextView.class);
        target.feedback_result_ll = Utils.findRequiredViewAsType(source, R.id.feedback_result_ll, "field 'feedback_result_ll'", LinearLayout.class);
        target.feedback_result_iv = Utils.findRequiredViewAsType(source, R.id.feedback_result_iv, "field 'feedback_result_iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerDetailActivity target = this.target;
        // A second call finds the target already null and throws, so unbind must be called once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.all_content_rl = null;
        target.qa_time_tv = null;
        target.qa_loc_tv = null;
        target.qa_content_tv = null;
        target.qa_answer_content_tv = null;
        target.qa_progress_wheel = null;
        target.answerer_avatar_civ = null;
        target.qa_answerer_name_tv = null;
        target.containerLay = null;
        target.answer_content_sll = null;
        target.answer_useful_iv = null;
        target.answer_useless_iv = null;
        target.qa_answering_sll = null;
        target.answer_useful_ll = null;
        target.answer_useless_ll = null;
        target.content_sv = null;
        target.answer_feedback_ll = null;
        target.answer_feedback_result_ll = null;
        target.feedback_result_click_tv = null;
        target.feedback_result_des_tv = null;
        target.feedback_result_ll = null;
        target.feedback_result_iv = null;

        // Clearing the listeners drops their references to the activity, which they hold through
        // the captured target.
        view2131690287.setOnClickListener(null);
        view2131690287 = null;
        view2131690289.setOnClickListener(null);
        view2131690289 = null;
    }
}
