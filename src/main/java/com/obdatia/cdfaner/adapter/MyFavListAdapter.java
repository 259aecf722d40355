/*
 * Binds favourited items into one row layout, with a picture, title, location or distance, view
 * count and category badge. A year-and-month header appears only on the first row of each run of
 * items with the same add_ym. showYearMonth decides this by comparing each row with the row before
 * it, so items from one month must sit next to each other. All rows share one LayoutParams and one
 * locUtils, both created in the constructor.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.FavVo;

import java.util.List;

public class MyFavListAdapter extends SimpleRecyclerAdapter<FavVo> {

    /**
     * Shared by every row's picture: full width and half the screen width tall, e.g. 1080 px gives
     * 540 px.
     */
    private LinearLayout.LayoutParams params;
    private BaiduLocUtils locUtils;

    public MyFavListAdapter(BaseActivity activity, List<FavVo> data) {
        super(activity, R.id.class, data,
                new Class[]{ViewHolder.class},
                new int[]{R.layout.item_fav});

        locUtils = new BaiduLocUtils(activity);

        int screenWidth = AppUtils.getWidth(activity);

        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                screenWidth * 1 / 2);
    }


    @Override
    public int getListItemViewType(int position) {
        // There is only one layout, so every position uses type 0.
        return 0;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, FavVo item, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.pic_iv.setLayoutParams(params);
            SimpleUtils.glideLoadView(item.getThumb(), viewHolder.pic_iv);
            viewHolder.title_tv.setText(item.getTitle());
            // Same rule as the article list: there must be a district, or both longitude and
            // latitude; otherwise the location view is hidden.
            if (!Utils.isEmpty(item.getDistrict()) || (!Utils.isEmpty(item.getLon()) && !Utils.isEmpty(item.getLat()))) {
                locUtils.setLocationDistance(item.getLon(), item.getLat(), item.getDistrict(), viewHolder.loc_tv);
            } else {
                viewHolder.loc_tv.setVisibility(View.GONE);
            }
            // String.valueOf makes sure the count is shown as text.
            viewHolder.views_tv.setText(String.valueOf(item.getViews()));
            setCateBackGround(viewHolder.fav_cate_tv, item);
            showYearMonth(viewHolder.fav_time_tv, position);
        }
    }

    private void setCateBackGround(TextView textView, FavVo favVo) {
        textView.setText(favVo.getCate_name());
        // Colors 1, 2 and 3 pick the food, life and activity badges; any other value leaves
        // whatever background the recycled view already had.
        switch (favVo.getColor()) {
            case 1:
                textView.setBackgroundResource(R.drawable.icon_fav_cate_food);
                break;
            case 2:
                textView.setBackgroundResource(R.drawable.icon_fav_cate_life);
                break;
            case 3:
                textView.setBackgroundResource(R.drawable.icon_fav_cate_act);
                break;
            default:
                break;
        }
    }

    private void showYearMonth(TextView textView, int position) throws RuntimeException {
        final FavVo favVo = getItem(position);
        if (favVo != null) {
            // add_ym is split on "-" and its first two parts are joined with "."; a value with no
            // "-" leaves one part, so time[1] throws ArrayIndexOutOfBoundsException.
            String[] time = favVo.getAdd_ym().split("-");
            textView.setText(time[0] + "." + time[1]);
            // The first row always shows its header. A later row shows it only when its add_ym
            // differs from the previous item's; a null previous item leaves it hidden.
            if (position == 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
                FavVo preFavVo = getItem(position - 1);
                if (preFavVo != null) {
                    if (!preFavVo.getAdd_ym().equals(favVo.getAdd_ym())) {
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        TextView fav_time_tv;
        TextView fav_cate_tv;
        ImageView pic_iv;

        TextView title_tv;
        TextView loc_tv;
        TextView views_tv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
