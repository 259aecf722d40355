/*
 * Lists point records as striped rows. Each row shows a category name, a time, and a signed,
 * coloured change of its rice value.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.vo.MyFantuanVo;

import java.util.List;

public class MyfantuanPointAdapter extends SimpleRecyclerAdapter<MyFantuanVo.MyFantuanItemVo> {

    public MyfantuanPointAdapter(BaseActivity activity, List<MyFantuanVo.MyFantuanItemVo> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_myfantuan_point});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, MyFantuanVo.MyFantuanItemVo item, int position) {
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            showViewHolder1(holder1, item, position);
        }
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    private void showViewHolder1(final ViewHolder1 holder, final MyFantuanVo.MyFantuanItemVo item, int position) {
        // Even positions get a white background and odd ones light grey, so position 0 is white, 1
        // grey and 2 white. The colour is set on each bind because rows are reused.
        if (position % 2 == 0) {
            holder.rl_item.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.rl_item.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }

        holder.tv_title.setText(item.getCategory_name());
        // Appending "000" scales the numeric string by 1000 before it is formatted with
        // Utils.formatTime's default pattern.
        holder.tv_time.setText(Utils.formatTime(item.getCreate_time() + "000"));

        //1增加，其他减少
        if ("1".equals(item.getAction())) {
            // Only action "1" shows green with a plus sign. Any other action, including null,
            // shows orange with a minus sign, so rice 30 becomes -30. The sign comes from the
            // action alone, not from the rice value.
            holder.tv_fantuan_num.setTextColor(Color.parseColor("#2ccfab"));
            holder.tv_fantuan_num.setText("+" + item.getRice());
        } else {
            holder.tv_fantuan_num.setTextColor(Color.parseColor("#f06c40"));
            holder.tv_fantuan_num.setText("-" + item.getRice());
        }

    }


    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        TextView tv_title;
        TextView tv_fantuan_num;
        TextView tv_time;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
