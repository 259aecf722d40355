/*
 * Binds video list rows in two layouts. The superclass receives the item list, the view-id class,
 * two holder classes and two layouts listed in matching order, and bindData fills whichever holder
 * it is handed. Each holder kind is filled only when the item's viewType agrees with it: 0 for the
 * first holder and 1 for the second. The texts come from the title of each item part, and Glide
 * loads the cover.
 */
package com.obdatia.mmlink.adapter.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.adapter.BaseRecyclerAdapter;
import com.obdatia.mmlink.vo.VideoItemVo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class VideoModelAdapter extends BaseRecyclerAdapter<VideoItemVo> {

    public VideoModelAdapter(BaseActivity activity, List<VideoItemVo> data) {
        // Holder classes and layout ids pair by position: the first holder class goes with
        // item_video_model1 and the second with item_video_model2, so reordering one list without
        // the other mismatches them. The holder fields are never assigned in this class;
        // R.id.class is passed to the superclass alongside them.
        super(activity, R.id.class,
                data,
                new Class[]{VideoModel1Holder.class
                        , VideoModel2Holder.class},
                R.layout.item_video_model1
                , R.layout.item_video_model2
        );
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, final VideoItemVo item, int position) {
        // The holder's class picks the branch, and viewType is then checked again inside it. For
        // example, a VideoModel1Holder given an item whose viewType is 1 is left showing whatever
        // it held before.
        if (holder instanceof VideoModel1Holder) {
            VideoModel1Holder holder1 = (VideoModel1Holder) holder;
            if (item.viewType == 0) {
                holder1.video_title_tv.setText(item.videoTitle.title);
                holder1.video_time_tv.setText(item.videoTime.title);
                holder1.video_content_tv.setText(item.videoContent.title);
                // Glide ties the request to the activity and scales the image with fitCenter into
                // the rounded view.
                Glide.with(activity)
                        .load(item.videoImage.getImg_url())
                        .fitCenter()
                        .into(holder1.video_pic_riv);
            }
        } else if (holder instanceof VideoModel2Holder) {
            VideoModel2Holder holder2 = (VideoModel2Holder) holder;
            if (item.viewType == 1) {
                holder2.video_title_tv.setText(item.videoTitle.title);
                holder2.video_time_tv.setText(item.videoTime.title);
                holder2.video_content_tv.setText(item.videoContent.title);
                holder2.video_num_tv.setText(item.videoPlayNumber.title);
                holder2.video_date_tv.setText(item.videoDate.title);
                Glide.with(activity)
                        .load(item.videoImage.getImg_url())
                        .fitCenter()
                        .into(holder2.video_pic_riv);
            }
        }
    }

    public static class VideoModel1Holder extends RecyclerView.ViewHolder {
        TextView video_title_tv;// 视频标题
        TextView video_time_tv;// 视频播放时间
        TextView video_content_tv;// 视频简介
        RoundedImageView video_pic_riv;// 视频封面

        public VideoModel1Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the same four views as the first holder, plus play count and publish date.
     */
    public static class VideoModel2Holder extends RecyclerView.ViewHolder {
        TextView video_title_tv;// 视频标题
        TextView video_time_tv;// 视频播放时间
        TextView video_content_tv;// 视频简介
        TextView video_num_tv;// 视频播放量
        TextView video_date_tv;// 视频发布日期
        RoundedImageView video_pic_riv;// 视频封面

        public VideoModel2Holder(View itemView) {
            super(itemView);
        }
    }
}
