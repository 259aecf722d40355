/*
 * Lists saved content items and offers an edit mode for picking items to delete. status_edit
 * decides whether a row tap opens the item's link or toggles that row's checkbox. list_del holds
 * the picked item ids across binds. Callers switch modes through showEditUI, which drops the
 * current picks each time, and read the picks through getListDelIds as a JSON array string.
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
import com.obdatia.cdfaner.vo.FavVo;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

public class MycollectContentAdapter extends SimpleRecyclerAdapter<FavVo> {

    private int status_edit = 0; //0:非编辑  1:编辑，显示删除按钮
    /**
     * This set is public and shared with callers. Ids are strings, so adding a duplicate has no
     * effect.
     */
    public HashSet<String> list_del = new HashSet<>();


    public MycollectContentAdapter(BaseActivity activity, List<FavVo> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_mycollect_content});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, FavVo item, int position) {
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            showViewHolder1(holder1, item, position);
        }
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }


    private void showViewHolder1(final ViewHolder1 holder, final FavVo vo, int position) {
        SimpleUtils.glideLoadViewDp(vo.getThumb(), holder.iv_thumb, 96, 64);
        holder.tv_title.setText(vo.getTitle());

        // Only the left icon and the view count are shown. The right slot is hidden and blanked on
        // each bind.
        holder.iv_right.setVisibility(View.GONE);
        holder.iv_left.setVisibility(View.VISIBLE);
        holder.tv_left.setText("" + vo.getViews());
        holder.tv_right.setText("");

        initCbDel(holder, vo, position);

        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status_edit == 0) {
                    SimpleRouterUtils.openUrl(activity, vo.getLink());
                } else {
                    // performClick flips the toggle and runs its click listener, so tapping the
                    // row keeps list_del in step with the box.
                    holder.cb_del.performClick();//模拟手动点击
                }
            }
        });
    }


    private void initCbDel(final ViewHolder1 holder, final FavVo vo, int position) {
        if (status_edit == 0) {
            holder.cb_del.setVisibility(View.GONE);
        } else {
            holder.cb_del.setVisibility(View.VISIBLE);

            // The checked state is reset from list_del on each bind because holders are reused.
            // Without this, a box ticked for one item would appear ticked on another.
            if (list_del.contains(vo.getId())) {
                holder.cb_del.setChecked(true);
            } else {
                holder.cb_del.setChecked(false);
            }
        }
        holder.cb_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.cb_del.isChecked()) {
                    list_del.add(vo.getId());
                } else {
                    list_del.remove(vo.getId());
                }
            }
        });
    }


    public String getListDelIds() {
        // Returns an empty string when nothing is picked. Otherwise it returns the ids in set
        // iteration order, not list order, for example ["12","7"].
        return list_del == null || list_del.size() == 0 ? "" : new JSONArray(list_del).toString();
    }

    public void showEditUI(int status, boolean refresh) {
        // Picks are cleared on every call, whether entering or leaving edit mode. With refresh
        // false, the visible rows keep their old checkbox state until the caller refreshes them.
        list_del.clear();
        status_edit = status;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {

        RelativeLayout rl_item;//item点击打开link
        ImageView iv_thumb;//缩略图
        TextView tv_title;//标题
        ImageView iv_left;//浏览量、点赞、评论图标
        TextView tv_left;//浏览量、点赞量。。。
        ImageView iv_right;//第三条
        TextView tv_right;
        ToggleButton cb_del;//用于显示删除

        public ViewHolder1(View itemView) {
            super(itemView);


        }
    }

}
