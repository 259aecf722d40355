/*
 * Binds a list of FanerCircleListVo posts into a RecyclerView using two row layouts: entries with
 * ad info use the ad row, and all others use the topic post row. getListItemViewType returns 1 or
 * 0, which indexes the holder classes and layout ids given to the superclass, and bindData sends
 * each holder to its own show method. Post rows fill in user info, the eating animation, text with
 * clickable #topic# links, an image grid, location and like state. Like and item clicks are passed
 * to the hosting FanerCircleTopicActivity and its FanerCircleTopicPresenter, so that is the
 * required host. One nine-grid adapter and one picture list are shared by all rows.
 */
package com.obdatia.cdfaner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.AuthorInfoActivity;
import com.obdatia.cdfaner.activity.PicsScanActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleTopicActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleUserListActivity;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FanerCircleTopicPresenter;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.DecorationVo;
import com.obdatia.cdfaner.vo.FanerCircleListVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.link_builder.Link;
import com.obdatia.cdfaner.widget.link_builder.LinkBuilder;
import com.obdatia.cdfaner.widget.ninegridimageview.NineGridImageView;
import com.obdatia.cdfaner.widget.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FanerCircleTopicListAdapter extends SimpleRecyclerAdapter<FanerCircleListVo> {

    /**
     * Title of the topic this screen shows; a tapped tag whose text equals it does not open the
     * same topic again.
     */
    private String topicTitle;

    public FanerCircleTopicListAdapter(BaseActivity mActivity, List<FanerCircleListVo> data, String topicTitle) {
        // Holder classes and layout ids are paired by index: type 0 is ViewHolder1 with
        // item_fanercircle_topic, and type 1 is ViewHolder2 with item_fanercircle_ad. This order
        // must match the values returned by getListItemViewType.
        super(mActivity, R.id.class, data, new Class[]{ViewHolder1.class, ViewHolder2.class}, new
                int[]{R.layout.item_fanercircle_topic,R.layout.item_fanercircle_ad});
        this.topicTitle = topicTitle;
    }

    /**
     * Adds nothing of its own; holder creation is left entirely to the superclass.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int p) {

        return super.onCreateViewHolder(parent, p);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, FanerCircleListVo item, int position) {
        // Dispatches on the holder's class, not on the view type, so a holder of any other class
        // is left unbound.
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            showViewHolder1(holder1, item, position);
        } else if (holder instanceof ViewHolder2) {
            ViewHolder2 holder2 = (ViewHolder2) holder;
            showViewHolder2(holder2, item, position);
        }

    }

    /**
     * Hides the whole ad row when ad_info is null, even though getListItemViewType only returns
     * type 1 when ad_info is non-null.
     */
    private void showViewHolder2(ViewHolder2 holder, FanerCircleListVo item, int position) {
        if(null == item.getAd_info()){
            holder.ll_item_ad.setVisibility(View.GONE);
        }else{
            holder.ll_item_ad.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = holder.iv_item_ad.getLayoutParams();
            // The banner spans the screen width minus 10dp and is one third as tall. For example,
            // a 1080px screen where dip2px(10) gives 30 yields a width of 1050 and a height of 350
            // (integer division).
            int width = AppUtils.getWidth(activity)-AppUtils.dip2px(activity,10);
            int height = width / 3;
            lp.width = width;
            lp.height = height;
            holder.iv_item_ad.setLayoutParams(lp);
            SimpleUtils.glideLoadViewDp(item.getAd_info().getThumb(),holder.iv_item_ad,width,height);
            holder.iv_item_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads ad_info from the item at click time and opens its link and title
                    // through the router.
                    SimpleRouterUtils.openUrl(activity,item.getAd_info().getLink(),item.getAd_info().getTitle(),item.getAd_info());

                }
            });
        }
    }

    private void showViewHolder1(final ViewHolder1 holder, final FanerCircleListVo item, final int position) {

            // Every bind hides the publish-only time and shows the user info block, so a recycled
            // view never keeps the other state.
            holder.tv_time_publish_only.setVisibility(View.GONE);
            holder.rl_user_info.setVisibility(View.VISIBLE);
        // When editor is 1 the avatar gets an 8-wide gold border; otherwise the border is white
        // with width 0, so it does not show.
        holder.ci_avatar.setBorderColor(Color.parseColor(item.getEditor() == 1?"#ffcc00":"#ffffff"));
        holder.ci_avatar.setBorderWidth(item.getEditor() == 1?8:0);
        SimpleUtils.glideLoadViewDp(item.getAvatar(), holder.ci_avatar, 48, 48);
            holder.tv_name.setText(item.getUsername());

            holder.iv_editer_flag.setVisibility(item.getEditor() == 1 ? View.VISIBLE : View.GONE);
        showDecorationViews(holder.ll_decoration, item.getAvatar_widget());
        holder.tv_time_publish.setText(item.getCreate_time());

        // Starts the frame animation only when eating is 1. Otherwise it stops an animation that
        // is still running, because a recycled view may carry one over from the item it showed
        // before.
        if(item.getEating()==1){
            holder.ll_eating.setVisibility(View.VISIBLE);
            AnimationDrawable eating_anim = (AnimationDrawable) holder.iv_eating.getDrawable();
            if(null != eating_anim){
                eating_anim.start();
            }
        }else{
            holder.ll_eating.setVisibility(View.GONE);
            AnimationDrawable eating_anim = (AnimationDrawable) holder.iv_eating.getDrawable();
            if(null != eating_anim && eating_anim.isRunning()){
                eating_anim.stop();
            }
        }

        showDesc(holder.tv_desc, item.getContent());

            // Show style 0 is used when there are no images or more than 5; style 1 is used for 1
            // to 5 images.
            if(Utils.isEmpty(item.getImage())){
                holder.ngiv_list.setShowStyle(0);
            } else
            {
                holder.ngiv_list.setShowStyle(item.getImage().size()>5? 0:1);
            }

            holder.ngiv_list.setAdapter(nineGridImageViewAdapter);
            // A single image may be as wide as the screen minus 70dp.
            holder.ngiv_list.setSingleImgSize(AppUtils.getWidth(activity) - AppUtils.dip2px(activity,70));
            holder.ngiv_list.setImagesData(item.getImage());

        // The location view is hidden when the address is empty, but its click listener is still
        // set.
        holder.tv_location.setVisibility(Utils.isEmpty(item.getAddress())?View.GONE:View.VISIBLE);
        holder.tv_location.setText(item.getAddress());
        holder.tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleRouterUtils.openUrl(activity,item.getAddress_link());
            }
        });
        holder.tv_distance.setText(item.getDistance());
        holder.iv_like.setImageResource(item.getIs_like() == 1 ? R.drawable.icon_zan_red : R.drawable.icon_zan_gray);
        holder.tv_like_num.setTextColor(Color.parseColor(item.getIs_like() == 1 ? "#f06c40" : "#cccccc"));
        // Counts above 999 are capped in the display: 1000 shows as "999+", while 999 shows as
        // "999".
        holder.tv_like_num.setText(item.getLike_num() > 999 ? "999+" : (item.getLike_num() + ""));
        holder.fl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to login. Otherwise the host activity's presenter is
                // cast and handed the item and the position captured at bind time.
                if (!SimpleUtils.isLogin(activity)) {
                    SimpleUtils.showLoginAct(activity);
                } else {
                    FanerCircleTopicPresenter presenter = (FanerCircleTopicPresenter) ((FanerCircleTopicActivity) activity).presenter;

                    presenter.loadLikeAction(item, position);

                }
            }
        });
        holder.rl_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the user block opens AuthorInfoActivity for editors and
                // FanerCircleUserListActivity for everyone else, passing the uid as a string in
                // both cases.
                activity.skip(item.getEditor() == 1? AuthorInfoActivity.class :FanerCircleUserListActivity.class,item.getUid() +"");
            }
        });

        // Forwards the tap, with the bound position and item, to the host activity's onClickItem.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FanerCircleTopicActivity)activity).onClickItem(position,item);
            }
        });

        holder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                 // Returns true even when the text is empty, so the long press is always consumed;
                 // the copy popup only appears when there is text.
                 if(Utils.isEmpty(holder.tv_desc.getText().toString()))
                     return true;
                new PopupWindowsManager.ShowCopyTipsWindow(activity,holder.tv_desc.getText().toString()).showPopupWindow();
                return true;
            }
        });
    }


    /**
     * Hides the view for empty content, then turns every #...# span into an orange, non-underlined
     * link. The pattern needs a hash, one or more non-hash characters and a closing hash: in "try
     * #Noodles# now" only "#Noodles#" matches, and "##" matches nothing.
     */
    private void showDesc(TextView textView, String first) {
        textView.setVisibility(Utils.isEmpty(first)? View.GONE:View.VISIBLE);
        textView.setText(first);

        Link link1 = new Link(Pattern.compile("#[^#]+#")).setUnderlined(false).setTextColor(Color.parseColor("#f06c40")).setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                // A tag equal to topicTitle is ignored; any other tag opens a new
                // FanerCircleTopicActivity for that text.
                if(!TextUtils.equals(clickedText,topicTitle))
                    activity.skip(FanerCircleTopicActivity.class,clickedText);
            }
        });


        LinkBuilder.on(textView)
                .addLink(link1)
                .build();
    }

    @Override
    public int getListItemViewType(int position) {
        // Returns 1 when the entry carries ad info and 0 otherwise, matching the holder and layout
        // arrays given to the superclass.
        return data.get(position).getAd_info() != null ? 1:0;
    }

    /**
     * A null DecorationVo hides the container. Otherwise the old icons are removed first, so a
     * recycled row does not stack icons, and one 14dp-square image is added per list entry. An
     * empty list leaves a visible but empty container.
     */
    private void showDecorationViews(LinearLayout ll_decoration,final DecorationVo item) {
        if(item == null){
            ll_decoration.setVisibility(View.GONE);
        }else
        {
            ll_decoration.setVisibility(View.VISIBLE);
            ll_decoration.removeAllViews();
            int w = AppUtils.dip2px(activity,14);
            int h = AppUtils.dip2px(activity,14);

            for(int i=0;i<item.getList().size();i++){
                ImageView iv = new ImageView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w,h);
                // The right margin of 20 is in raw pixels, while the icon size is converted from
                // dp.
                lp.rightMargin = 20;
                iv.setLayoutParams(lp);
                ll_decoration.addView(iv);
                SimpleUtils.glideLoadViewPx(item.getList().get(i).getPicture(), iv, w, h);
            }

            ll_decoration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the icon row opens the decoration's jump link.
                    SimpleRouterUtils.openUrl(activity,item.getJump_link());
                }
            });
        }
    }


    /**
     * Shared by all post rows. Each cell loads its path through getImageUrl sized to 600 by 600,
     * with default_loading as the placeholder.
     */
    NineGridImageViewAdapter nineGridImageViewAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(s,600,600), imageView, R.drawable.default_loading);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            super.onItemImageClick(context, imageView, index, list);
            // The list is created lazily on the first tap and cleared on every later tap, so it
            // holds only the grid that was tapped.
            if (pics == null) {
                pics = new ArrayList();
            }
            pics.clear();

            for (String url : list) {

                Comment.Picture p = new Comment.Picture();
                p.setPath(SimpleUtils.getUrl(url));
                pics.add(p);
            }
            // Opens the picture viewer on all of this grid's pictures, with the tapped index
            // passed as a string and the tapped view used for the transition.
            PicsScanActivity.skipAnimActivity(activity,pics,index+"",imageView);

        }
    };

    /**
     * Reused across taps and handed to PicsScanActivity, so its contents change with each image
     * tap.
     */
    ArrayList<Comment.Picture> pics;




    /**
     * Holds the views of one topic post row; the constructor assigns none of the public fields
     * itself.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {

        public CircleImageView ci_avatar;
        public ImageView iv_avator_cover;
        //用户keyname
        public TextView tv_name;
        //编辑标识
        public ImageView iv_editer_flag;
        //用户特权装饰图标
        public LinearLayout ll_decoration;
        //文章发表时间
        public TextView tv_time_publish;
        //正在吃标识
        public LinearLayout ll_eating;
        /**
         * Its drawable is cast to AnimationDrawable, then started or stopped according to the
         * item's eating flag.
         */
        public ImageView iv_eating;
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
        //头部用户信息布局
        public RelativeLayout rl_user_info;
        //条目布局
        public LinearLayout ll_item;
        /**
         * Hidden on every bind in this adapter; the time is shown in tv_time_publish instead.
         */
        public TextView tv_time_publish_only;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
    /**
     * Holds the views of one ad row: the container that is hidden when there is no ad, and the
     * banner image.
     */
    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        //广告item
        public LinearLayout ll_item_ad;
        //广告图片
        public ImageView iv_item_ad;
        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
