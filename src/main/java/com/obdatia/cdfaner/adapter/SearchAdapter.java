package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.search.SearchResultActivity;
import com.obdatia.cdfaner.fragment.SearchFragment;

import java.util.List;

/**
 * A list of search keywords; tapping one opens its results. Keywords suggested while typing are
 * also saved to the search history when tapped.
 */
public class SearchAdapter extends SimpleRecyclerAdapter<String> {
    private boolean suggestions;

    public SearchAdapter(BaseActivity activity, List<String> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_search});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, final String item, int position) {
        if (holder instanceof ViewHolder1) {
            ((ViewHolder1) holder).tv_record.setText(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (suggestions) SearchFragment.saveSearchHistory(activity, item);
                    activity.skip(SearchResultActivity.class, item);
                }
            });
        }
    }

    /**
     * Shows data in place of the current rows; suggestions tells whether they were suggested
     * while typing.
     */
    public void setDataList(List<String> data, boolean suggestions) {
        this.suggestions = suggestions;
        reload(data);
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView tv_record;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
