/*
 * Lists location suggestions in a RecyclerView, giving every row the same layout and view type 0.
 * The base class receives the holder class, the layout and R.id.class. bindData then fills the
 * title and a combined place line on each row.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.vo.AskSuggestVo;

import java.util.List;

public class AskSugLocationAdapter extends SimpleRecyclerAdapter<AskSuggestVo> {

    public AskSugLocationAdapter(BaseActivity activity, List<AskSuggestVo> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder.class}, new int[]{R.layout.item_ask_suggestion_loc});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, AskSuggestVo item, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.search_title_tv.setText(item.getTitle());
        // City and district are joined with no separator, so "A" and "B" show as "AB". A null part
        // appears as the text "null".
        viewHolder.search_district_tv.setText(item.getCity() + item.getDistrict());
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }


    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView search_title_tv;
        TextView search_district_tv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
