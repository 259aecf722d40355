/*
 * Lists saved stores with a thumbnail, name, rating, optional per-person spend, distance from the
 * user, a badge, tag labels, and the same edit mode for picking stores to delete. The user's
 * coordinates are read once from cdfaner_sp when the adapter is built. Every row's distance is
 * therefore measured from the location stored at that time. status_edit and list_del work as in
 * the content list: showEditUI clears the picks and sets the mode, and getListDelIds returns them
 * as a JSON array string.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.StoreVo;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

public class MycollectStoreAdapter extends SimpleRecyclerAdapter<StoreVo> {


    private SpUtil sp;
    private int status_edit = 0; //0:非编辑  1:编辑，显示删除按钮
    private String currentLat = "";
    private String currentLon = "";
    private HashSet<String> list_del = new HashSet<>();

    public MycollectStoreAdapter(BaseActivity activity, List<StoreVo> data) {
        super(activity, R.id.class, data, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_mycollect_store});
        sp = new SpUtil(activity, "cdfaner_sp");
        currentLat = sp.getStringValue("cdfaner_location_baidu_latitude");
        currentLon = sp.getStringValue("cdfaner_location_baidu_longitude");
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, StoreVo item, int position) {
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            showViewHolder1(holder1, item, position);
        }
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }


    private void showViewHolder1(final ViewHolder1 holder, final StoreVo vo, int position) {
        SimpleUtils.glideLoadViewDp(vo.getThumb(), holder.iv_thumb, 64, 64);
        holder.tv_name.setText(vo.getTitle());
        holder.tv_star.setText(vo.getStar());

        // With a spending value of "12", the label reads ¥12/人. An empty value hides the label, so
        // a recycled row shows none.
        if (!Utils.isEmpty(vo.getSpending())) {
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText("¥" + vo.getSpending() + "/人");
        } else {
            holder.tv_price.setVisibility(View.GONE);
        }

        //距离
        String juli = BaiduLocUtils.getDistanceBetweenPoints(currentLon, currentLat, vo.getLon(), vo.getLat());
        // An empty result from getDistanceBetweenPoints hides the label. Any other text is shown
        // exactly as returned.
        if (Utils.isEmpty(juli)) {
            holder.tv_distance.setVisibility(View.GONE);
        } else {
            holder.tv_distance.setVisibility(View.VISIBLE);
            holder.tv_distance.setText(juli);
        }

        // Only an is_cdfer value of 0 hides the badge. Any other value, such as 1 or 2, shows it.
        holder.iv_fan_hint.setVisibility(vo.getIs_cdfer() == 0 ? View.GONE : View.VISIBLE);

        showTags(holder, vo, position);

        showCoupon(holder, vo, position);

        initCbDel(holder, vo, position);

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the row tap clicks the toggle, which flips it and runs its
                // listener, so list_del follows.
                if (status_edit == 0) {
                    SimpleRouterUtils.openUrl(activity, vo.getLink());
                } else {
                    holder.cb_del.performClick();//模拟手动点击
                }
            }
        });
    }


    private void initCbDel(final ViewHolder1 holder, final StoreVo vo, int position) {
        // Outside edit mode only the visibility changes. The click listener is attached only in
        // edit mode.
        if (status_edit == 0) {
            holder.cb_del.setVisibility(View.GONE);
        } else {
            holder.cb_del.setVisibility(View.VISIBLE);

            // The checked state is restored from list_del on each bind because holders are reused
            // across stores.
            if (list_del.contains(vo.getId())) {
                holder.cb_del.setChecked(true);
            } else {
                holder.cb_del.setChecked(false);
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
    }

    private void showCoupon(ViewHolder1 holder, StoreVo vo, int position) {
        holder.v_division.setVisibility(View.GONE);
        holder.ll_coupon.setVisibility(View.GONE);
    }

    private void showTags(ViewHolder1 holder, StoreVo vo, int position) {
        if (Utils.isEmpty(vo.getTags())) {
            holder.ll_tags.setVisibility(View.GONE);
        } else {
            holder.ll_tags.setVisibility(View.VISIBLE);
            // Tag views are added in code, so the ones left on a recycled row must be removed
            // first, or tags would pile up.
            holder.ll_tags.removeAllViews();

            for (StoreVo.Tag tag : vo.getTags()) {
                // Each tag becomes a grey 12 sp label with a 10 dp right margin, added in list
                // order.
                TextView tv = new TextView(activity);
                tv.setTextColor(Color.parseColor("#7b7979"));
                tv.setTextSize(12);
                tv.setText(tag.getTitle());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = AppUtils.dip2px(activity, 10);
                tv.setLayoutParams(lp);

                holder.ll_tags.addView(tv);
            }
        }
    }

    public String getListDelIds() {
        // Returns "" when nothing is picked. Otherwise it returns a JSON array of the ids in set
        // order, for example ["5","9"].
        return list_del == null || list_del.size() == 0 ? "" : new JSONArray(list_del).toString();
    }

    public void showEditUI(int status, boolean refresh) {
        // Picks are dropped whenever the mode is set. Callers passing refresh false must update
        // the list themselves for the rows to change.
        list_del.clear();
        status_edit = status;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {

        LinearLayout ll_item;

        ToggleButton cb_del;
        ImageView iv_thumb;//缩略图
        TextView tv_name;//标题
        TextView tv_star;//评分
        TextView tv_price;//人均
        TextView tv_distance;//距离
        ImageView iv_fan_hint;
        LinearLayout ll_tags;
        View v_division;
        LinearLayout ll_coupon;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
