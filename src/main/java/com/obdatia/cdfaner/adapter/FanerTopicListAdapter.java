/*
 * Shows each topic as its title wrapped in # marks, using one layout and view type 0 for every
 * row.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.vo.TopicVo;

import java.util.List;

public class FanerTopicListAdapter extends SimpleRecyclerAdapter<TopicVo.TopicInfo> {

    public FanerTopicListAdapter(BaseActivity activity, List<TopicVo.TopicInfo> datas) {
        super(activity, R.id.class, datas, new Class[]{ViewHolder.class}, new int[]{R.layout.item_faner_topic});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, TopicVo.TopicInfo item, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A title of "food" gives "#food#". A null title gives "#null#" through string
        // concatenation.
        viewHolder.title_tv.setText("#"+item.title+"#");
    }


    @Override
    public int getListItemViewType(int position) {
        // Always 0, which matches the single holder class and layout passed to the base adapter.
        return 0;
    }


    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
