/*
 * Adapter for one list of strings, used in two modes. In history mode (flag false) rows show a
 * thumb icon and a trailing footer that clears the saved history. In suggestion mode (flag true)
 * the icon and footer are hidden, and a click also logs an analytics event and saves the term to
 * history. Any row click opens SearchResultActivity with the row text. The item count adds the
 * footer slot only when the list is non-empty.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.SearchActivity;
import com.obdatia.cdfaner.activity.search.SearchResultActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class Search2Adapter extends RecyclerView.Adapter {
    /**
     * Rows on screen; setDataList replaces it by reference, while removeAll and the clear button
     * empty it in place.
     */
    private List<String> history;
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_BOTTOM = 1;
    /**
     * false means history mode, true means suggestion mode.
     */
    private boolean flag = false;

    public static class ItemVH extends RecyclerView.ViewHolder {
        public TextView tv_record;
        public ImageView iv_thumb;
        public LinearLayout ll_item;

        public ItemVH(View itemView) {
            super(itemView);
            tv_record = (TextView) itemView.findViewById(R.id.tv_record);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    public static class BottomVH extends RecyclerView.ViewHolder {
        public TextView tv_search_history_clean;
        public LinearLayout ll_item;

        public BottomVH(View itemView) {
            super(itemView);
            tv_search_history_clean = (TextView) itemView.findViewById(R.id.tv_search_history_clean);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    private BaseActivity activity;

    public Search2Adapter(BaseActivity activity, List<String> history) {
        this.activity = activity;
        this.history = history;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only these two types, so the null holder is never returned in
        // practice.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_search, parent, false);
            holder = new ItemVH(itemView);
        } else if (viewType == TYPE_BOTTOM) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_search_history_btn, parent, false);
            holder = new BottomVH(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemVH) {
            final ItemVH itemVH = (ItemVH) holder;
            if (!flag) {
                itemVH.iv_thumb.setVisibility(View.VISIBLE);
            } else {
                itemVH.iv_thumb.setVisibility(View.GONE);
            }
            itemVH.tv_record.setText(history.get(position));
            itemVH.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only suggestion clicks are logged and added to history; history clicks are
                    // not saved again.
                    if(flag){
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", "" + history.get(position));
                        MobclickAgent.onEvent(activity, "cdfaner_click_search_associate", map);
                        SearchActivity.saveSearchHistory(activity, itemVH.tv_record.getText().toString());
                    }
                    activity.skip(SearchResultActivity.class, itemVH.tv_record.getText().toString());
                }
            });
        } else if (holder instanceof BottomVH) {
            final BottomVH bottomVH = (BottomVH) holder;
            // The clear footer shows only in history mode with at least one entry.
            if (!flag) {
                if (!Utils.isEmpty(history)) {
                    bottomVH.ll_item.setVisibility(View.VISIBLE);
                    bottomVH.tv_search_history_clean.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpUtil sp = new SpUtil(activity, "cdfaner_sp");
                            // Clearing empties the stored history string and the list in place;
                            // the count then becomes 0, so the footer disappears as well.
                            sp.setValue("cdfaner_query_search_history", "");
                            history.clear();
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    bottomVH.ll_item.setVisibility(View.GONE);
                }
            } else {
                bottomVH.ll_item.setVisibility(View.GONE);
            }
        }
    }

    public void setDataList(List<String> data, boolean flag) {
        this.flag = flag;
        // The previous list object is emptied in place before data takes its place, so any other
        // holder of that list sees it empty.
        history.clear();
        history = data;
        notifyDataSetChanged();
    }

    public void removeAll() {
        history.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Three entries give four positions, the last being the footer; an empty list gives 0, so
        // there is no footer.
        return !Utils.isEmpty(history) ? history.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The slot right after the last entry is the footer, e.g. position 3 when the list has 3
        // entries.
        return position == history.size() ? TYPE_BOTTOM : TYPE_ITEM;
    }

}
