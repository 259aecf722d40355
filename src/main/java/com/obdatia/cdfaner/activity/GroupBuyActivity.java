/*
 * Shows one store's group-buy offers under a cover image, with a top bar that fades from
 * transparent to white as the page scrolls. doBusiness reads the id, title and cover URL passed
 * in, sets up the scroll listener and the fade distance, requests the offers and loads the cover.
 * The response holds two lists. Each non-empty list reveals its section, shows a count and is
 * rendered item by item into its container. Tapping an item opens ADVActivity with that item's URL
 * and title; the back button finishes the activity, and onDestroy cancels any pending request.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.GroupBuy;
import com.obdatia.cdfaner.vo.GroupBuyListVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.widget.ObservableScrollView;

import java.util.List;

import rx.Subscription;

public class GroupBuyActivity extends BaseActivity {

    @BindView(R.id.dianpin_title_layout)
    LinearLayout dianpinLayout;

    @BindView(R.id.meituan_list_ll)
    LinearLayout meituanListLl;
    @BindView(R.id.meituan_title_layout)
    RelativeLayout meituanLayout;

    @BindView(R.id.dianpin_list_ll)
    LinearLayout dianpinListLl;

    @BindView(R.id.dianpin_num_tv)
    TextView dianpinNumTv;

    @BindView(R.id.meituan_num_tv)
    TextView meituanNumTv;

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top_bar)
    RelativeLayout topBarRl;
    @BindView(R.id.btn_back)
    ImageButton backImb;
    @BindView(R.id.scroll_view)
    ObservableScrollView observableScrollView;
    @BindView(R.id.group_name_tv)
    TextView groupNameTv;


    Subscription mSubscription;
    /**
     * Scroll distance over which the top bar fades; initViews sets it to two-thirds of the screen
     * width.
     */
    private int ivCoverInitHeight = 0;

    @Override
    public void doBusiness() {

        // Values come from getVo under keys "0", "1" and "2" and are cast to String: store id,
        // title and cover URL.
        String id = (String) getVo("0");
        String title = (String) getVo("1");
        final String cover = (String) getVo("2");

        // initViews runs first so the fade distance is set before any scroll event can reach
        // onScroll.
        initViews(title);

        loadData(id);

        Glide.with(getApplicationContext()).load(SimpleUtils.getUrl(cover)).into(ivCover);

    }

    private void initViews(final String title) {

        observableScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Reads the current offset on every scroll change; ivCoverInitHeight is read at
                // call time, so it holds the value set below.
                onScroll(observableScrollView.getScrollY(), ivCoverInitHeight, title);
            }
        });
        groupNameTv.setText(title);
        int width = AppUtils.getWidth(activity);
        // Two-thirds of the width: a 1080 px wide screen gives 720, the offset at which the top
        // bar becomes solid white.
        ivCoverInitHeight = (int) (width * 2 / 3.0);

    }

    private void loadData(String id) {
        showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("store_id", id);

        // There is no paging here: one request returns both lists, and resultError only returns
        // false.
        mSubscription = ApiWrapper.getApiWrapper().getGroupBuyList(activity, params).subscribe(
                SimpleHttpUtils.retrofitLoadSubscriber(activity,
                        new SimpleHttpUtils.ISimpleResultCallback<GroupBuyListVo>() {

                            @Override
                            public void resultSuccess(ResultVo<GroupBuyListVo> vo, GroupBuyListVo data) {
                                List<GroupBuy> meituanList = data.getMeiTuan_list();
                                // A section becomes visible only when its list has at least one
                                // entry, and the count reads, for example, "3个团购" for three
                                // offers. A null or empty list leaves the section's visibility as
                                // the layout sets it.
                                if (meituanList != null && meituanList.size() != 0) {
                                    meituanLayout.setVisibility(View.VISIBLE);
                                    meituanNumTv.setText(meituanList.size() + "个团购");
                                    addGroupBuyItem(meituanList, meituanListLl);
                                }

                                // The second list follows the same rule, filling dianpinListLl
                                // under its own header and count.
                                List<GroupBuy> dianpinList = data.getDaZhong_list();
                                if (dianpinList != null && dianpinList.size() != 0) {
                                    dianpinLayout.setVisibility(View.VISIBLE);
                                    dianpinNumTv.setText(dianpinList.size() + "个团购");
                                    addGroupBuyItem(dianpinList, dianpinListLl);
                                }

                            }

                            @Override
                            public boolean resultError(ResultVo<GroupBuyListVo> vo) {
                                return false;
                            }
                        })
        );
    }

    public void onScroll(int scrollY, int mCoverHeight, String title) {
        // Fraction of the fade distance scrolled: 360 over 720 gives 0.5, so the bar gets alpha
        // 127 and keeps the white back icon; at 600 the fraction is about 0.83 and the icon
        // becomes back_b.
        float alpha = (float) (scrollY * 1.0 / mCoverHeight);
        // The ends are clamped: at or above the top the bar is fully transparent, and at or past
        // the fade distance it is solid white, so the computed alpha always stays between 0 and
        // 255.
        if (scrollY <= 0) {
            topBarRl.setBackgroundColor(0); //透明
            backImb.setImageResource(R.drawable.back_w);
        } else if (scrollY >= mCoverHeight) {
            topBarRl.setBackgroundColor(Color.WHITE);
            backImb.setImageResource(R.drawable.back_b);
        } else {
            topBarRl.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
            // The icon switches once the fraction reaches 0.8, which is an alpha of 204 out of
            // 255.
            if (alpha < 0.8) {
                backImb.setImageResource(R.drawable.back_w);
            } else {
                backImb.setImageResource(R.drawable.back_b);
            }
        }
    }

    private void addGroupBuyItem(List<GroupBuy> buyList, LinearLayout ll) {
        // A null or empty list adds nothing to the container.
        if (buyList == null || buyList.size() == 0) {
            return;
        }
        for (int i = 0; i < buyList.size(); i++) {

            final GroupBuy groupBuy = buyList.get(i);
            View itemView;
            // Each entry gets a new view from makeView for item_group_buy; entries are added to ll
            // in list order, and the container is not cleared first.
            itemView = makeView(R.layout.item_group_buy);

            ImageView ivImg = (ImageView) itemView.findViewById(R.id.iv_image);
            TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            TextView tvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);


            tvContent.setText(groupBuy.getTitle());
            tvPrice.setText("￥" + groupBuy.getPrice());
            tvOldPrice.setText("原价：￥" + groupBuy.getOld_price());
            tvNum.setText(groupBuy.getBuy_num());

            // The thumbnail URL is requested at 54 dp square, converted to pixels for the current
            // screen.
            Glide.with(getApplicationContext()).load(SimpleUtils.getImageUrl(groupBuy.getThumb(), AppUtils.dip2px(activity, 54.0f), AppUtils.dip2px(activity, 54.0f))).into(ivImg);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Entries whose site is "2" pass one extra string argument to skip; every
                    // other entry passes only the URL and title.
                    if ("2".equals(groupBuy.getSite())) {
                        activity.skip(ADVActivity.class, groupBuy.getUrl(), groupBuy.getTitle(), "from=dianping");
                    } else {
                        activity.skip(ADVActivity.class, groupBuy.getUrl(), groupBuy.getTitle());
                    }
                }
            });
            ll.addView(itemView);

        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the group-buy request if it is still running when the activity is destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_group_buy;
    }
    /**
     * The back button in the top bar only finishes the activity.
     */
    @OnClick({R.id.btn_back})
    public void clickFinish(){
        finish();
    }

}
