/*
 * Fills a list of the user's own records using two row kinds that share one layout.
 * getListItemViewType marks type 3 items as 1 and all others as 0, and bindData picks how to fill
 * a row by its holder class, then calls bindRow for the parts both kinds share. Post rows show
 * their pictures in a nine-grid view whose single shared adapter loads thumbnails and opens the
 * picture viewer on tap. Like taps and item taps go to MyRecordActivity and its MyRecordPresenter,
 * so the adapter must be hosted by that activity.
 */
package com.obdatia.cdfaner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.PicsScanActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleTopicActivity;
import com.obdatia.cdfaner.activity.me.MyRecordActivity;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.MyRecordPresenter;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.MyRecordVo;
import com.obdatia.cdfaner.widget.link_builder.Link;
import com.obdatia.cdfaner.widget.link_builder.LinkBuilder;
import com.obdatia.cdfaner.widget.ninegridimageview.NineGridImageView;
import com.obdatia.cdfaner.widget.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The user's record in the rows of a user's circle posts: type 1 a post (text with #topic# links,
 * pictures, place), type 3 a question with its answer. Both show their likes, which the like
 * button toggles through MyRecordPresenter (login first); a tap opens the item.
 */
public class MyRecordAdapter extends SimpleRecyclerAdapter<MyRecordVo.MyRecordItemVo> {

    public MyRecordAdapter(BaseActivity activity, List<MyRecordVo.MyRecordItemVo> data) {
        // Both entries use the same layout, and the two holder classes differ only in name, which
        // lets bindData tell the row kinds apart with instanceof.
        super(activity, R.id.class, data, new Class[]{ViewHolder1.class, ViewHolder3.class},
                new int[]{R.layout.item_fanercircle_user, R.layout.item_fanercircle_user});
    }

    @Override
    public int getListItemViewType(int position) {
        // Only type 3 yields 1; every other type, not just type 1, yields 0.
        return getItem(position).type == 3 ? 1 : 0;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, final MyRecordVo.MyRecordItemVo item, final int position) {
        if (holder instanceof ViewHolder3) {
            ViewHolder3 h = (ViewHolder3) holder;
            // The shared layout includes a picture grid, which question rows always hide.
            h.ngiv_list.setVisibility(View.GONE);
            // The answer goes on its own line under the question, and nothing is appended when
            // there is no answer. Concatenating turns the rendered HTML into plain text, so its
            // styling is lost; for example, question Q with answer <b>A</b> shows Q, then a line
            // break, then an unbolded A.
            String answer = Utils.isEmpty(item.answer) ? "" : "\n" + Html.fromHtml(item.answer);
            h.tv_desc.setVisibility(View.VISIBLE);
            h.tv_desc.setText(item.content + answer);
            // Questions take their place from street, while posts use address.
            h.tv_location.setVisibility(Utils.isEmpty(item.street) ? View.GONE : View.VISIBLE);
            h.tv_location.setText(item.street);
            bindRow(item, position, h.iv_del, h.tv_time_publish_only, h.tv_distance, h.iv_like, h.tv_like_num, h.fl_like, h.ll_item);
        } else if (holder instanceof ViewHolder1) {
            ViewHolder1 h = (ViewHolder1) holder;
            showDesc(h.tv_desc, item.content);
            // Style 0 is used when there are no pictures or more than five, style 1 for one to
            // five; for example, 3 pictures give 1 and 6 give 0.
            h.ngiv_list.setShowStyle(Utils.isEmpty(item.image) || item.image.size() > 5 ? 0 : 1);
            h.ngiv_list.setAdapter(nineGridImageViewAdapter);
            // The single-picture size is the screen width minus 70dp in pixels; for example, a
            // 1080px-wide screen at 3x density gives 1080 minus 210, which is 870.
            h.ngiv_list.setSingleImgSize(AppUtils.getWidth(activity) - AppUtils.dip2px(activity, 70));
            h.ngiv_list.setImagesData(item.image);
            h.tv_location.setVisibility(Utils.isEmpty(item.address) ? View.GONE : View.VISIBLE);
            h.tv_location.setText(item.address);
            h.tv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleRouterUtils.openUrl(activity, item.address_link);
                }
            });
            bindRow(item, position, h.iv_del, h.tv_time_publish_only, h.tv_distance, h.iv_like, h.tv_like_num, h.fl_like, h.ll_item);
        }
    }

    /**
     * What both rows show alike: time, distance, likes with the like button, and the tap.
     */
    private void bindRow(final MyRecordVo.MyRecordItemVo item, final int position, ImageView iv_del, TextView tv_time,
                         TextView tv_distance, ImageView iv_like, TextView tv_like_num, LinearLayout fl_like, LinearLayout ll_item) {
        // The delete icon is part of the layout but is never shown in this list.
        iv_del.setVisibility(View.GONE);
        tv_time.setText(item.create_time);
        tv_distance.setText(Utils.isEmpty(item.distance) ? "" : item.distance);
        // is_like 1 means liked, shown with a red icon and an orange count; any other value shows
        // gray.
        iv_like.setImageResource(item.is_like == 1 ? R.drawable.icon_zan_red : R.drawable.icon_zan_gray);
        tv_like_num.setTextColor(Color.parseColor(item.is_like == 1 ? "#f06c40" : "#cccccc"));
        // The displayed count is capped: 1000 shows 999+, while 999 shows 999.
        tv_like_num.setText(item.like_num > 999 ? "999+" : "" + item.like_num);
        // The listeners are reset on every bind, so the item and position they capture match the
        // current row.
        fl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SimpleUtils.isLogin(activity)) {
                    SimpleUtils.showLoginAct(activity);
                } else {
                    ((MyRecordPresenter) ((MyRecordActivity) activity).presenter).loadLikeAction(item, position);
                }
            }
        });
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyRecordActivity) activity).onClickItem(position, item);
            }
        });
    }

    /**
     * Runs on every bind: the text is set plain, then LinkBuilder colors each #...# match and
     * makes it open FanerCircleTopicActivity with the matched text, hashes included. Empty content
     * hides the view.
     */
    private void showDesc(TextView tv_desc, String content) {
        tv_desc.setVisibility(Utils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tv_desc.setText(content);
        // The pattern needs at least one non-hash character between two hashes: #food# and #trip#
        // gives two links, while ## gives none.
        Link link = new Link(Pattern.compile("#[^#]+#")).setUnderlined(false).setTextColor(Color.parseColor("#f06c40"))
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        activity.skip(FanerCircleTopicActivity.class, clickedText);
                    }
                });
        LinkBuilder.on(tv_desc).addLink(link).build();
    }

    /**
     * A single instance is shared by the grid of every post row; it keeps no per-row state and
     * takes the list from each call.
     */
    NineGridImageViewAdapter<String> nineGridImageViewAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            // Thumbnails are requested at 600 by 600 through getImageUrl, with a loading
            // placeholder shown meanwhile.
            SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(s, 600, 600), imageView, R.drawable.default_loading);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            // The viewer takes Picture objects, so each grid URL is wrapped in one that has only
            // its path set, after passing through getUrl; the tapped index goes along as a string.
            ArrayList<Comment.Picture> pics = new ArrayList<>();
            for (String url : list) {
                Comment.Picture p = new Comment.Picture();
                p.setPath(SimpleUtils.getUrl(url));
                pics.add(p);
            }
            PicsScanActivity.skipAnimActivity(activity, pics, index + "", imageView);
        }
    };

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        public ImageView iv_del;
        public TextView tv_time_publish_only;
        public TextView tv_desc;
        public NineGridImageView ngiv_list;
        public TextView tv_location;
        public TextView tv_distance;
        public ImageView iv_like;
        public TextView tv_like_num;
        public LinearLayout fl_like;
        public LinearLayout ll_item;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }

    /**
     * A question with its answer, in the same layout as a post.
     */
    public static class ViewHolder3 extends RecyclerView.ViewHolder {
        public ImageView iv_del;
        public TextView tv_time_publish_only;
        public TextView tv_desc;
        public NineGridImageView ngiv_list;
        public TextView tv_location;
        public TextView tv_distance;
        public ImageView iv_like;
        public TextView tv_like_num;
        public LinearLayout fl_like;
        public LinearLayout ll_item;

        public ViewHolder3(View itemView) {
            super(itemView);
        }
    }
}
