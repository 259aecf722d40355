/*
 * Binds a list of articles into a RecyclerView, using five item layouts, each paired with its own
 * holder class. getListItemViewType turns each article's show_type and show_style into a type
 * number from 0 to 4. bindData then picks a fill method by the runtime class of the holder, not by
 * that number. The fill methods share two pieces of state that the two-argument constructor sets
 * up once: screenWidth, which sizes every image, and locUtils, which writes distance text and
 * handles card clicks that need the user's location.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.obdatia.cdfaner.activity.search.TagListActivity;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.MainPresenter;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Main2Adapter extends SimpleRecyclerAdapter<Article> {

    /**
     * View-type numbers returned by getListItemViewType; STYLE_TYPE_0 is also the fallback for
     * combinations that aren't listed.
     */
    private static final int STYLE_TYPE_0 = 0;
    private static final int STYLE_TYPE_1 = 1;
    private static final int STYLE_TYPE_2 = 2;
    private static final int STYLE_TYPE_3 = 3;
    private static final int STYLE_TYPE_4 = 4;

    /**
     * Pixel width of the screen, read once in the two-argument constructor; image heights and card
     * sizes are fractions of it, and it stays 0 when the five-argument constructor is used.
     */
    private int screenWidth = 0;
    private BaiduLocUtils locUtils;

    /**
     * Passes the caller's holder classes and layouts straight through; unlike the other
     * constructor it sets neither locUtils nor screenWidth.
     */
    public Main2Adapter(BaseActivity activity,
                        Class<?> rCls,
                        List<Article> data,
                        Class<?>[] holderClass,
                        int[] resId) {
        super(activity, rCls, data, holderClass, resId);
    }

    public Main2Adapter(BaseActivity activity, List<Article> data) {
        // The holder classes and layout ids are paired by position, so ViewHolder1 goes with type
        // one, ViewHolder3 with type three, ViewHolder4 with four, ViewHolder5 with five, and
        // ViewHolder2 with two; reordering one array without the other mismatches holders and
        // layouts.
        super(activity, R.id.class, data,
                new Class[]{ViewHolder1.class,
                        ViewHolder3.class,
                        ViewHolder4.class,
                        ViewHolder5.class,
                        ViewHolder2.class},
                new int[]{R.layout.item_main_type_one,
                        R.layout.item_main_type_three,
                        R.layout.item_main_type_four,
                        R.layout.item_main_type_five,
                        R.layout.item_main_type_two});

        locUtils = new BaiduLocUtils(activity);

        screenWidth = AppUtils.getWidth(activity);
    }

    @Override
    public int getListItemViewType(int position) {
        int itemViewType = STYLE_TYPE_0;
        // The item is used without a null check, so every position must hold an article.
        Article mainVo = getItem(position);
        switch (mainVo.getShow_type()) {
            case 1:
                if (mainVo.getShow_style() == 1) {
                    itemViewType = STYLE_TYPE_0;
                } else if (mainVo.getShow_style() == 2) {
                    itemViewType = STYLE_TYPE_4;
                }
                break;
            case 4:
                if (mainVo.getShow_style() == 1) {
                    itemViewType = STYLE_TYPE_2;
                } else if (mainVo.getShow_style() == 2) {
                    itemViewType = STYLE_TYPE_1;
                }
                break;
            case 3:
                itemViewType = STYLE_TYPE_3;
                break;
            case 5:
                itemViewType = STYLE_TYPE_3;
                break;
            case 6:
                itemViewType = STYLE_TYPE_3;
                break;
            default:

                break;
        }
        return itemViewType;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, final Article article, int position) {
        if (holder instanceof ViewHolder1) {
            showItemOne(article, (ViewHolder1) holder);
        } else if (holder instanceof ViewHolder3) {
            showItemThree(article, (ViewHolder3) holder);
        } else if (holder instanceof ViewHolder4) {
            showItemFour(article, (ViewHolder4) holder);
        } else if (holder instanceof ViewHolder5) {
            showItemFive(article, (ViewHolder5) holder);
        } else if (holder instanceof ViewHolder2) {
            showItemTwo(article, (ViewHolder2) holder);
        }
    }

    /**
     * 第一套模版item(show_type == 1, show_style == 1)
     *
     * @param article
     * @param viewHolder
     */
    private void showItemOne(final Article article, ViewHolder1 viewHolder) {

        // The author block is shown only when author info exists. The click listener checks it
        // again at click time because it reads the captured article rather than a value taken now.
        if (article.getAuthorInfo() != null) {
            viewHolder.expert_ll.setVisibility(View.VISIBLE);
            SimpleUtils.glideLoadView(article.getAuthorInfo().getAvatar(), viewHolder.expert_avatar_civ);
            viewHolder.expert_nick_tv.setText(article.getAuthorInfo().getName());
            viewHolder.expert_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (article.getAuthorInfo() != null) {
                        activity.skip(AuthorInfoActivity.class, article.getAuthorInfo().getAuthorId());
                    }
                }
            });
        } else {
            viewHolder.expert_ll.setVisibility(View.GONE);
        }
        // Only show_type 5 and 1 set these rows; for any other type they keep whatever visibility
        // the recycled holder last had.
        if (article.getShow_type() == 5) {
            viewHolder.title_tag_ll.setVisibility(View.GONE);
            viewHolder.loc_read_ll.setVisibility(View.GONE);
        } else if (article.getShow_type() == 1) {
            viewHolder.title_tag_ll.setVisibility(View.VISIBLE);
            viewHolder.loc_read_ll.setVisibility(View.VISIBLE);
        }
        // The image fills the width and is two thirds as tall, e.g. 1080 px wide gives 720 px
        // high.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 2 / 3);

        viewHolder.pic_iv.setLayoutParams(params);
        SimpleUtils.glideLoadView(article.getThumb(), viewHolder.pic_iv);

        // The series label is hidden when the issue tag is empty, so a recycled holder doesn't
        // show a stale tag.
        if (!Utils.isEmpty(article.getIssue_tag())) {
            viewHolder.series_tv.setVisibility(View.VISIBLE);
            viewHolder.series_tv.setText(article.getIssue_tag());
        } else {
            viewHolder.series_tv.setVisibility(View.GONE);
        }

        viewHolder.title_tv.setText(article.getTitle());
        viewHolder.read_num_tv.setText(article.getViews());
        addTags(article, viewHolder.tag_ll);
        // Location text is produced when there is a district, or when both longitude and latitude
        // are present; locUtils turns them into the text of loc_tv, and otherwise the view is
        // hidden.
        if (!Utils.isEmpty(article.getDistrict()) || (!Utils.isEmpty(article.getLon()) && !Utils.isEmpty(article.getLat()))) {
            locUtils.setLocationDistance(article.getLon(), article.getLat(), article.getDistrict(), viewHolder.loc_tv);
        } else {
            viewHolder.loc_tv.setVisibility(View.GONE);
        }

    }

    private void showItemTwo(Article article, ViewHolder2 viewHolder) {
        viewHolder.title_tv.setText(article.getTitle());
        viewHolder.read_num_tv.setText(article.getViews());
        SimpleUtils.glideLoadView(article.getThumb(), viewHolder.pic_iv);

    }

    private void showItemThree(Article article, ViewHolder3 viewHolder) {
        viewHolder.subject_type_tv.setText(article.getTitle());
        // Rebuilds this row's tab cards; the title goes into subject_type_tv first.
        addTabs(article, viewHolder.containerLay);
    }

    private void showItemFour(Article article, ViewHolder4 viewHolder) {
        addTabs(article, viewHolder.containerLay);
    }

    private void showItemFive(Article article, ViewHolder5 viewHolder) {
        // Full-width banner one third as tall as the screen is wide, e.g. 1080 px gives 360 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 3);
        viewHolder.pic_iv.setLayoutParams(params);
        SimpleUtils.glideLoadView(article.getThumb(), viewHolder.pic_iv);
    }

    /**
     * Fills the container with one card per tab. An empty or null tab list clears the container
     * and returns.
     */
    private void addTabs(Article article, final LinearLayout tabContainer) {
        // Both branches clear the container, so a recycled holder never keeps cards from an
        // earlier article.
        if (Utils.isEmpty(article.getLists())) {
            tabContainer.removeAllViews();
            return;
        } else {
            tabContainer.removeAllViews();
        }
        for (int i = 0; i < article.getLists().size(); i++) {
            final Article.Tab tab = article.getLists().get(i);
            // A null tab ends the loop: cards built before it stay, and every tab after it is
            // dropped.
            if (tab == null) {
                return;
            }
            View view = null;
            // Style 1 builds cards a third of the screen wide and two ninths high, e.g. 360×240 on
            // a 1080 px screen. Any other style builds square cards half the screen wide, e.g.
            // 540×540.
            if (article.getShow_style() == 1) {
                view = activity.makeView(R.layout.item_card_type_one);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth * 2 / 9);
                RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.item_card_pic_riv);
                imageView.setLayoutParams(params);
                TextView titleTv = (TextView) view.findViewById(R.id.item_card_title_tv);
                if (!Utils.isEmpty(tab.getTitle())) {
                    titleTv.setText(tab.getTitle());
                } else {
                    // An empty title leaves the text unset and removes its background, so no empty
                    // label strip shows over the picture.
                    titleTv.setBackgroundResource(0);
                }

                SimpleUtils.glideLoadView(tab.getThumb(), imageView);
            } else {
                view = activity.makeView(R.layout.item_card_type_two);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2);
                ImageView imageView = (ImageView) view.findViewById(R.id.item_card_pic_riv);
                imageView.setLayoutParams(params);
                SimpleUtils.glideLoadView(tab.getThumb(), imageView);
            }
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The literal comes first, so a null need_coordinate takes the link
                        // branch. A value of "1" hands the title and url to the location flow;
                        // otherwise the link is opened through the router along with the tab's ad
                        // info.
                        if ("1".equals(tab.getNeed_coordinate())) {
                            locUtils.startBaiduLocation(tab.getTitle(), tab.getUrl());
                        } else {
                            SimpleRouterUtils.openUrl(activity, tab.getLink(), tab.getTitle(), MainPresenter.getAdInfo(tab));
                        }
                        // The click event is logged after either branch.
                        MobclickAgent.onEvent(activity, "click_card");
                    }
                });
                tabContainer.addView(view);
            }
        }
    }

    /**
     * An empty or null tag list clears the container and returns.
     */
    private void addTags(Article article, LinearLayout tagContainer) {
        if (Utils.isEmpty(article.getTags())) {
            tagContainer.removeAllViews();
            return;
        }
        // All tag views share this one LayoutParams, which gives each a 4 dp margin on the left
        // and right.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int dp4 = AppUtils.dip2px(activity, 4);
        lp.setMargins(dp4, 0, dp4, 0);
        // The container is cleared before adding, so recycled rows don't pile up tags from earlier
        // binds.
        tagContainer.removeAllViews();
        for (int i = 0; i < article.getTags().size(); i++) {
            final ArticleDetail.Tag tag = article.getTags().get(i);
            TextView textView = new TextView(activity);
            textView.setTextColor(activity.getColorRes(R.color.color4e));
            // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels; the
            // default sp unit would scale the size a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.textview_min));
            textView.setLayoutParams(lp);
            textView.setSingleLine();
            textView.setClickable(true);
            textView.setGravity(Gravity.CENTER);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(R.drawable.bg_tag_selector);
            textView.setText(tag.getTitle());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tag list with the tag's title and id, then logs the home-tag click
                    // event.
                    activity.skip(TagListActivity.class, tag.getTitle(), tag.getId());
                    MobclickAgent.onEvent(activity, "click_home_tags");
                }
            });
            tagContainer.addView(textView);
        }
    }

    /**
     * Views of the first layout; expert_ll wraps the author block, and title_tag_ll and
     * loc_read_ll are the rows that showItemOne shows or hides by show_type.
     */
    private static class ViewHolder1 extends RecyclerView.ViewHolder {

        CircleImageView expert_avatar_civ;

        TextView expert_nick_tv;

        ImageView pic_iv;

        TextView series_tv;

        TextView title_tv;

        LinearLayout tag_ll;

        TextView loc_tv;

        TextView read_num_tv;

        RelativeLayout expert_rl;

        LinearLayout expert_ll;

        LinearLayout title_tag_ll;

        LinearLayout loc_read_ll;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }

    private static class ViewHolder2 extends RecyclerView.ViewHolder {

        TextView title_tv;
        TextView read_num_tv;
        ImageView pic_iv;

        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }

    private static class ViewHolder3 extends RecyclerView.ViewHolder {
        TextView subject_type_tv;

        LinearLayout containerLay;

        public ViewHolder3(View itemView) {
            super(itemView);
        }
    }

    private static class ViewHolder4 extends RecyclerView.ViewHolder {
        LinearLayout containerLay;

        public ViewHolder4(View itemView) {
            super(itemView);
        }
    }

    private static class ViewHolder5 extends RecyclerView.ViewHolder {
        ImageView pic_iv;

        public ViewHolder5(View itemView) {
            super(itemView);
        }
    }
}
