/*
 * Binds store search results to rows of a single layout, one StoreVo per row. The constructor
 * reads the saved latitude and longitude from the "cdfaner_sp" preferences once, and bindData uses
 * those same values for every row to compute a distance label, so a later location change reaches
 * only adapters built after it. bindData fills tags, name, star, price, the iv_fan_hint badge,
 * distance and a 64x64 dp thumbnail, and sets each view in both branches so a recycled row keeps
 * nothing from its previous item.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.StoreVo;

import java.util.List;

public class SearchStoreAdapter extends SimpleRecyclerAdapter<StoreVo>{

    private String currentLat = "";
    private String currentLon = "";

    public SearchStoreAdapter(BaseActivity activity, List<StoreVo> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder.class}, new int[]{R.layout.layout_search_store});
        SpUtil sp = new SpUtil(activity, "cdfaner_sp");
        currentLat = sp.getStringValue("cdfaner_location_baidu_latitude");
        currentLon = sp.getStringValue("cdfaner_location_baidu_longitude");
    }

    @Override
    public int getListItemViewType(int position) {
        // Always 0, since the super call registers exactly one holder class and one layout.
        return 0;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, StoreVo item, int position) {
        if(holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder) holder;
            if(!Utils.isEmpty(item.getTags())){
                StringBuilder sb = new StringBuilder();
                // Each tag title is followed by a \b character, so tags A and B give "A\bB\b"; an
                // empty or missing list clears the text rather than leaving a recycled row's tags.
                for(int j = 0; j < item.getTags().size(); j ++){
                    sb.append(item.getTags().get(j).getTitle() + "\b");
                }
                viewHolder.tv_tags.setText(sb.toString());
            }else{
                viewHolder.tv_tags.setText("");
            }
            viewHolder.tv_name.setText(item.getTitle());
            viewHolder.tv_point.setText(item.getStar());
            if(!Utils.isEmpty(item.getSpending())){
                viewHolder.tv_price.setVisibility(View.VISIBLE);
                // A spending of "80" shows as "¥80/人"; with no spending the view is GONE and takes
                // no space.
                viewHolder.tv_price.setText("¥"+item.getSpending() + "/人");
            }else{
                viewHolder.tv_price.setVisibility(View.GONE);
            }
            if(item.getIs_cdfer() == 1){
                viewHolder.iv_fan_hint.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout stays the
                // same whether or not the badge shows.
                viewHolder.iv_fan_hint.setVisibility(View.INVISIBLE);
            }
            // Longitude is passed before latitude for both points; an empty result hides the label
            // instead of showing blank text.
            String juli = BaiduLocUtils.getDistanceBetweenPoints(currentLon, currentLat, item.getLon(), item.getLat());
            if (Utils.isEmpty(juli)) {
                viewHolder.tv_distance.setVisibility(View.GONE);
            } else {
                viewHolder.tv_distance.setVisibility(View.VISIBLE);
                viewHolder.tv_distance.setText(juli);
            }
            SimpleUtils.glideLoadViewDp(item.getThumb(),viewHolder.iv_thumb,64,64);
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        TextView tv_point;
        TextView tv_price;
        TextView tv_tags;
        TextView tv_distance;
        ImageView iv_thumb;
        ImageView iv_fan_hint;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
