/*
 * Shows collected circle posts as rows with a thumbnail and title, and lets the screen switch them
 * into a delete-selection mode. showEditUI sets the mode and empties the selection. Each bind then
 * shows or hides the per-row toggle from that mode and restores its checked state from list_del.
 * Taps on the toggle, or on the row while editing, add or remove the row's id. getListDelIds turns
 * the collected ids into the string handed back to the caller.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.MycollectFanerCircleVo;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

/**
 * Collected circle posts, in the rows of the collected-content list and with its edit mode: in
 * edit mode a toggle per row collects ids for deletion in list_del.
 */
public class MycollectFanerCircleAdapter extends SimpleRecyclerAdapter<MycollectFanerCircleVo.MycollectFanerCircleItem> {

    /**
     * Any value other than 0 counts as edit mode, both when binding and in the row click.
     */
    private int status_edit = 0; //0:非编辑  1:编辑，显示删除按钮
    /**
     * Holds ids as strings, not positions, so a selection survives rebinding and reordering;
     * showEditUI clears it.
     */
    public HashSet<String> list_del = new HashSet<>();

    public MycollectFanerCircleAdapter(BaseActivity activity, List<MycollectFanerCircleVo.MycollectFanerCircleItem> data) {
        // Passing R.id.class lets the base class fill ViewHolder1's fields by matching their names
        // to view ids.
        super(activity, R.id.class, data, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_mycollect_content});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, MycollectFanerCircleVo.MycollectFanerCircleItem item, int position) {
        if (holder instanceof ViewHolder1) {
            showViewHolder1((ViewHolder1) holder, item);
        }
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    private void showViewHolder1(final ViewHolder1 holder, final MycollectFanerCircleVo.MycollectFanerCircleItem vo) {
        SimpleUtils.glideLoadViewDp(vo.thumb, holder.iv_thumb, 96, 64);
        holder.tv_title.setText(vo.title);
        // A collected post has no counters.
        holder.iv_left.setVisibility(View.GONE);
        holder.tv_left.setText("");
        holder.iv_right.setVisibility(View.GONE);
        holder.tv_right.setText("");

        // The id becomes a string so set entries match the string elements that getListDelIds
        // writes into the JSON array.
        final String id = String.valueOf(vo.id);
        if (status_edit == 0) {
            holder.cb_del.setVisibility(View.GONE);
        } else {
            holder.cb_del.setVisibility(View.VISIBLE);
            // Holders are recycled, so the checked state is set from list_del on every bind;
            // otherwise a toggle would keep the previous row's state.
            holder.cb_del.setChecked(list_del.contains(id));
        }
        holder.cb_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle has already flipped when this runs, so isChecked is the new state the
                // user just chose.
                if (holder.cb_del.isChecked()) {
                    list_del.add(id);
                } else {
                    list_del.remove(id);
                }
            }
        });
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status_edit == 0) {
                    SimpleRouterUtils.openUrl(activity, vo.link);
                } else {
                    // performClick flips the toggle and runs its listener, so a row tap in edit
                    // mode selects or deselects exactly as a toggle tap does.
                    holder.cb_del.performClick();
                }
            }
        });
    }

    /**
     * "" when nothing is selected, else a JSON array of the ids, e.g. ["12","7"].
     */
    public String getListDelIds() {
        return list_del.size() == 0 ? "" : new JSONArray(list_del).toString();
    }

    /**
     * Clears the selection; refresh redraws the rows at once.
     */
    public void showEditUI(int status, boolean refresh) {
        // Clearing first means entering or leaving edit mode starts with nothing selected; without
        // refresh, the rows keep their old look until they are next bound.
        list_del.clear();
        status_edit = status;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        ImageView iv_thumb;
        TextView tv_title;
        ImageView iv_left;
        TextView tv_left;
        ImageView iv_right;
        TextView tv_right;
        ToggleButton cb_del;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
