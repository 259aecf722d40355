/*
 * Binds a list of StoreVo stores to one row layout, item_store, and every position reports view
 * type 0, so each row goes through bindData into showViewHolder1. That method fills the thumbnail,
 * name, star text, per-person spending and distance, then calls showHeadHint, showTags and
 * showCoupon, and each of these shows or hides its own part of the row. Distance is measured from
 * currentLon/currentLat, which start empty and change only through setCurrentPosition, so the
 * position must be set before rows bind, or the list refreshed afterwards, for distances to use
 * it. Tapping a row opens the store's link through SimpleRouterUtils.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.StoreVo;

import java.util.List;

public class NearbyAdapter extends SimpleRecyclerAdapter<StoreVo> {
    /**
     * Current latitude as text; empty until setCurrentPosition is called, and passed unchanged to
     * the distance calculation for every bound row.
     */
    private String currentLat = "";
    private String currentLon = "";

    public NearbyAdapter(BaseActivity activity, List<StoreVo> list) {
        // The holder class array and the layout array each hold one entry, matching the single
        // view type 0 reported by getListItemViewType.
        super(activity, R.id.class, list, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_store});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, StoreVo item, int position) {
        // Only ViewHolder1 rows are filled; any other holder is left untouched.
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            showViewHolder1(holder1, item, position);
        }
    }

    @Override
    public int getListItemViewType(int position) {
        return 0;
    }

    /**
     * vo is final because the click listener below captures it and reads its link at tap time.
     */
    private void showViewHolder1(ViewHolder1 holder, final StoreVo vo, int position) {
        showHeadHint(holder, vo, position);
        SimpleUtils.glideLoadViewDp(vo.getThumb(), holder.iv_thumb, 64, 64);
        holder.tv_name.setText(vo.getTitle());
        holder.tv_star.setText(vo.getStar());

        // The price line shows only when spending is non-empty, e.g. spending "50" renders as
        // "¥50/人" (yuan per person); otherwise it is hidden so a recycled row does not keep an
        // earlier store's price.
        if (!Utils.isEmpty(vo.getSpending())) {
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText("¥" + vo.getSpending() + "/人");
        } else {
            holder.tv_price.setVisibility(View.GONE);
        }

        // Arguments go longitude first, then latitude, for both the current position and the
        // store; an empty result hides the distance view.
        String juli = BaiduLocUtils.getDistanceBetweenPoints(currentLon, currentLat, vo.getLon(), vo.getLat());

        if (Utils.isEmpty(juli)) {
            holder.tv_distance.setVisibility(View.GONE);
        } else {
            holder.tv_distance.setVisibility(View.VISIBLE);
            holder.tv_distance.setText(juli);
        }

        // Any non-zero is_cdfer value shows the marker icon; 0 hides it.
        holder.iv_fan_hint.setVisibility(vo.getIs_cdfer() != 0 ? View.VISIBLE : View.GONE);

        showTags(holder, vo, position);
        showCoupon(holder, vo, position);

        // A new listener replaces the one left on this recycled row, so a tap opens the link of
        // the store that is bound now.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleRouterUtils.openUrl(activity, vo.getLink());
            }
        });
    }

    /**
     * tag_header_nearby picks which of the two header frames appears: 0 hides both, 1 shows only
     * fl_hint1, 2 shows only fl_hint2.
     */
    private void showHeadHint(ViewHolder1 holder, StoreVo vo, int position) {
        if (vo.getTag_header_nearby() == 0) {
            holder.fl_hint1.setVisibility(View.GONE);
            holder.fl_hint2.setVisibility(View.GONE);
        } else if (vo.getTag_header_nearby() == 1){
            holder.fl_hint1.setVisibility(View.VISIBLE);
            holder.fl_hint2.setVisibility(View.GONE);
        } else if (vo.getTag_header_nearby() == 2) {
            holder.fl_hint1.setVisibility(View.GONE);
            holder.fl_hint2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When Utils.isEmpty reports no coupons, the divider and coupon list are hidden; otherwise
     * each coupon becomes one single-line, end-ellipsized grey TextView with the icon_hui icon on
     * its left.
     */
    private void showCoupon(ViewHolder1 holder, StoreVo vo, int position) {
        if (Utils.isEmpty(vo.getCoupon())) {
            holder.v_division.setVisibility(View.GONE);
            holder.ll_coupon.setVisibility(View.GONE);
        } else {
            holder.v_division.setVisibility(View.VISIBLE);
            holder.ll_coupon.setVisibility(View.VISIBLE);
            // Holders are recycled, so without this clear the coupons of a previously bound store
            // would stay above the new ones.
            holder.ll_coupon.removeAllViews();
            for (StoreVo.Coupon coupon : vo.getCoupon()) {
                TextView tv = new TextView(activity);
                tv.setTextColor(Color.parseColor("#7b7979"));
                tv.setTextSize(12);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setText(coupon.getTitle());

                // setCompoundDrawables draws only drawables that already have bounds, so the icon
                // is first sized to its minimum width and height.
                Drawable drawable = activity.getDrawableRes(R.drawable.icon_hui);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
                tv.setCompoundDrawablePadding(10);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 8 dp gap above each coupon line, converted to pixels for the screen density.
                lp.topMargin = AppUtils.dip2px(activity, 8);
                tv.setLayoutParams(lp);

                holder.ll_coupon.addView(tv);
            }
        }
    }

    /**
     * Same clear-and-rebuild pattern as showCoupon: tag titles become grey 12sp TextViews in
     * ll_tags, each with a 10 dp right margin.
     */
    private void showTags(ViewHolder1 holder, StoreVo vo, int position) {
        if (Utils.isEmpty(vo.getTags())) {
            holder.ll_tags.setVisibility(View.GONE);
        } else {
            holder.ll_tags.setVisibility(View.VISIBLE);
            // Clearing first keeps tags from an earlier bound store from piling up on a recycled
            // row.
            holder.ll_tags.removeAllViews();
            for (StoreVo.Tag tag : vo.getTags()) {
                TextView tv = new TextView(activity);
                tv.setTextColor(Color.parseColor("#7b7979"));
                tv.setTextSize(12);
                tv.setText(tag.getTitle());

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = AppUtils.dip2px(activity, 10);
                tv.setLayoutParams(lp);

                holder.ll_tags.addView(tv);
            }
        }
    }

    /**
     * Parameter order is longitude, then latitude. Only rows bound after this call use the new
     * values; rows already on screen keep their distance until they are bound again.
     */
    public void setCurrentPosition(String lon, String lat) {
        currentLon = lon;
        currentLat = lat;
    }

    /**
     * Holds the item_store views that showViewHolder1 and its helpers write to; the constructor
     * only passes itemView to the base class.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView    iv_thumb;
        TextView     tv_name, tv_star, tv_price, tv_distance;
        LinearLayout ll_tags;
        FrameLayout fl_hint1;
        FrameLayout fl_hint2;
        ImageView    iv_fan_hint;
        View         v_division;
        LinearLayout ll_coupon;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
