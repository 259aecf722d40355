/*
 * Binds one user's FanerCircleListVo posts into a RecyclerView using a single row layout and view
 * type 0. Each row shows the publish time, text with clickable #topic# links, an image grid,
 * location, distance and like state. When type is 1, a delete icon opens a shared confirm popup.
 * Like, delete and item clicks are passed to the hosting FanerCircleUserListActivity and its
 * FanerCircleUserPresenter, so that is the required host. One nine-grid adapter and one picture
 * list are shared by all rows.
 */
package com.obdatia.cdfaner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleUserListActivity;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FanerCircleUserPresenter;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.FanerCircleListVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.link_builder.Link;
import com.obdatia.cdfaner.widget.link_builder.LinkBuilder;
import com.obdatia.cdfaner.widget.ninegridimageview.NineGridImageView;
import com.obdatia.cdfaner.widget.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FanerCircleUserListAdapter extends SimpleRecyclerAdapter<FanerCircleListVo> {

    /**
     * Read on each bind, so a change only reaches rows bound afterwards. Values other than 0 and 1
     * match no case and leave the delete icon as the recycled view had it.
     */
    public int type;//0不显示删除按钮 1显示删除按钮
    /**
     * Created on the first delete tap and then reused for every row.
     */
    PopupWindowsManager.ShowDelFanerCircleWindow window;

    public FanerCircleUserListAdapter(BaseActivity mActivity, List<FanerCircleListVo> data) {
        super(mActivity, R.id.class, data, new Class[]{ViewHolder1.class}, new
                int[]{R.layout.item_fanercircle_user});
    }


    @Override
    public void bindData(RecyclerView.ViewHolder holder, FanerCircleListVo item, int position) {
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            showViewHolder1(holder1, item, position);
        }

    }


    private void showViewHolder1(ViewHolder1 holder, final FanerCircleListVo item, final int position) {
        switch (type){
            case 0:
                holder.iv_del.setVisibility(View.GONE);
                break;
            case 1:
                holder.iv_del.setVisibility(View.VISIBLE);
                holder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(window == null){
                            window = new PopupWindowsManager.ShowDelFanerCircleWindow(activity);
                        }
                        // The submit listener is replaced on each delete tap, so the shared popup
                        // always deletes the row tapped last. It passes that row's position, item
                        // and the full data list to the presenter, then dismisses.
                        window.btn_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FanerCircleUserPresenter presenter = (FanerCircleUserPresenter)((FanerCircleUserListActivity)activity).presenter;
                                presenter.loadDeleteAction(position,item,data);
                                window.dismiss();
                            }
                        });
                        window.showPopupWindow();
                    }
                });
                break;
        }

        // Only the publish-only time field is used in this layout.
        holder.tv_time_publish_only.setText(item.getCreate_time());

        showDesc(holder.tv_desc, item.getContent());

        // Show style 0 is used when there are no images or more than 5; style 1 is used for 1 to 5
        // images.
        if(Utils.isEmpty(item.getImage())){
            holder.ngiv_list.setShowStyle(0);
        } else
        {
            holder.ngiv_list.setShowStyle(item.getImage().size()>5? 0: 1);
        }
        holder.ngiv_list.setAdapter(nineGridImageViewAdapter);
        // A single image may be as wide as the screen minus 70dp.
        holder.ngiv_list.setSingleImgSize(AppUtils.getWidth(activity) - AppUtils.dip2px(activity,70));
        holder.ngiv_list.setImagesData(item.getImage());

        // The location view is hidden for an empty address, but its click listener still opens the
        // address link.
        holder.tv_location.setVisibility(Utils.isEmpty(item.getAddress())?View.GONE:View.VISIBLE);
        holder.tv_location.setText(item.getAddress());
        holder.tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleRouterUtils.openUrl(activity,item.getAddress_link());
            }
        });
        // An empty distance is replaced by "".
        holder.tv_distance.setText(Utils.isEmpty(item.getDistance())?"":item.getDistance());
        holder.iv_like.setImageResource(item.getIs_like() == 1 ? R.drawable.icon_zan_red : R.drawable.icon_zan_gray);
        holder.tv_like_num.setTextColor(Color.parseColor(item.getIs_like() == 1 ? "#f06c40" : "#cccccc"));
        // Counts above 999 show as "999+": for example, 1500 gives "999+" and 42 gives "42".
        holder.tv_like_num.setText(item.getLike_num() > 999 ? "999+" : (item.getLike_num() + ""));
        holder.fl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to login. Otherwise the host's
                // FanerCircleUserPresenter receives the item and the position captured at bind
                // time.
                if (!SimpleUtils.isLogin(activity)) {
                    SimpleUtils.showLoginAct(activity);
                } else {
                    FanerCircleUserPresenter presenter = (FanerCircleUserPresenter) ((FanerCircleUserListActivity) activity).presenter;

                    presenter.loadLikeAction(item, position);

                }
            }
        });

        // Forwards the tap, with the bound position and item, to the host activity's onClickItem.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FanerCircleUserListActivity)activity).onClickItem(position,item);
            }
        });

        holder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                 // Returns true even for empty text, so the long press is always consumed; the
                 // copy popup needs non-empty text.
                 if(Utils.isEmpty(holder.tv_desc.getText().toString()))
                    return true;

                new PopupWindowsManager.ShowCopyTipsWindow(activity,holder.tv_desc.getText().toString()).showPopupWindow();
                return true;
            }
        });
    }


    @Override
    public int getListItemViewType(int position) {
        // There is only one layout, so every position maps to holder index 0.
        return 0;
    }



    /**
     * Hides the view for empty content and links each #...# span, for example "#Noodles#" in "try
     * #Noodles# now". Unlike the topic adapter, every tapped tag opens FanerCircleTopicActivity.
     */
    private void showDesc(TextView tv_desc, String content) {
        tv_desc.setVisibility(Utils.isEmpty(content)? View.GONE:View.VISIBLE);
        tv_desc.setText(content);

        Link link1 = new Link(Pattern.compile("#[^#]+#")).setUnderlined(false).setTextColor(Color.parseColor("#f06c40")).setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                activity.skip(FanerCircleTopicActivity.class,clickedText);
            }
        });


        LinkBuilder.on(tv_desc)
                .addLink(link1)
                .build();


    }

    /**
     * Shared by all rows. Cells load their paths through getImageUrl sized to 600 by 600, and a
     * tap rebuilds pics from the whole grid before opening the viewer at the tapped index.
     */
    NineGridImageViewAdapter nineGridImageViewAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(s,600,600), imageView, R.drawable.default_loading);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            super.onItemImageClick(context, imageView, index, list);
            // The list is created lazily and cleared before each refill, so only the tapped grid's
            // pictures are passed on.
            if (pics == null) {
                pics = new ArrayList();
            }
            pics.clear();

            for (String url : list) {

                Comment.Picture p = new Comment.Picture();
                p.setPath(SimpleUtils.getUrl(url));
                pics.add(p);
            }
            PicsScanActivity.skipAnimActivity(activity,pics,index+"",imageView);

        }
    };

    ArrayList<Comment.Picture> pics;

    /**
     * Holds the views of one user post row; the constructor assigns none of the public fields
     * itself.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {

        //删除按钮
        public ImageView iv_del;
        //文章发表时间
        public TextView tv_time_publish_only;
        //评论文字
        public TextView tv_desc;
        //评论配图
        public NineGridImageView ngiv_list;
        //位置信息
        public TextView tv_location;
        //距离
        public TextView tv_distance;
        //点赞图标
        public ImageView iv_like;
        //点赞个数
        public TextView tv_like_num;
        //点赞布局
        public LinearLayout fl_like;
        //条目布局
        public LinearLayout  ll_item;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
