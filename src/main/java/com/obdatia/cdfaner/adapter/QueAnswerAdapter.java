/*
 * Lists a user's questions in one layout. For each row it colours the text and sets up a
 * ProgressWheel. Unanswered questions (status "0") animate the wheel from the share of the answer
 * time already used up to a full circle. Answered questions show a static wheel, coloured by
 * whether they are read. The running ValueAnimator is kept in the wheel's tag, so a recycled
 * holder can cancel the animation left by its previous row. A divider is shown under an item
 * flagged hasLine, and an unanswered item gets that flag when the next item is answered.
 */
package com.obdatia.cdfaner.adapter;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.answer.AnswerDetailActivity;
import com.obdatia.cdfaner.vo.QueAnswerVo;
import com.obdatia.cdfaner.widget.ProgressWheel;

import java.util.List;

public class QueAnswerAdapter extends SimpleRecyclerAdapter<QueAnswerVo.QuestionVo> {

    public QueAnswerAdapter(BaseActivity activity, List<QueAnswerVo.QuestionVo> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder.class}, new int[]{R.layout.item_question_answer});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, QueAnswerVo.QuestionVo item, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.qa_time_tv.setText(item.getCreate_time());
            viewHolder.qa_loc_tv.setText(item.getStreet());
            viewHolder.qa_content_tv.setText(item.getContent());
            // Status "0" is an open question: grey-dark text, a thin rim and a countdown wheel.
            if (TextUtils.equals("0", item.getStatus())) {//用户提问
                viewHolder.qa_time_tv.setTextColor(activity.getColorRes(R.color.color23));
                viewHolder.qa_loc_tv.setTextColor(activity.getColorRes(R.color.color23));
                viewHolder.qa_content_tv.setTextColor(activity.getColorRes(R.color.color23));
                viewHolder.qa_progress_wheel.setBarColor(activity.getColorRes(R.color.colorf0));
                viewHolder.qa_progress_wheel.setRimColor(activity.getColorRes(R.color.colore6e6));
                viewHolder.qa_progress_wheel.setTextColor(activity.getColorRes(R.color.colorf0));
                viewHolder.qa_progress_wheel.setText(activity.getTextRes(R.string.question_asking));
                viewHolder.qa_progress_wheel.setRimWidth(AppUtils.dip2px(activity, 1));
                showAnswertime(item, position, viewHolder);
                // The flag is written into the item model itself and is never cleared here. Once
                // an open question is followed by an answered one, it keeps its divider on later
                // binds.
                if (position + 1 < data.size()) {
                    QueAnswerVo.QuestionVo nextItem = getItem(position + 1);
                    if (nextItem != null && TextUtils.equals("1", nextItem.getStatus())) {
                        getItem(position).setHasLine(true);
                    }
                }
            } else {
                // Answered rows: read "0" means unread and gets highlighted colours; any other
                // value is shown greyed.
                if (TextUtils.equals("0", item.getRead())) {//未读
                    viewHolder.qa_time_tv.setTextColor(activity.getColorRes(R.color.color23));
                    viewHolder.qa_loc_tv.setTextColor(activity.getColorRes(R.color.color23));
                    viewHolder.qa_content_tv.setTextColor(activity.getColorRes(R.color.color23));
                    viewHolder.qa_progress_wheel.setRimColor(activity.getColorRes(R.color.highgreen));
                    viewHolder.qa_progress_wheel.setTextColor(activity.getColorRes(R.color.highgreen));
                } else {
                    viewHolder.qa_time_tv.setTextColor(activity.getColorRes(R.color.colorb7));
                    viewHolder.qa_loc_tv.setTextColor(activity.getColorRes(R.color.colorb7));
                    viewHolder.qa_content_tv.setTextColor(activity.getColorRes(R.color.colorb7));
                    viewHolder.qa_progress_wheel.setRimColor(activity.getColorRes(R.color.colore6e6));
                    viewHolder.qa_progress_wheel.setTextColor(activity.getColorRes(R.color.colorce));
                }
                // Stops an animator left by an open question that was previously bound to this
                // holder, so it cannot keep moving this wheel.
                if (viewHolder.qa_progress_wheel.getTag() instanceof ValueAnimator) {
                    ((ValueAnimator) viewHolder.qa_progress_wheel.getTag()).cancel();
                    viewHolder.qa_progress_wheel.setTag(null);
                }
                viewHolder.qa_progress_wheel.setRimWidth(AppUtils.dip2px(activity, 3));
                viewHolder.qa_progress_wheel.setText(activity.getTextRes(R.string.question_asked));
                // A transparent bar with progress 0 leaves only the thick rim visible on answered
                // rows.
                viewHolder.qa_progress_wheel.setBarColor(Color.parseColor("#00000000"));
                viewHolder.qa_progress_wheel.setProgress(0);
            }
            if (item.isHasLine()) {
                viewHolder.divider_line_view.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider_line_view.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Clears any previous animator first. Then it either animates the remaining answer time or,
     * once the limit has passed, shows a full circle.
     */
    private void showAnswertime(QueAnswerVo.QuestionVo item, int position, final ViewHolder viewHolder) {
        if(viewHolder.qa_progress_wheel.getTag() != null && viewHolder.qa_progress_wheel.getTag() instanceof ValueAnimator){
            ValueAnimator valueAnimator = (ValueAnimator) viewHolder.qa_progress_wheel.getTag();
            if(valueAnimator.isStarted()){
                valueAnimator.cancel();
            }
            viewHolder.qa_progress_wheel.setTag(null);
        }
        // deltaTime is the time elapsed since input_time and is compared against
        // answer_limit_time.
        if (AnswerDetailActivity.withinAnswerTime(item.getInput_time(), item.getAnswer_limit_time())) {
            showWheelAnima(viewHolder.qa_progress_wheel, AnswerDetailActivity.getDeltaTime(item.getInput_time()), item.getAnswer_limit_time());
        } else {
            viewHolder.qa_progress_wheel.setProgress(360);
        }
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        TextView qa_loc_tv;
        TextView qa_content_tv;
        TextView qa_time_tv;
        View divider_line_view;
        ProgressWheel qa_progress_wheel;
    }


    private void showWheelAnima(final ProgressWheel wheel, int deltaTime, int limitTime) {
        // Integer maths: with deltaTime 30 and limitTime 120, the wheel starts at 30*360/120 = 90
        // degrees. It runs for (120-30)*1000 = 90000 ms up to 360, so both values are treated as
        // seconds.
        final ValueAnimator animator = ValueAnimator.ofInt(deltaTime * 360 / limitTime, 360);
        animator.setTarget(wheel);
        animator.setDuration((limitTime - deltaTime) * 1000).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wheel.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        // Stored in the tag so the next bind of this holder can find and cancel it.
        wheel.setTag(animator);
    }
}
