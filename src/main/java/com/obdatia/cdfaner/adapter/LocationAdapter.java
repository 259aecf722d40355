/*
 * Lists location search results, each showing a title and an address. Rows with a non-empty store
 * id also show a distance, and flag_tv acts as a section header. "相关店铺" appears only on row 0 when
 * that row is a store. "相关地址" appears on the first row without a store id, that is row 0 or a row
 * whose previous item has one. The headers line up with the groups when store rows come before
 * address rows.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.vo.CurrentLocVo;

import java.util.List;

public class LocationAdapter extends SimpleRecyclerAdapter<CurrentLocVo.LocationVo> {


    public LocationAdapter(BaseActivity activity, List<CurrentLocVo.LocationVo> datas) {
        super(activity, R.id.class, datas, new Class[]{ViewHolder.class}, new int[]{R.layout.item_ask_suggestion_loc});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder h, CurrentLocVo.LocationVo d, int position) {
        ViewHolder holder = (ViewHolder) h;

        holder.search_title_tv.setText(d.getTitle());
        holder.search_district_tv.setText(d.getAddress());

        if(!Utils.isEmpty(d.getStore_id())){
            holder.distance_tv.setVisibility(View.VISIBLE);
            holder.distance_tv.setText(d.getJuli());
            if (position == 0) {
                holder.flag_tv.setText("相关店铺");
                holder.flag_tv.setVisibility(View.VISIBLE);
            }else {
                // Later store rows hide the header; every branch sets flag_tv's visibility, which
                // matters because holders are recycled.
                holder.flag_tv.setVisibility(View.GONE);
            }
        }else {
            holder.distance_tv.setVisibility(View.GONE);
            if (position == 0) {
                holder.flag_tv.setText("相关地址");
                holder.flag_tv.setVisibility(View.VISIBLE);
            }else {
                // Looks at the previous item to decide whether this row starts the address group;
                // a null item hides the header.
                CurrentLocVo.LocationVo preItem = getItem(position - 1);
                if(preItem != null){
                    if (Utils.isEmpty(preItem.getStore_id())) {
                        holder.flag_tv.setVisibility(View.GONE);
                    }else {
                        holder.flag_tv.setText("相关地址");
                        holder.flag_tv.setVisibility(View.VISIBLE);
                    }
                }else {
                    holder.flag_tv.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView flag_tv, search_title_tv, search_district_tv, distance_tv;

        public ViewHolder(View v) {
            super(v);
        }
    }

}
