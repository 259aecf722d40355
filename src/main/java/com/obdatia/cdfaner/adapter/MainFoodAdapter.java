/*
 * Binds a food feed list with two row kinds: an article card, the default, and a picture ad card
 * chosen when the show style is 2. getListItemViewType picks the kind per item, and bindData
 * dispatches on the holder class to showItemArticle or showItemAd. The article card fills author,
 * picture, series tag, title, read count, tag chips and location, and rebuilds its chips on every
 * bind. Sizes come from the screen width read once in the constructor.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.widget.CircleImageView;

import java.util.List;

public class MainFoodAdapter extends SimpleRecyclerAdapter<Article> {

    private int screenWidth = 0;

    public MainFoodAdapter(BaseActivity activity, List<Article> mDatas) {
        // Holder classes and layouts are listed in the order of STYLE_TYPE_0 and STYLE_TYPE_1:
        // article first, ad card second.
        super(activity, R.id.class, mDatas,
                new Class[]{
                        ViewHolderArticle.class,
                        ViewHolderAD.class
                },
                new int[]{
                        R.layout.item_main_type_one,
                        R.layout.item_main_type_five
                });
        locUtils = new BaiduLocUtils(activity);
        // Screen width in pixels; the picture sizes in both row kinds are derived from it.
        screenWidth = AppUtils.getWidth(activity);
    }

    private BaiduLocUtils locUtils;

    @Override
    public void bindData(RecyclerView.ViewHolder holder, Article article, int position) {
        if (holder instanceof ViewHolderArticle) {
            showItemArticle(article, (ViewHolderArticle) holder);
        } else if (holder instanceof ViewHolderAD) {
            showItemAd(article, (ViewHolderAD) holder);
        }

    }


    @Override
    public int getListItemViewType(int position) {
        int StyleType = STYLE_TYPE_0;
        Article article = getItem(position);
        // Only show style 2 selects the ad card; any other style, e.g. 0, 1 or 3, stays an
        // article.
        if (article.getShow_style() == 2) {
            StyleType = STYLE_TYPE_1;
        }
        return StyleType;
    }

    /**
     * Values returned by getListItemViewType, in the same order as the arrays given in the
     * constructor.
     */
    private static final int STYLE_TYPE_0 = 0;// 文章
    private static final int STYLE_TYPE_1 = 1;// 广告卡片


    private void showItemArticle(final Article article, ViewHolderArticle holderArticle) {
        // With author info the avatar, nickname and click-through are shown; without it the author
        // block is hidden.
        if (article.getAuthorInfo() != null) {// 显示专栏作者信息
            holderArticle.expert_ll.setVisibility(View.VISIBLE);
            SimpleUtils.glideLoadView(article.getAuthorInfo().getAvatar(), holderArticle.expert_avatar_civ);
            holderArticle.expert_nick_tv.setText(article.getAuthorInfo().getAuthor_name());
            // The click checks author info again when tapped, before opening the author page with
            // the author id.
            holderArticle.expert_rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // 跳转达人主页
                    if (article.getAuthorInfo() != null)
                        activity.skip(AuthorInfoActivity.class, article.getAuthorInfo().getId());
                }
            });
        } else {
            holderArticle.expert_ll.setVisibility(View.GONE);
        }

        // Show type 5 hides the title-tag and location-read rows and type 1 shows them; other
        // types keep the reused holder's visibility.
        if (article.getShow_type() == 5) {
            holderArticle.title_tag_ll.setVisibility(View.GONE);
            holderArticle.loc_read_ll.setVisibility(View.GONE);
        } else if (article.getShow_type() == 1) {
            holderArticle.title_tag_ll.setVisibility(View.VISIBLE);
            holderArticle.loc_read_ll.setVisibility(View.VISIBLE);
        }

        // The picture box is screenWidth - 48 px wide at 3:2, e.g. 1080 gives 1032 x 688, with the
        // image requested at 1080 x 720.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth - 48, (screenWidth - 48) * 2 / 3);
        holderArticle.pic_iv.setLayoutParams(layoutParams);
        SimpleUtils.glideLoadViewPx(article.getThumb(), holderArticle.pic_iv, screenWidth, screenWidth * 2 / 3);
        if (!Utils.isEmpty(article.getIssue_tag())) {
            holderArticle.series_tv.setVisibility(View.VISIBLE);
            holderArticle.series_tv.setText(article.getIssue_tag());
        } else {
            holderArticle.series_tv.setVisibility(View.GONE);
        }
        holderArticle.title_tv.setText(article.getTitle());
        holderArticle.read_num_tv.setText(article.getViews());
        addTags(article, holderArticle.tag_ll);
        // Location is hidden only when there is no district and at least one coordinate is
        // missing; otherwise BaiduLocUtils fills loc_tv.
        if (Utils.isEmpty(article.getDistrict()) && (Utils.isEmpty(article.getLon()) || Utils.isEmpty(article.getLat()))) {
            holderArticle.loc_tv.setVisibility(View.GONE);
        } else {
            locUtils.setLocationDistance(article.getLon(), article.getLat(), article.getDistrict(), holderArticle.loc_tv);
        }

    }

    private void showItemAd(Article article, ViewHolderAD holderAD) {
        // Ad picture in a 3:1 box: a 1080 px screen gives 1032 x 344, with the image requested at
        // 1080 x 360.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth - 48, (screenWidth - 48) / 3);
        holderAD.pic_iv.setLayoutParams(layoutParams);
        SimpleUtils.glideLoadViewPx(article.getThumb(), holderAD.pic_iv, screenWidth, screenWidth / 3);
    }

    private void addTags(Article article, LinearLayout container) {
        // With no tags it clears the container and returns.
        if (Utils.isEmpty(article.getTags())) {
            container.removeAllViews();
            return;
        }
        // One LayoutParams with 4 dp side margins is shared by every chip.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int distance = AppUtils.dip2px(activity, 4);
        lp.setMargins(distance, 0, distance, 0);
        // Cleared before adding so a reused holder does not keep the previous article's chips.
        container.removeAllViews();

        for (int i = 0; i < article.getTags().size(); i++) {
            final ArticleDetail.Tag tag = article.getTags().get(i);
            TextView textView = new TextView(activity);
            textView.setTextColor(activity.getColorRes(R.color.color4e));
            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
            // being scaled twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.textview_min));
            textView.setLayoutParams(lp);
            textView.setSingleLine();
            textView.setClickable(true);
            textView.setGravity(Gravity.CENTER);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(R.drawable.bg_tag_selector);
            textView.setText(tag.getTitle());

            // A chip tap opens the tag list with the tag's title and id and logs the tag click.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    activity.skip(TagListActivity.class, tag.getTitle(), tag.getId());
                    DataMonitorUtils.putEvent(activity, "click_home_tags");
                }
            });
            container.addView(textView);
        }
    }


    private static class ViewHolderArticle extends RecyclerView.ViewHolder {
        TextView loc_tv, read_num_tv, title_tv, expert_nick_tv, series_tv;
        CircleImageView expert_avatar_civ;
        LinearLayout expert_ll, tag_ll, title_tag_ll, loc_read_ll;
        RelativeLayout expert_rl;
        ImageView pic_iv;

        public ViewHolderArticle(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holder for the ad card; only its picture is bound, sized by showItemAd.
     */
    private static class ViewHolderAD extends RecyclerView.ViewHolder {
        ImageView pic_iv;

        public ViewHolderAD(View itemView) {
            super(itemView);
        }
    }

}
