/*
 * Shows a list of QueAnswerVo.QuestionVo items in a RecyclerView, each in one row layout with
 * avatar, content, street and creation time.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.QueAnswerVo;
import com.obdatia.cdfaner.widget.CircleImageView;

import java.util.List;

public class AnswerSquareAdapter extends SimpleRecyclerAdapter<QueAnswerVo.QuestionVo> {

	public AnswerSquareAdapter(BaseActivity activity, List<QueAnswerVo.QuestionVo> items) {
		// One holder class and one layout are given, and getListItemViewType always returns 0, so
		// every row uses item_answer_square.
		super(activity, R.id.class, items, new Class[]{ViewHolder.class}, new int[]{R.layout.item_answer_square});
	}

	private static class ViewHolder extends RecyclerView.ViewHolder{

	   /**
	    * The constructor sets none of these fields, and bindData dereferences them, so they must
	    * already be set when bindData runs.
	    */
	   CircleImageView qa_user_civ;
	   TextView qa_content_tv;
	   TextView qa_loc_tv;
	   TextView qa_time_tv;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public void bindData(RecyclerView.ViewHolder vh, QueAnswerVo.QuestionVo item, int position) {
		ViewHolder holder = (ViewHolder) vh;
		// The avatar URL loads into the circular view at 24 by 24 dp.
		SimpleUtils.glideLoadViewDp(item.getAvatar(),holder.qa_user_civ, 24, 24);
		holder.qa_content_tv.setText(item.getContent());
		holder.qa_loc_tv.setText(item.getStreet());
		holder.qa_time_tv.setText(item.getCreate_time());
	}

	@Override
	public int getListItemViewType(int position) {
		return 0;
	}
}
