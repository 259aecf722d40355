/*
 * Feeds a circle timeline with three row kinds: normal posts (ViewHolder1), ad banners
 * (ViewHolder2) and a horizontal Q&A strip (ViewHolder3). getListItemViewType chooses the kind
 * from the item, and bindData dispatches to the matching showViewHolder method. Like and follow
 * taps go to the presenter of the owning FanerCircleFragment when one was passed in. Likes can
 * instead go to the presenter of a FanerCircleIndexListActivity. All post rows share one nine-grid
 * image adapter, and it rebuilds the shared pics list before opening the picture viewer.
 */
package com.obdatia.cdfaner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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
import com.obdatia.cdfaner.activity.answer.AnswerSquareActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleTopicActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleIndexListActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleUserListActivity;
import com.obdatia.cdfaner.fragment.FanerCircleFragment;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FanerCircleIndexPresenter;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.FanerCirclePresenter;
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

public class FanerCircleIndexListAdapter extends SimpleRecyclerAdapter<FanerCircleListVo> {
    public FanerCircleIndexListAdapter(BaseActivity activity, List<FanerCircleListVo> data) {
        // The holder classes and layouts are listed in view-type order, so type 0 is a post, 1 an
        // ad and 2 the Q&A strip.
        super(activity, R.id.class, data, new Class[]{ViewHolder1.class, ViewHolder2.class, ViewHolder3.class}, new int[]{R.layout.item_fanercircle, R.layout.item_fanercircle_ad, R.layout.item_fanercircle_qa});
    }

    /**
     * Builds through the activity constructor, then keeps the fragment. Only with a fragment do
     * row taps, follows and fragment-presenter likes do anything.
     */
    public FanerCircleIndexListAdapter(FanerCircleFragment fragment, List<FanerCircleListVo> data) {
        this(fragment.activity, data);
        this.fragment = fragment;
    }

    /**
     * Null when built from an activity; every use checks it first.
     */
    FanerCircleFragment fragment;

    /**
     * Adds nothing; creation is left entirely to the base adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, FanerCircleListVo item, int position) {
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            showViewHolder1(holder1, item, position);
        } else if (holder instanceof ViewHolder2) {
            ViewHolder2 holder2 = (ViewHolder2) holder;
            showViewHolder2(holder2, item, position);
        } else if (holder instanceof ViewHolder3) {
            ViewHolder3 holder3 = (ViewHolder3) holder;
            showViewHolder3(holder3, item, position);
        }
    }

    /**
     * The "more" link always opens the answer square, even when the strip below is hidden.
     */
    private void showViewHolder3(ViewHolder3 holder3, FanerCircleListVo item, int position) {
        holder3.tv_qa_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.skip(AnswerSquareActivity.class);
            }
        });
        // With no Q&A items the scroll strip is hidden and no child views are built.
        if (Utils.isEmpty(item.getQa())) {
            holder3.hsv_qa.setVisibility(View.GONE);
        } else {
            holder3.hsv_qa.setVisibility(View.VISIBLE);
            holder3.ll_qa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Recycled holders still carry the previous row's children, so they are cleared before
            // one inflated card is added per Q&A item.
            holder3.ll_qa_container.removeAllViews();
            for (final FanerCircleListVo.FanercircleQaItem qa : item.getQa()) {
                View itemView = activity.makeView(R.layout.item_fanercircle_qa_question);
                LinearLayout ll_qa_item = (LinearLayout) itemView.findViewById(R.id.ll_qa_item);
                com.obdatia.cdfaner.widget.CircleImageView ci_avatar = (CircleImageView) itemView.findViewById(R.id.ci_avatar);
                TextView tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
                TextView tv_submit = (TextView) itemView.findViewById(R.id.tv_submit);

                SimpleUtils.glideLoadViewDp(qa.avatar, ci_avatar, 64, 64);
                tv_desc.setText(qa.content);

                ll_qa_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each card opens its own item's link through the router.
                        SimpleRouterUtils.openUrl(activity, qa.link);
                    }
                });
                holder3.ll_qa_container.addView(itemView);
            }

        }

    }

    private void showViewHolder2(ViewHolder2 holder, final FanerCircleListVo item, int position) {
        // An ad row without ad info is hidden rather than removed from the list.
        if (item.getAd_info() == null) {
            holder.ll_item_ad.setVisibility(View.GONE);
        } else {
            holder.ll_item_ad.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = holder.iv_item_ad.getLayoutParams();
            // The banner spans the screen minus 30dp and is one third as tall. For example, a
            // 1080px screen at 3x density gives 990 by 330 pixels.
            int width = AppUtils.getWidth(activity) - AppUtils.dip2px(activity, 30);
            int height = width / 3;
            lp.width = width;
            lp.height = height;
            holder.iv_item_ad.setLayoutParams(lp);
            SimpleUtils.glideLoadViewDp(item.getAd_info().getThumb(), holder.iv_item_ad, width, height);
            holder.iv_item_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The router receives the link together with the ad title and the whole ad
                    // object.
                    SimpleRouterUtils.openUrl(activity, item.getAd_info().getLink(), item.getAd_info().getTitle(), item.getAd_info());
                }
            });
        }

    }

    private void showViewHolder1(final ViewHolder1 holder, final FanerCircleListVo item, final int position) {
        // Post rows always show the user block and hide the standalone time view.
        holder.tv_time_publish_only.setVisibility(View.GONE);
        holder.rl_user_info.setVisibility(View.VISIBLE);
        holder.ci_avatar.setBorderColor(Color.parseColor(item.getEditor() == 1 ? "#ffcc00" : "#ffffff"));
        holder.ci_avatar.setBorderWidth(item.getEditor() == 1 ? 8 : 0);
        SimpleUtils.glideLoadViewDp(item.getAvatar(), holder.ci_avatar, 48, 48);

        holder.tv_name.setText(item.getUsername());
        holder.iv_editer_flag.setVisibility(item.getEditor() == 1 ? View.VISIBLE : View.GONE);
        // The avatar decoration strip is rebuilt, or hidden when the item has none.
        showDecorationViews(holder.ll_decoration, item.getAvatar_widget());

        holder.tv_time_publish.setText(item.getCreate_time());
        // The eating animation runs only on flagged posts. It is stopped on other rows so that a
        // recycled holder does not keep animating.
        if (item.getEating() == 1) {
            holder.ll_eating.setVisibility(View.VISIBLE);
            if ((AnimationDrawable) holder.iv_eating.getDrawable() != null) {
                ((AnimationDrawable) holder.iv_eating.getDrawable()).start();
            }
        } else {
            holder.ll_eating.setVisibility(View.GONE);
            if ((AnimationDrawable) holder.iv_eating.getDrawable() != null) {
                if (((AnimationDrawable) holder.iv_eating.getDrawable()).isRunning()) {
                    ((AnimationDrawable) holder.iv_eating.getDrawable()).stop();
                }
            }
        }

        // Fills the text and turns topic tags into links.
        showDesc(holder.tv_desc, item.getContent());

        // No images or more than five images use style 0, and one to five use style 1. For
        // example, 3 images give style 1 and 6 give style 0.
        if (Utils.isEmpty(item.getImage())) {
            holder.ngiv_list.setShowStyle(0);
        } else {
            holder.ngiv_list.setShowStyle(item.getImage().size() > 5 ? 0 : 1);
        }
        holder.ngiv_list.setAdapter(nineGridImageViewAdapter);
        // A single image is sized to the screen width minus 70dp.
        holder.ngiv_list.setSingleImgSize(AppUtils.getWidth(activity) - AppUtils.dip2px(activity, 70));
        holder.ngiv_list.setImagesData(item.getImage());

        // The location line is hidden when there is no address; tapping it opens the address link.
        holder.tv_location.setVisibility(Utils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);
        holder.tv_location.setText(item.getAddress());

        holder.tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleRouterUtils.openUrl(activity, item.getAddress_link());
            }
        });

        holder.tv_distance.setText(Utils.isEmpty(item.getDistance()) ? "" : item.getDistance());

        // Liked posts get the red icon and orange count, and others get grey. The follow badge on
        // the avatar shows the followed state.
        holder.iv_like.setImageResource(item.getIs_like() == 1 ? R.drawable.icon_zan_red : R.drawable.icon_zan_gray);
        holder.iv_avator_cover.setImageResource(item.getIs_followed() == 1 ? R.drawable.icon_follow0_yes : R.drawable.icon_follow0_no);
        holder.tv_like_num.setTextColor(Color.parseColor(item.getIs_like() == 1 ? "#f06c40" : "#cccccc"));
        // Counts are capped for display: 999 shows "999" and 1000 shows "999+".
        holder.tv_like_num.setText(item.getLike_num() > 999 ? "999+" : "" + item.getLike_num());
        holder.fl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to login instead of liking.
                if (!SimpleUtils.isLogin(activity)) {
                    SimpleUtils.showLoginAct(activity);
                    return;
                } else {
                    // With a fragment, the like goes to its FanerCirclePresenter. Otherwise it
                    // goes to the index activity's presenter if the host is that activity, and
                    // nothing happens for any other host.
                    if (fragment != null) {
                        ((FanerCirclePresenter) fragment.presenter).loadLikeAction(item, position);
                    } else if (activity instanceof FanerCircleIndexListActivity) {
                        ((FanerCircleIndexPresenter) ((FanerCircleIndexListActivity) activity).presenter).loadLikeAction(item, position);
                    }
                }
            }
        });

        holder.rl_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转用户详情
                if (fragment != null) {
                    // The tapped item is stored on the fragment before navigating, so the fragment
                    // knows which item was opened.
                    fragment.itemRefresh = item;
                }
                // Editors open the author profile and others open the user list, each keyed by
                // uid.
                activity.skip(item.getEditor() == 1 ? AuthorInfoActivity.class : FanerCircleUserListActivity.class, item.getUid() + "");
            }
        });
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps are forwarded only when a fragment exists.
                if (fragment != null) {
                    fragment.onClickItem(position, item);
                }
            }
        });

        holder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press offers a copy popup for the post text, and only when that text is
                // non-empty. Returning true keeps the tap listener from also firing.
                if (!Utils.isEmpty(holder.tv_desc.getText().toString())) {
                    PopupWindowsManager.ShowCopyTipsWindow showCopyTipsWindow = new PopupWindowsManager.ShowCopyTipsWindow(activity, holder.tv_desc.getText().toString());
                    showCopyTipsWindow.showPopupWindow();
                }
                return true;
            }
        });

        holder.iv_avator_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follow needs login and is handled only through the fragment's presenter.
                if (!SimpleUtils.isLogin(activity)) {
                    SimpleUtils.showLoginAct(activity);
                    return;
                } else {
                    //关注和取消关注
                    if (fragment != null) {
                        ((FanerCirclePresenter) fragment.presenter).loadFollowAction(item, position);
                    }
                }

            }
        });
    }

    /**
     * A single instance is shared by every post row's image grid.
     */
    NineGridImageViewAdapter nineGridImageViewAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String o) {
            // Each grid cell requests the image at 600x600 through getImageUrl, showing
            // default_loading until it arrives.
            SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(o, 600, 600), imageView, R.drawable.default_loading);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            super.onItemImageClick(context, imageView, index, list);
            // The pics list is created once and cleared on each tap. It is then refilled from the
            // tapped grid's URLs, so the viewer gets that post's pictures and the tapped index as
            // text.
            if (pics == null) {
                pics = new ArrayList<Comment.Picture>();
            }
            pics.clear();
            for (String url : list) {
                Comment.Picture pic = new Comment.Picture();
                pic.setPath(SimpleUtils.getUrl(url));
                pics.add(pic);
            }
            PicsScanActivity.skipAnimActivity(activity, pics, index + "", imageView);
        }
    };
    ArrayList<Comment.Picture> pics;


    private void showDesc(TextView textView, String content) {
        // Empty content hides the view but still sets the text, so no stale text remains.
        textView.setVisibility(Utils.isEmpty(content) ? View.GONE : View.VISIBLE);
        textView.setText(content);
        //label
        Link link1 = new Link(Pattern.compile("#[^#]+#"))
                .setUnderlined(false)
                .setTextColor(Color.parseColor("#f06c40"))
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        activity.skip(FanerCircleTopicActivity.class, clickedText);
                    }
                });
        // The orange link styling and click handling are applied to the text already set on the
        // view.
        LinkBuilder.on(textView)
                .addLink(link1)
                .build();
    }

    private void showDecorationViews(final LinearLayout ll_decoration, final DecorationVo item) {
        // Each decoration icon is age + 6 = 14dp square, with a 20px right margin.
        int age = 8;
        if (item == null) {
            ll_decoration.setVisibility(View.GONE);
        } else {
            ll_decoration.setVisibility(View.VISIBLE);

            // Old icons are removed first because the holder may be recycled; one icon is added
            // per list entry.
            ll_decoration.removeAllViews();
            int w = AppUtils.dip2px(activity, age + 6);
            int h = AppUtils.dip2px(activity, age + 6);
            for (int i = 0; i < item.getList().size(); i++) {
                ImageView iv = new ImageView(activity);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(w, h);
                linearParams.rightMargin = 20;
                iv.setLayoutParams(linearParams);
                ll_decoration.addView(iv);
                SimpleUtils.glideLoadViewPx(item.getList().get(i).getPicture(), iv, w, h);
            }
            // Tapping anywhere on the strip opens the decoration's jump link.
            ll_decoration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimpleRouterUtils.openUrl(activity, item.getJump_link());
                }
            });
        }
    }

    @Override
    public int getListItemViewType(int position) {
        // Ad info takes precedence, so an item with ad info and type 2 is still an ad row (1).
        // Otherwise type 2 gives the Q&A strip and anything else a post (0).
        return data.get(position).getAd_info() != null ? 1 : (data.get(position).getType() == 2 ? 2 : 0);
    }

    /**
     * Holds the Q&A strip views.
     */
    public static class ViewHolder3 extends RecyclerView.ViewHolder {
        public LinearLayout ll_qa_container;
        public LinearLayout ll_qa;
        public HorizontalScrollView hsv_qa;
        public TextView tv_qa_more;

        public ViewHolder3(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the ad banner container and image.
     */
    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        public LinearLayout ll_item_ad;
        public ImageView iv_item_ad;

        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }

    /**
     * 普通列表
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        /**
         * Holds the views of one normal post row, filled by showViewHolder1.
         */
        public CircleImageView ci_avatar;
        //指定编辑的裝飾
        public LinearLayout ll_decoration;
        public ImageView iv_editer_flag;
        public TextView tv_name;
        //文章发表时间和地址
        public TextView tv_distance;
        public TextView tv_time_publish;
        public TextView tv_time_publish_only;
        public TextView tv_location;
        //文本內容
        public TextView tv_desc;
        //吃貨
        public ImageView iv_eating;
        public LinearLayout ll_eating;
        public NineGridImageView ngiv_list;

        public LinearLayout ll_item;
        public RelativeLayout rl_user_info;
        public ImageView iv_avator_cover;
        public ImageView iv_like;
        public LinearLayout fl_like;
        public TextView tv_like_num;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
