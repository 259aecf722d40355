/*
 * Shows search results of Article items as rows with title, thumbnail, view count and location.
 * Each row has one of two layouts, chosen by whether the item's link contains "food_circle", in
 * any letter case. For location text, bindData hands the coordinates and district to a
 * BaiduLocUtils instance created once per adapter.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Article;

import java.util.List;

/**
 * 搜索通用得适配器
 */
public class SearchCommonAdapter extends SimpleRecyclerAdapter<Article> {
    /**
     * Created once in the constructor and used for every row that has location data.
     */
    private BaiduLocUtils locUtils;

    public SearchCommonAdapter(BaseActivity activity, List<Article> list) {
        super(activity, R.id.class, list, new Class[]{ViewHolder.class}, new int[]{R.layout.item_common_search});
        locUtils = new BaiduLocUtils(activity);
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, Article item, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title_tv.setText(item.getTitle());
            SimpleUtils.glideLoadViewDp(item.getThumb(), viewHolder.pic_iv, 96, 64);
            // For food_circle links the title may use three lines, and the views-and-location area
            // is hidden.
            if (!Utils.isEmpty(item.getLink()) && item.getLink().toLowerCase().contains("food_circle")) {
                viewHolder.intro_tv.setVisibility(View.GONE);
                viewHolder.views_loc_ll.setVisibility(View.GONE);
                viewHolder.title_tv.setMaxLines(3);
            } else {
                // Other links get a two-line title and the views area. intro_tv is hidden in both
                // branches.
                viewHolder.title_tv.setMaxLines(2);
                viewHolder.views_loc_ll.setVisibility(View.VISIBLE);
                viewHolder.intro_tv.setVisibility(View.GONE);
                viewHolder.views_tv.setText(item.getViews());
                // Location is shown when a district is present, or when both longitude and
                // latitude are present; a longitude without a latitude counts as missing, and the
                // location view is hidden.
                if (!Utils.isEmpty(item.getDistrict()) || (!Utils.isEmpty(item.getLon()) && !Utils.isEmpty(item.getLat()))) {
                    locUtils.setLocationDistance(item.getLon(), item.getLat(), item.getDistrict(), viewHolder.loc_tv);
                } else {
                    viewHolder.loc_tv.setVisibility(View.GONE);
                }
            }
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv, intro_tv, views_tv, loc_tv;
        ImageView pic_iv;
        LinearLayout views_loc_ll;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
