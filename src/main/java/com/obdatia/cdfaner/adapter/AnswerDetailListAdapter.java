/*
 * Fills the rows of an answer list from AnswerDetailVo items, using a single row kind. bindData
 * sets the avatar, name, time and answer, then rebuilds the recommend area, with addRecommendView
 * inflating one view per recommendation that carries its title, price and tap. The recommendation
 * views are built fresh on every bind, because the container of a reused row is cleared first.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.AnswerDetailVo;
import com.obdatia.cdfaner.widget.CircleImageView;

import java.util.List;

/**
 * The answers to one question: who answered and when, the answer (HTML shown as text) and the
 * stores or articles it recommends, each opening its link.
 */
public class AnswerDetailListAdapter extends SimpleRecyclerAdapter<AnswerDetailVo> {

    public AnswerDetailListAdapter(BaseActivity activity, List<AnswerDetailVo> data) {
        // One holder class and one layout, matching the 0 that getListItemViewType returns for
        // every position.
        super(activity, R.id.class, data, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_answer_detail_list});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, AnswerDetailVo item, int position) {
        if (!(holder instanceof ViewHolder1)) return;
        ViewHolder1 h = (ViewHolder1) holder;
        SimpleUtils.glideLoadViewDp(item.getAvatar(), h.ci_avatar, 40, 40);
        h.tv_name.setText(item.getNickname());
        h.tv_time.setText(item.getCreate_time());
        // An empty answer becomes an empty string; otherwise its HTML is rendered as styled text.
        h.tv_answer.setText(Utils.isEmpty(item.getAnswer()) ? "" : Html.fromHtml(item.getAnswer()));
        // A recycled row still holds the previous item's recommend views, so clearing first stops
        // them from piling up.
        h.ll_recommend.removeAllViews();
        if (!Utils.isEmpty(item.getRecommend())) {
            for (AnswerDetailVo.Recommend recommend : item.getRecommend()) {
                addRecommendView(h.ll_recommend, recommend);
            }
        }
    }

    /**
     * As on the answer page: type 1 shows the title, type 2 the title and the price per person;
     * other types are left out.
     */
    private void addRecommendView(LinearLayout container, final AnswerDetailVo.Recommend recommend) {
        if (recommend.getType() != 1 && recommend.getType() != 2) return;
        View infoView = activity.makeView(R.layout.item_answer_store_article);
        TextView title_tv = (TextView) infoView.findViewById(R.id.answer_title_tv);
        ImageView pic_iv = (ImageView) infoView.findViewById(R.id.answer_store_iv);
        // Example: title A with spending 50 shows two lines, A and then ¥50/人; a type 2 item with
        // no spending shows only the title.
        if (recommend.getType() == 2 && !Utils.isEmpty(recommend.getSpending())) {
            title_tv.setText(recommend.getTitle() + "\n¥" + recommend.getSpending() + "/人");
        } else {
            title_tv.setText(recommend.getTitle());
        }
        SimpleUtils.glideLoadViewDp(recommend.getThumb(), pic_iv, 80, 80);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link and title are read at click time from the final recommendation, so each
                // view opens its own item.
                SimpleRouterUtils.openUrl(activity, recommend.getLink(), recommend.getTitle());
            }
        });
        container.addView(infoView);
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        CircleImageView ci_avatar;
        TextView tv_name;
        TextView tv_time;
        TextView tv_answer;
        LinearLayout ll_recommend;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
