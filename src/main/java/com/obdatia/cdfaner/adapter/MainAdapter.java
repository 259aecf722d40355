/*
 * Builds the home feed list by mapping each Article row to one of eight view types from its show
 * type and show style, then filling the matching holder in bindData. Type choice and binding meet
 * only through the holder class: getListItemViewType returns a STYLE_TYPE value, and bindData
 * sends the holder to one showItem method by its runtime class. The banner, channel row, card rows
 * and tag chips rebuild their child views from the article's nested lists on each bind. Each of
 * these clears its container first, so a reused holder does not keep the previous row's children.
 * Image and card sizes come from the screen width read once in the constructor.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.convenientbanner.ConvenientBanner;
import com.obdatia.cdfaner.widget.convenientbanner.holder.CBViewHolderCreator;
import com.obdatia.cdfaner.widget.convenientbanner.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MainAdapter extends SimpleRecyclerAdapter<Article> {

    private static final int STYLE_TYPE_0 = 0;// 首页评测文章-大图样式
    private static final int STYLE_TYPE_1 = 1;// 下方横向大卡片
    private static final int STYLE_TYPE_2 = 2;// 下方横向小卡片
    private static final int STYLE_TYPE_3 = 3;
    private static final int STYLE_TYPE_4 = 4;
    private static final int STYLE_TYPE_5 = 5;
    private static final int STYLE_TYPE_6 = 6;
    /**
     * Banner is the last value, 7, matching the last entry in both arrays handed to the
     * superclass.
     */
    private static final int STYLE_TYPE_BANNER = 7;// 滚动banner广告条

    /**
     * Screen width in pixels, read once in the constructor; image and card sizes below are
     * fractions of it.
     */
    private int screenWidth = 0;

    public MainAdapter(BaseActivity activity, List<Article> mDatas) {
        // The holder classes and layouts are listed in the same order as the STYLE_TYPE values 0
        // to 7, so keep both arrays and the constants aligned when a type is added or removed.
        super(activity, R.id.class, mDatas,
                new Class[]{
                        ViewHolder1.class,
                        ViewHolder3.class,
                        ViewHolder4.class,
                        ViewHolder5.class,
                        ViewHolder7.class,
                        ViewHolder8.class,
                        ViewHolder9.class,
                        ViewHolderBanner.class
                },
                new int[]{
                        R.layout.item_main_type_one,
                        R.layout.item_main_type_three,
                        R.layout.item_main_type_four,
                        R.layout.item_main_type_five,
                        R.layout.item_main_type_seven,
                        R.layout.item_main_type_eight,
                        R.layout.item_main_type_nine,
                        R.layout.home_header_banner,
                });
        locUtils = new BaiduLocUtils(activity);
        screenWidth = AppUtils.getWidth(activity);
        // One LayoutParams with weight 1 is shared by every channel item in showItemSeven, so the
        // items in a row split the row's spare width equally.
        naciParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        naciParams.weight = 1;
        // Used by banner clicks to handle the jump for the tapped tab.
        mainPresenter = new MainPresenter(activity);
    }

    private BaiduLocUtils locUtils;
    private LinearLayout.LayoutParams naciParams;
    MainPresenter mainPresenter;

    @Override
    public void bindData(RecyclerView.ViewHolder holder, Article article, int position) {
        // Dispatch goes by the holder's runtime class, not by position, so each branch matches the
        // layout inflated for the type chosen in getListItemViewType.
        if (holder instanceof ViewHolder1) {
            showItemOne(article, (ViewHolder1) holder);
        } else if (holder instanceof ViewHolder3) {
            showItemThree(article, (ViewHolder3) holder);
        } else if (holder instanceof ViewHolder4) {
            showItemFour(article, (ViewHolder4) holder);
        } else if (holder instanceof ViewHolder5) {
            showItemFive(article, (ViewHolder5) holder);
        } else if (holder instanceof ViewHolder7) {
            showItemSeven(article, (ViewHolder7) holder);
        } else if (holder instanceof ViewHolder8) {
            showItemEight(article, (ViewHolder8) holder);
        } else if (holder instanceof ViewHolder9) {
            showItemNine(article, (ViewHolder9) holder);
        } else if (holder instanceof ViewHolderBanner) {
            showItemBanner(article, (ViewHolderBanner) holder);
        }
    }


    @Override
    public int getListItemViewType(int position) {
        // Starts at STYLE_TYPE_0, so unlisted show types such as 7, 8 or 12, and the unmatched
        // styles of types 1 and 4, fall back to the first layout.
        int StyleType = STYLE_TYPE_0;
        Article article = getItem(position);

        switch (article.getShow_type()) {
            case 1:
                if (article.getShow_style() == 1) {
                    StyleType = STYLE_TYPE_0;// 首页评测文章-大图样式
                }
                break;
            case 2:
                StyleType = STYLE_TYPE_BANNER;// 滚动banner
                break;
            // Show types 3, 5 and 6 all give STYLE_TYPE_3, the wide picture row bound by
            // showItemFive.
            case 3:
                StyleType = STYLE_TYPE_3;
                break;
            // Example: show type 4 with style 2 gives STYLE_TYPE_1, whose addTabs builds large
            // cards because the style is not 1; with style 1 it gives STYLE_TYPE_2 and small
            // cards.
            case 4:
                if (article.getShow_style() == 1) {
                    StyleType = STYLE_TYPE_2;// 下方横向小卡片
                } else if (article.getShow_style() == 2) {
                    StyleType = STYLE_TYPE_1;// 下方横向大卡片
                }
                break;
            case 5:
                StyleType = STYLE_TYPE_3;
                break;
            case 6:
                StyleType = STYLE_TYPE_3;
                break;
            case 9:
                StyleType = STYLE_TYPE_4;
                break;
            case 10:
                StyleType = STYLE_TYPE_5;
                break;
            case 11:
                StyleType = STYLE_TYPE_6;
                break;
        }

        return StyleType;
    }


    private void showItemBanner(final Article article, final ViewHolderBanner holderBanner) {
        // A null or empty tab list returns before any banner setup, so no pages, size or click
        // handler are set on this bind.
        if (Utils.isEmpty(article.getLists())) {
            return;
        }

        // Banner height is a third of the screen width, e.g. a 1080 px screen gives a 360 px tall
        // banner.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 3);
        holderBanner.autoRunBanner.setLayoutParams(layoutParams);
        // 初始化图片滚动控件
        holderBanner.autoRunBanner.setPages(viewHolderCreator, article.getLists());
        // The click reads the tab at page index i from the same list; a null tab is ignored,
        // otherwise the presenter handles the jump and the click is logged with the tab id.
        holderBanner.autoRunBanner.setOnItemClickListener(new com.obdatia.cdfaner.widget.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Article.Tab tab = article.getLists().get(i);
                if (tab != null) {
                    mainPresenter.bannerSkip(tab);
                    DataMonitorUtils.putEvent(activity, "click_banner_food", tab.getId());
                }
            }
        });
        // Auto-turning only runs with two or more pages, starting 2000 ms after binding with 4000
        // passed to startTurning. A single page stops turning and disables looping, which matters
        // because a recycled holder may still be turning from an earlier multi-page banner.
        if (article.getLists().size() > 1) {
            holderBanner.autoRunBanner.setCanLoop(true);
            holderBanner.autoRunBanner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holderBanner.autoRunBanner.startTurning(4000);
                }
            }, 2000);
        } else {
            holderBanner.autoRunBanner.stopTurning();
            holderBanner.autoRunBanner.setCanLoop(false);
        }
    }

    private void showItemOne(final Article article, ViewHolder1 holder1) {
        // With author info the avatar, nickname and click-through are shown; without it the whole
        // author block is hidden.
        if (article.getAuthorInfo() != null) {// 显示专栏作者信息
            holder1.expert_ll.setVisibility(View.VISIBLE);
            SimpleUtils.glideLoadView(article.getAuthorInfo().getAvatar(), holder1.expert_avatar_civ);
            holder1.expert_nick_tv.setText(article.getAuthorInfo().getAuthor_name());
            // The click checks author info again when tapped, before opening the author page with
            // the author id.
            holder1.expert_rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // 跳转达人主页
                    if (article.getAuthorInfo() != null)
                        activity.skip(AuthorInfoActivity.class, article.getAuthorInfo().getId());
                }
            });
        } else {
            holder1.expert_ll.setVisibility(View.GONE);
        }

        // Show type 5 hides the title-tag and location-read rows and type 1 shows them; any other
        // type leaves whatever visibility the reused holder already had.
        if (article.getShow_type() == 5) {
            holder1.title_tag_ll.setVisibility(View.GONE);
            holder1.loc_read_ll.setVisibility(View.GONE);
        } else if (article.getShow_type() == 1) {
            holder1.title_tag_ll.setVisibility(View.VISIBLE);
            holder1.loc_read_ll.setVisibility(View.VISIBLE);
        }

        // The picture box is screenWidth - 48 px wide at a 3:2 ratio, e.g. 1080 gives 1032 x 688,
        // while the image is requested at full width, 1080 x 720.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth - 48, (screenWidth - 48) * 2 / 3);
        holder1.pic_iv.setLayoutParams(layoutParams);
        SimpleUtils.glideLoadViewPx(article.getThumb(), holder1.pic_iv, screenWidth, screenWidth * 2 / 3);
        if (!Utils.isEmpty(article.getIssue_tag())) {
            holder1.series_tv.setVisibility(View.VISIBLE);
            holder1.series_tv.setText(article.getIssue_tag());
        } else {
            holder1.series_tv.setVisibility(View.GONE);
        }
        holder1.title_tv.setText(article.getTitle());
        holder1.read_num_tv.setText(article.getViews());
        addTags(article, holder1.tag_ll);
        // Location is hidden only when there is no district and at least one coordinate is
        // missing; otherwise BaiduLocUtils writes the text into loc_tv.
        if (Utils.isEmpty(article.getDistrict()) && (Utils.isEmpty(article.getLon()) || Utils.isEmpty(article.getLat()))) {
            holder1.loc_tv.setVisibility(View.GONE);
        } else {
            locUtils.setLocationDistance(article.getLon(), article.getLat(), article.getDistrict(), holder1.loc_tv);
        }

    }

    /**
     * Shows the section title above the card row built by addTabs.
     */
    private void showItemThree(Article article, ViewHolder3 holder3) {
        holder3.subject_type_tv.setText(article.getTitle());
        addTabs(article, holder3.containerLay);
    }

    private void showItemFour(Article article, ViewHolder4 holder4) {
        addTabs(article, holder4.containerLay);
    }

    private void showItemFive(Article article, ViewHolder5 holder5) {
        // Wide picture in a 3:1 box: a 1080 px screen gives 1032 x 344, with the image requested
        // at 1080 x 360.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth - 48, (screenWidth - 48) / 3);
        holder5.pic_iv.setLayoutParams(layoutParams);
        SimpleUtils.glideLoadViewPx(article.getThumb(), holder5.pic_iv, screenWidth, screenWidth / 3);
    }

    /**
     * Channel row with one icon, title and unread badge per tab. A null or empty list clears the
     * row and binds nothing.
     */
    private void showItemSeven(Article article, ViewHolder7 holder7) {
        if (Utils.isEmpty(article.getLists())) {
            holder7.type_seven_ll.removeAllViews();
            return;
        }
        // Cleared before adding so a reused holder does not stack new items onto the old ones.
        holder7.type_seven_ll.removeAllViews();

        for (int i = 0; i < article.getLists().size(); i++) {
            final Article.Tab tab = article.getLists().get(i);
            // A null tab ends the loop, so it and every later tab are left out of the row.
            if (tab == null)
                return;
            LinearLayout view = (LinearLayout) activity.makeView(R.layout.layout_home_navi_item);
            view.setLayoutParams(naciParams);
            ImageView naviPic = (ImageView) view.findViewById(R.id.navi_pic_iv);
            TextView naviTitle = (TextView) view.findViewById(R.id.navi_title_tv);
            naviTitle.setText(tab.getTitle());
            SimpleUtils.glideLoadViewDp(tab.getThumb(), naviPic, 55, 55);

            final ImageView iv_toast_msg = (ImageView) view.findViewById(R.id.iv_toast_msg);
            iv_toast_msg.setVisibility(View.VISIBLE);
            // The badge starts visible and is hidden when new_message is empty or "0"; any other
            // value, such as "3", keeps it shown.
            if (Utils.isEmpty(tab.getNew_message()) || "0".equals(tab.getNew_message())) {
                iv_toast_msg.setVisibility(View.GONE);
            }

            // A tap opens the tab link through the router, logs the channel click with id and
            // title, and hides the badge on this view only; the tab data is not changed, so a
            // later bind shows the badge again if new_message still calls for it.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    SimpleRouterUtils.openUrl(activity, tab.getLink(), tab.getTitle(), MainPresenter.getAdInfo(tab));
                    DataMonitorUtils.putEvent(activity, "click_channel_food", tab.getId(), tab.getTitle());
                    iv_toast_msg.setVisibility(View.GONE);
                }
            });
            holder7.type_seven_ll.addView(view);
        }
    }

    /**
     * Fills title, region, article title and a 44 x 44 avatar.
     */
    private void showItemEight(final Article article, ViewHolder8 holder8) {
        holder8.title_tv.setText(article.getTitle());
        holder8.district_tv.setText(article.getRegion());
        holder8.desc_tv.setText(article.getArticle_title());
        SimpleUtils.glideLoadViewDp(article.getThumb(), holder8.show_civ, 44, 44);
        // Only the description frame is clickable; it opens the article's own link through the
        // router.
        holder8.desc_fl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SimpleRouterUtils.openUrl(activity, article.getLink(), article.getTitle(), MainPresenter.getAdInfo(article));
            }
        });
    }

    private void showItemNine(final Article article, ViewHolder9 holder9) {
        holder9.flag_recommend_tv.setText(article.getTitle());
    }

    /**
     * 向容器中添加子标签
     */

    private void addTabs(Article article, LinearLayout container) {
        // Style 1 builds small cards and any other style builds large ones. A null or empty list
        // clears the container and returns.
        if (Utils.isEmpty(article.getLists())) {
            container.removeAllViews();
            return;
        }
        // Cleared before adding so a reused holder does not keep the previous row's cards.
        container.removeAllViews();
        for (int i = 0; i < article.getLists().size(); i++) {
            final Article.Tab tab = article.getLists().get(i);
            // A null tab ends the loop, so it and every later tab are left out.
            if (tab == null) {
                return;
            }
            View view = null;
            if (article.getShow_style() == 1) {
                view = activity.makeView(R.layout.item_card_type_one);

                // The small card picture is a third of the screen wide at 3:2, e.g. a 1080 px
                // screen gives 360 x 240.
                RelativeLayout.LayoutParams paramsa = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth * 2 / 9);
                RoundedImageView pic = (RoundedImageView) view.findViewById(R.id.item_card_pic_riv);
                pic.setLayoutParams(paramsa);
                TextView title = (TextView) view.findViewById(R.id.item_card_title_tv);
                // With no title, the title view's background is removed so no empty background
                // strip is shown.
                if (!Utils.isEmpty(tab.getTitle()))
                    title.setText(tab.getTitle());
                else
                    title.setBackgroundResource(0);
                SimpleUtils.glideLoadViewDp(tab.getThumb(), pic, screenWidth / 3, screenWidth * 2 / 9);
            } else {
                view = activity.makeView(R.layout.item_card_type_two);
                ImageView pic = (ImageView) view.findViewById(R.id.item_card_pic_riv);
                // Large cards load their picture at a fixed 180 x 120 rather than a screen
                // fraction.
                SimpleUtils.glideLoadViewDp(tab.getThumb(), pic, 180, 120);
                TextView title = (TextView) view.findViewById(R.id.item_card_title_tv);
                title.setText(tab.getTitle());
            }

            if (null != view) {
                // A card tap opens the tab link through the router and logs a card click without
                // tab details.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        SimpleRouterUtils.openUrl(activity, tab.getLink(), tab.getTitle(), MainPresenter.getAdInfo(tab));
                        DataMonitorUtils.putEvent(activity, "click_card");
                    }
                });
                container.addView(view);
            }
        }
    }

    /**
     * Rebuilds the tag chips under the large article card. With no tags it clears the container
     * and returns.
     */
    private void addTags(Article article, LinearLayout container) {
        if (Utils.isEmpty(article.getTags())) {
            container.removeAllViews();
            return;
        }
        // One LayoutParams with 4 dp side margins is shared by every chip in this container.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int distance = AppUtils.dip2px(activity, 4);
        lp.setMargins(distance, 0, distance, 0);

        container.removeAllViews();
        for (int i = 0; i < article.getTags().size(); i++) {
            final ArticleDetail.Tag tag = article.getTags().get(i);
            TextView textView = new TextView(activity);
            textView.setTextColor(activity.getColorRes(R.color.color4e));
            // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX
            // to avoid scaling it a second time.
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


    private static class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView loc_tv, read_num_tv, title_tv, expert_nick_tv, series_tv;
        CircleImageView expert_avatar_civ;
        LinearLayout expert_ll, tag_ll, title_tag_ll, loc_read_ll;
        RelativeLayout expert_rl;
        ImageView pic_iv;

        public ViewHolder1(View itemView) {
            super(itemView);
        }

    }

    private static class ViewHolder3 extends RecyclerView.ViewHolder {
        LinearLayout containerLay;
        TextView subject_type_tv;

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


    private static class ViewHolder7 extends RecyclerView.ViewHolder {
        LinearLayout type_seven_ll;

        public ViewHolder7(View itemView) {
            super(itemView);
        }

    }

    private static class ViewHolder8 extends RecyclerView.ViewHolder {

        TextView title_tv, district_tv, desc_tv;
        FrameLayout desc_fl;
        CircleImageView show_civ;

        public ViewHolder8(View itemView) {
            super(itemView);
        }

    }

    private static class ViewHolder9 extends RecyclerView.ViewHolder {
        TextView flag_recommend_tv;

        public ViewHolder9(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the banner whose pages, loop and turning state showItemBanner sets on each bind with a
     * non-empty list.
     */
    private static class ViewHolderBanner extends RecyclerView.ViewHolder {
        ConvenientBanner autoRunBanner;

        public ViewHolderBanner(View itemView) {
            super(itemView);
        }

    }

    /**
     * 本地banner加载
     */
    CBViewHolderCreator viewHolderCreator = new CBViewHolderCreator<LocalBannerHolderView>() {
        // The banner calls this for each page holder it needs; each call returns a new
        // LocalBannerHolderView.
        @Override
        public LocalBannerHolderView createHolder() {
            return new LocalBannerHolderView();
        }
    };

}
