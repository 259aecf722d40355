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
 * The keywords suggested while typing a search. Tapping one saves it to the search history and
 * opens its results.
 */
public class SearchAdapter extends SimpleRecyclerAdapter<String> {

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
                    SearchFragment.saveSearchHistory(activity, item);
                    activity.skip(SearchResultActivity.class, item);
                }
            });
        }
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
