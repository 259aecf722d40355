/*
 * Binds news list items to one of three row layouts: a text row with one picture, a title row with
 * one picture, and a text row with three pictures. The constructor gives the base adapter the
 * three holder classes and the three layouts in matching order. bindData first picks a branch by
 * the holder's concrete class, then binds only if vo.viewType is the number that branch expects
 * (0, 1 or 2). Text comes from the title of each part of the item, and pictures load through Glide
 * into rounded image views.
 */
package com.obdatia.mmlink.adapter.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.vo.NewsItemVo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NewsModelAdapter extends BaseRecyclerAdapter<NewsItemVo> {


    /**
     * Holder for viewType 0: title, author, content, time and comment count, plus one picture. Its
     * constructor sets none of these fields, yet bindData dereferences every one of them, so all
     * must be non-null before binding.
     */
    public static class NewsModel1Holder extends RecyclerView.ViewHolder {


        TextView news_title_tv;
        RoundedImageView news_pic_riv;
        TextView news_author_tv;
        TextView news_content_tv;
        TextView news_time_tv;
        TextView news_comments_tv;

        public NewsModel1Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for viewType 1, which shows only a title and one picture.
     */
    public static class NewsModel2Holder extends RecyclerView.ViewHolder {

        TextView news_title_tv;
        RoundedImageView news_pic_riv;


        public NewsModel2Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for viewType 2: the same text fields as the first layout except content, plus three
     * picture slots filled in list order.
     */
    public static class NewsModel3Holder extends RecyclerView.ViewHolder {

        TextView news_title_tv;
        TextView news_author_tv;
        TextView news_time_tv;
        TextView news_comments_tv;
        RoundedImageView news_pic_riv1;
        RoundedImageView news_pic_riv2;
        RoundedImageView news_pic_riv3;

        public NewsModel3Holder(View itemView) {
            super(itemView);
        }
    }


    /**
     * The holder classes and the layout ids are passed in the same order, 1, 2 and 3.
     */
    public NewsModelAdapter(BaseActivity activity, List<NewsItemVo> items) {
        super(activity, R.id.class, items,
                new Class[]{NewsModel1Holder.class, NewsModel2Holder.class, NewsModel3Holder.class},
                R.layout.item_news_model1, R.layout.item_news_model2, R.layout.item_news_model3);
    }


    /**
     * If the holder class and vo.viewType disagree, for example a NewsModel2Holder paired with
     * viewType 0, no branch binds anything and the row keeps whatever its views already showed.
     */
    @Override
    public void bindData(RecyclerView.ViewHolder holder, NewsItemVo vo, int position) {
        if (holder instanceof NewsModel1Holder) {
            NewsModel1Holder model1Holder = (NewsModel1Holder) holder;
            if (vo.viewType == 0) {
                model1Holder.news_title_tv.setText(vo.newsTitle.title);
                model1Holder.news_author_tv.setText(vo.newsAuthor.title);
                model1Holder.news_content_tv.setText(vo.newsContent.title);
                model1Holder.news_time_tv.setText(vo.newsDate.title);
                model1Holder.news_comments_tv.setText(vo.commentNum.title);
                // A picture loads only when the list holds exactly one entry. With no list, or
                // with two pictures, the text is still set but no Glide request is made for this
                // row.
                if (vo.newsPicList != null&&vo.newsPicList.size() == 1) {
                    Glide.with(activity)
                            .load(vo.newsPicList.get(0).getImg_url())
                            .fitCenter()
                            .into(model1Holder.news_pic_riv);
                }
            }
        } else if (holder instanceof NewsModel2Holder) {
            NewsModel2Holder model2Holder = (NewsModel2Holder) holder;
            if (vo.viewType == 1) {
                // Unlike the first layout, this one loads the picture before it sets the title.
                // Because the title text does not depend on the picture, the order has no effect
                // on the result.
                if (vo.newsPicList != null&&vo.newsPicList.size() == 1) {
                    Glide.with(activity)
                            .load(vo.newsPicList.get(0).getImg_url())
                            .fitCenter()
                            .into(model2Holder.news_pic_riv);
                }
                model2Holder.news_title_tv.setText(vo.newsTitle.title);
            }
        } else if (holder instanceof NewsModel3Holder) {
            NewsModel3Holder model3Holder = (NewsModel3Holder) holder;
            if (vo.viewType == 2) {
                // All three slots load only when the list holds exactly three entries. With four
                // pictures, none is shown. Each slot gets its own Glide request, and fitCenter
                // scales each image to fit inside its view while keeping its aspect ratio.
                if (vo.newsPicList != null&&vo.newsPicList.size() == 3) {
                    Glide.with(activity)
                            .load(vo.newsPicList.get(0).getImg_url())
                            .fitCenter()
                            .into(model3Holder.news_pic_riv1);
                    Glide.with(activity)
                            .load(vo.newsPicList.get(1).getImg_url())
                            .fitCenter()
                            .into(model3Holder.news_pic_riv2);
                    Glide.with(activity)
                            .load(vo.newsPicList.get(2).getImg_url())
                            .fitCenter()
                            .into(model3Holder.news_pic_riv3);
                }
                // The text fields are set whatever the picture count.
                model3Holder.news_title_tv.setText(vo.newsTitle.title);
                model3Holder.news_author_tv.setText(vo.newsAuthor.title);
                model3Holder.news_time_tv.setText(vo.newsDate.title);
                model3Holder.news_comments_tv.setText(vo.commentNum.title);
            }
        }
    }
}
