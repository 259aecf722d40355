/*
 * Shows welfare entries in one row layout, each as a 96x64 dp thumbnail, a title, a view count and
 * an end date. bindData only checks the holder type and hands the row to showViewHolder1, which
 * reads the Welfare fields directly.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.WelfareVo;

import java.util.List;

public class WelfareAdapter extends SimpleRecyclerAdapter<WelfareVo.Welfare> {
    public WelfareAdapter(BaseActivity activity, List<WelfareVo.Welfare> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_welfare});
    }

    @Override
    public int getListItemViewType(int position) {
        // Always 0, since the super call registers exactly one holder class and one layout.
        return 0;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, WelfareVo.Welfare item, int position) {
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            showViewHolder1(holder1, item, position);
        }
    }


    private void showViewHolder1(ViewHolder1 holder, WelfareVo.Welfare vo, int position) {
        SimpleUtils.glideLoadViewDp(vo.thumb, holder.iv_thumb, 96, 64);
        holder.tv_title.setText(vo.title);
        // iv_right is made visible on every bind, whatever the entry.
        holder.iv_right.setVisibility(View.VISIBLE);
        // Adding "" turns views and end_date into text, so setText never reads them as resource
        // ids.
        holder.tv_right.setText(vo.views + "");
        holder.tv_end.setText(vo.end_date + "");
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {

        ImageView iv_thumb;
        TextView tv_title;
        TextView tv_right;
        TextView tv_end;
        ImageView iv_right;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
