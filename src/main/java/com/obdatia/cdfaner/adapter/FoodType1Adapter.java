/*
 * Shows tiles as full-width images whose height is 30 percent of the screen width, with the title
 * drawn over the image when there is one. A click logs an event chosen by the type string. It then
 * opens the item's link through the router, or, with no link, saves the title to search history
 * and opens search results for it.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchResultActivity;
import com.obdatia.cdfaner.fragment.SearchFragment;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ArticleDetail;

import java.util.List;

//分类查询和本地美食
public class FoodType1Adapter extends SimpleRecyclerAdapter<ArticleDetail.AdInfo> {
    /**
     * pic_width is the screen width and pic_height is truncated to 30 percent of it: 1080 gives
     * 324.
     */
    private int pic_width,pic_height;
    /**
     * "0", "1" and "2" select the analytics event in doClickEvent; other values log nothing. A
     * null type throws NullPointerException at that switch.
     */
    private String type;
    public FoodType1Adapter(BaseActivity activity, List<ArticleDetail.AdInfo> objects,String type) {
        super(activity, R.id.class, objects, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_foodtype1});
        pic_width = AppUtils.getWidth(activity);
        pic_height= (int) (pic_width*0.3d);
        this.type=type;
    }


    @Override
    public void bindData(RecyclerView.ViewHolder holder, ArticleDetail.AdInfo item, int position) {
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            showViewHolder1(holder1, item, position);
        }

    }

    private void showViewHolder1(ViewHolder1 holder, final ArticleDetail.AdInfo item, final int position) {
        // This cast needs fl_item to be the item's root view, since only views added directly to
        // the RecyclerView carry RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams_fl_item= (RecyclerView.LayoutParams) holder.fl_item.getLayoutParams();
        // Only the first row gets a top margin of 12, in raw pixels. The else branch resets it
        // because holders are recycled. The bottom margin, by contrast, is converted from 6 dp.
        if(position==0){
            layoutParams_fl_item.topMargin=12;
        }else{
            layoutParams_fl_item.topMargin=0;
        }
        layoutParams_fl_item.height=pic_height;
        layoutParams_fl_item.bottomMargin= AppUtils.dip2px(activity,6);
        holder.fl_item.setLayoutParams(layoutParams_fl_item);


        SimpleUtils.glideLoadViewPx(item.getThumb(),holder.iv_item,pic_width,pic_height);
        // An empty title clears both the text and the label background, so a recycled row shows no
        // leftover label.
        if(Utils.isEmpty(item.getTitle())){
            holder.tv_item.setText("");
            holder.tv_item.setBackgroundResource(0);
        }else{
            holder.tv_item.setText(item.getTitle());
            holder.tv_item.setBackgroundResource(R.drawable.bg_foodtype1_text);
        }

        // A new listener is set on each bind so that it captures the item currently shown.
        holder.fl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClickEvent(item);
                if(!Utils.isEmpty(item.getLink())){
                    SimpleRouterUtils.openUrl(activity,item.getLink(),item.getTitle());
                }else{
                    SearchFragment.saveSearchHistory(activity,item.getTitle());
                    activity.skip(SearchResultActivity.class,item.getTitle());
                }
            }
        });
    }


    /**
     * Logs the click under the event for this adapter's type, with the item id and title.
     */
    private void doClickEvent(ArticleDetail.AdInfo item){
        switch (type){
            case "0":
                DataMonitorUtils.putEvent(activity,"click_top_classify",item.getId(),item.getTitle());
                break;
            case "1":
                DataMonitorUtils.putEvent(activity,"click_top_local",item.getId(),item.getTitle());
                break;
            case "2":
                DataMonitorUtils.putEvent(activity,"click_top_life",item.getId(),item.getTitle());
                break;
        }
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }


    /**
     * The fields hold the image, the title overlay and the frame whose size and margins are set on
     * each bind.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        ImageView iv_item;
        TextView tv_item;
        FrameLayout fl_item;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }

}
