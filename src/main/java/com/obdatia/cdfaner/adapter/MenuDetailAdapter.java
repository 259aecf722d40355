/*
 * Binds each dish of a menu to a single-layout row showing its thumbnail, price and title. The
 * superclass is given R.id.class, the holder class and the item layout, and it calls bindData for
 * each visible row.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.MenuVo;

import java.util.List;

public class MenuDetailAdapter extends SimpleRecyclerAdapter<MenuVo.DishDetail> {
    public MenuDetailAdapter(BaseActivity activity, List<MenuVo.DishDetail> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder.class}, new int[]{R.layout.item_menu_detail});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, MenuVo.DishDetail item, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        SimpleUtils.glideLoadViewDp(item.thumb, viewHolder.iv_thumb, 90, 90);
        // The price is shown exactly as given, with the yuan sign in front. For example, 28
        // becomes ¥28. No formatting or rounding happens here.
        viewHolder.tv_price.setText("¥" + item.price);
        viewHolder.tv_title.setText(item.title);
    }

    @Override
    public int getListItemViewType(int position) {
        // Only one holder class and one layout are registered, so every position reports type 0.
        return 0;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_thumb;
        TextView tv_title;
        TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
