/*
 * Shows items as fixed-width text chips and tracks a single selected chip by position. On each
 * bind, a chip is styled as selected when its position equals select and plain otherwise. A click
 * logs an analytics event, records the position, and navigates: a numeric link opens
 * DetailActivity with the link as article id, any other link opens ADVActivity, and an empty link
 * saves a search and opens search results. The click then calls notifyDataSetChanged so every chip
 * is restyled.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.ADVActivity;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.activity.search.SearchResultActivity;
import com.obdatia.cdfaner.fragment.SearchFragment;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ArticleDetail;

import java.util.List;

public class FoodType2Adapter extends SimpleRecyclerAdapter<ArticleDetail.AdInfo> {
    private int pic_width;
    /**
     * -1 means no chip is selected. The value is an adapter position, not an item, and is set only
     * by clicks.
     */
    int select=-1;
    private String type;

    public FoodType2Adapter(BaseActivity activity, List<ArticleDetail.AdInfo> objects,String type) {
        super(activity, R.id.class, objects, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_foodtype2});
        pic_width = AppUtils.getWidth(activity);
        this.type=type;

    }


    @Override
    public void bindData(RecyclerView.ViewHolder holder, final ArticleDetail.AdInfo item, final int position) {
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            showViewHolder1(holder1, item, position);
        }

    }

    private void showViewHolder1(ViewHolder1 holder, final ArticleDetail.AdInfo item, final int position) {
        // Three chips share the screen width minus 120: 1080 gives 320. The width is written into
        // the existing layout params without calling setLayoutParams.
        holder.tv_item.getLayoutParams().width=(pic_width-120)/3;
        // Both branches set the background and text color, so a recycled chip never keeps the
        // style of another position.
        if(position!=select){
            holder.tv_item.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tv_item.setTextColor(Color.parseColor("#7b7979"));
        }else{
            holder.tv_item.setBackgroundResource(R.drawable.bg_foodtype2_select);
            holder.tv_item.setTextColor(Color.parseColor("#f06c40"));
        }
        holder.tv_item.setText(item.getTitle());

        holder.tv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClickEvent(item);

                // position is the value captured when this chip was bound.
                select=position;

                if(!Utils.isEmpty(item.getLink())){
                    // 纯数字链接为文章 id
                    if(SimpleUtils.isNumeric(item.getLink())){
                        activity.skip(DetailActivity.class,item.getLink());
                    }else{
                        // ADVActivity receives the link, the title and the whole item.
                        activity.skip(ADVActivity.class,item.getLink(),item.getTitle(),item);
                    }
                }else{
                    SearchFragment.saveSearchHistory(activity,item.getTitle());
                    activity.skip(SearchResultActivity.class,item.getTitle());
                }

                // Runs after navigation starts, and rebinds every chip so the old selection loses
                // its highlight and the new one gains it.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Identical mapping to FoodType1Adapter: "0", "1" and "2" pick the event, other values log
     * nothing, and a null type throws at the switch.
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
     * Holds only the chip's TextView, whose width, colors, text and click listener are all reset
     * on every bind.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView tv_item;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }

}
