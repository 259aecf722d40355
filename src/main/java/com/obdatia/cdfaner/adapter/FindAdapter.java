/*
 * Feeds a list of Article entries, mapping each article's show_type to one of five row styles: a
 * looping banner, an article with a thumbnail, a titled list of tab cards, a full-width image, and
 * a container of ad cards. bindData picks the binder by holder class, and every size comes from
 * the screen width measured once in the two-argument constructor. Clicks lead to
 * MainPresenter.bannerSkip, SimpleRouterUtils.openUrl or DetailActivity, and each one is logged
 * through DataMonitorUtils.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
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
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.mvp.presenter.fragpresenter.MainPresenter;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.widget.convenientbanner.ConvenientBanner;
import com.obdatia.cdfaner.widget.convenientbanner.holder.CBViewHolderCreator;
import com.obdatia.cdfaner.widget.convenientbanner.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FindAdapter extends SimpleRecyclerAdapter<Article> {
    /**
     * Screen width in pixels. Only the two-argument constructor sets it; otherwise it stays 0, and
     * every height and image size derived from it is 0.
     */
    private int screenWidth = 0;


    /**
     * These values line up with the order of the holder and layout arrays in the two-argument
     * constructor: 0 ViewHolder2, 1 ViewHolder6, 2 ViewHolder5, 3 ViewHolder4, 4 ViewHolderBanner.
     */
    private static final int STYLE_TYPE_0 = 0;
    private static final int STYLE_TYPE_1 = 1;
    private static final int STYLE_TYPE_2 = 2;
    private static final int STYLE_TYPE_3 = 3;
    private static final int STYLE_TYPE_BANNER = 4;

    /**
     * Creates a new LocalBannerHolderView each time ConvenientBanner asks for a page holder.
     */
    CBViewHolderCreator viewHolderCreator = new CBViewHolderCreator<LocalBannerHolderView>() {
        @Override
        public LocalBannerHolderView createHolder() {
            return new LocalBannerHolderView();
        }
    };

    /**
     * Handles banner clicks. It is null when the five-argument constructor is used.
     */
    MainPresenter mainPresenter;

    /**
     * Leaves screenWidth at 0 and mainPresenter null, so the caller's arrays and data decide which
     * binders can work.
     */
    public FindAdapter(BaseActivity activity, Class<?> classR, List<Article> objects, Class<?>[] viewH, int[] layoutRes) {
        super(activity, classR, objects, viewH, layoutRes);
    }

    public FindAdapter(BaseActivity activity, List<Article> objects) {
        super(activity, R.id.class, objects, new Class[]{ViewHolder2.class, ViewHolder6.class, ViewHolder5.class, ViewHolder4.class, ViewHolderBanner.class},
                new int[]{R.layout.item_main_type_two, R.layout.item_main_type_six, R.layout.item_main_type_five, R.layout.item_main_type_four_find, R.layout.home_header_banner});
        screenWidth = AppUtils.getWidth(activity);
        mainPresenter = new MainPresenter(activity);
    }


    @Override
    public void bindData(RecyclerView.ViewHolder holder, Article item, int position) {
        // A holder of any other class is left unbound.
        if (holder instanceof ViewHolder2) {
            showItemTwo(item, (ViewHolder2) holder);
        } else if (holder instanceof ViewHolder6) {
            showItemThree(item, (ViewHolder6) holder);
        } else if (holder instanceof ViewHolder5) {
            showItemFive(item, (ViewHolder5) holder);
        } else if (holder instanceof ViewHolder4) {
            showItemFour(item, (ViewHolder4) holder);
        } else if (holder instanceof ViewHolderBanner) {
            showItemBanner(item, (ViewHolderBanner) holder);
        }
    }


    @Override
    public int getListItemViewType(int position) {
        Article article = getItem(position);
        int type = STYLE_TYPE_0;
        // Mapping: 1 goes to 0, 2 to the banner, 3, 5 and 6 to 2, 4 to 3, and 7 to 1. Any other
        // value keeps the default of 0. For example, show_type 5 gives STYLE_TYPE_2, which is the
        // full-width image row.
        switch (article.getShow_type()) {
            case 1:
                type = STYLE_TYPE_0;
                break;
            case 2:
                type = STYLE_TYPE_BANNER;
                break;
            case 3:
                type = STYLE_TYPE_2;
                break;
            case 4:
                type = STYLE_TYPE_3;
                break;
            case 5:
                type = STYLE_TYPE_2;
                break;
            case 6:
                type = STYLE_TYPE_2;
                break;
            case 7:
                type = STYLE_TYPE_1;
                break;
        }

        return type;
    }


    /**
     * Does nothing when the article has no tabs. The banner height is a third of the screen width,
     * so a 1080 px screen gives 360.
     */
    private void showItemBanner(Article article, ViewHolderBanner holderBanner) {
        if (!Utils.isEmpty(article.getLists())) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 3);
            holderBanner.autoRunBanner.setLayoutParams(layoutParams);
            holderBanner.autoRunBanner.setPages(viewHolderCreator, article.getLists());
            // The listener is replaced on every bind, so clicks refer to the article bound most
            // recently. Index i selects the tab, and a null tab is ignored.
            holderBanner.autoRunBanner.setOnItemClickListener(new com.obdatia.cdfaner.widget.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    Article.Tab tab = article.getLists().get(i);
                    if (tab != null) {
                        mainPresenter.bannerSkip(tab);
                        DataMonitorUtils.putEvent(activity,"click_banner_info",tab.getId());
                    }
                }
            });
            // With several pages, looping turns on and turning starts 2000 ms later, switching
            // every 4000 ms. Each rebind posts another delayed start.
            if (article.getLists().size() > 1) {
                holderBanner.autoRunBanner.setCanLoop(true);
                holderBanner.autoRunBanner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holderBanner.autoRunBanner.startTurning(4000);
                    }
                }, 2000);
            } else {
                // A single page stops any turning left over from an earlier article bound to this
                // recycled holder, then disables looping.
                holderBanner.autoRunBanner.stopTurning();
                holderBanner.autoRunBanner.setCanLoop(false);
            }
        }

    }


    /**
     * Binds show_type 1, or unknown values, with the title, the read count and a 180 by 122
     * thumbnail.
     */
    private void showItemTwo(Article article, ViewHolder2 holder2) {
        holder2.title_tv.setText(article.getTitle());
        holder2.read_num_tv.setText(article.getViews());
        SimpleUtils.glideLoadViewDp(article.getThumb(), holder2.pic_iv, 180, 122);
    }


    /**
     * Binds the ViewHolder6 row, which is STYLE_TYPE_1 and show_type 7: the article title as
     * heading, with one card per tab below it.
     */
    private void showItemThree(Article article, ViewHolder6 holder3) {
        holder3.subject_type_tv.setText(article.getTitle());
        addTabs(article, holder3.container_ll);
    }


    private void showItemFive(Article article, ViewHolder5 holder5) {
        // The image fills the width and is a third of the screen width tall. The image is
        // requested at the same width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 3);
        holder5.pic_iv.setLayoutParams(layoutParams);
        SimpleUtils.glideLoadViewDp(article.getThumb(), holder5.pic_iv, screenWidth, screenWidth / 3);
    }


    /**
     * Rebuilds the card container from the article's tabs, one item_card_type_one view per tab. A
     * null tab ends the loop with return, so later tabs are not added.
     */
    private void showItemFour(Article article, ViewHolder4 holder4) {
        if (!Utils.isEmpty(article.getLists())) {
            // Cleared first because holders are recycled; otherwise cards from earlier binds would
            // pile up.
            holder4.containerLay.removeAllViews();
            for (int i = 0; i < article.getLists().size(); i++) {
                final Article.Tab tab = article.getLists().get(i);
                if (tab == null) return;

                View view = activity.makeView(R.layout.item_card_type_one);
                // The multiplication runs before the division, so a 1080 px screen gives 360 by
                // 240, a 3:2 card.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth * 2 / 9);
                RoundedImageView pic1 = (RoundedImageView) view.findViewById(R.id.item_card_pic_riv);
                pic1.setLayoutParams(layoutParams);
                TextView Card1Tv = (TextView) view.findViewById(R.id.item_card_title_tv);
                if (!Utils.isEmpty(tab.getTitle())) {
                    Card1Tv.setText(tab.getTitle());
                } else {
                    // With an empty title, no text is set and the title background is removed.
                    Card1Tv.setBackgroundResource(0);
                }
                SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(tab.getThumb(), screenWidth / 3, screenWidth * 2 / 9), pic1);

                if (view != null) {
                    // Logs the card click, then opens the tab's link with its title and the ad
                    // info that MainPresenter builds from the tab.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataMonitorUtils.putEvent(activity,"click_discover_ad_card1");
                            SimpleRouterUtils.openUrl(activity, tab.getLink(), tab.getTitle(), MainPresenter.getAdInfo(tab));
                        }
                    });
                    holder4.containerLay.addView(view);
                }
            }
        }
    }


    /**
     * Same pattern as showItemFour, using item_card_type_three with title, read count and a 180 by
     * 120 thumbnail. A click opens DetailActivity with the tab id, then logs the event. A null tab
     * stops the loop.
     */
    private void addTabs(Article article, LinearLayout linearLayout) {
        if (!Utils.isEmpty(article.getLists())) {
            // Clears cards left in this recycled container by an earlier bind.
            linearLayout.removeAllViews();
            for (int i = 0; i < article.getLists().size(); i++) {
                final Article.Tab tab = article.getLists().get(i);
                if (tab == null) return;
                View view = activity.makeView(R.layout.item_card_type_three);
                ImageView pic1 = (ImageView) view.findViewById(R.id.item_card_pic_riv);
                TextView Card1Tv = (TextView) view.findViewById(R.id.title_tv);
                TextView readNumTv = (TextView) view.findViewById(R.id.read_num_tv);
                Card1Tv.setText(tab.getTitle());
                readNumTv.setText(tab.getViews());
                SimpleUtils.glideLoadViewDp(tab.getThumb(), pic1, 180, 120);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.skip(DetailActivity.class, tab.getId());
                            DataMonitorUtils.putEvent(activity,"click_discover_ad_card2");
                        }
                    });
                    linearLayout.addView(view);
                }


            }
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

    private static class ViewHolder6 extends RecyclerView.ViewHolder {
        TextView subject_type_tv;
        LinearLayout container_ll;

        public ViewHolder6(View itemView) {
            super(itemView);
        }
    }

    private static class ViewHolder5 extends RecyclerView.ViewHolder {
        ImageView pic_iv;

        public ViewHolder5(View itemView) {
            super(itemView);
        }
    }

    private static class ViewHolder4 extends RecyclerView.ViewHolder {
        LinearLayout containerLay;

        public ViewHolder4(View itemView) {
            super(itemView);
        }
    }

    private static class ViewHolderBanner extends RecyclerView.ViewHolder {
        ConvenientBanner autoRunBanner;

        public ViewHolderBanner(View itemView) {
            super(itemView);
        }
    }


}
