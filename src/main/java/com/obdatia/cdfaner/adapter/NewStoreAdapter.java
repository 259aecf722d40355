/*
 * Binds StoreVo items to two row kinds: store rows (item_store, ViewHolder1) and full-width banner
 * rows (item_month_header, ViewHolder2), and each item's showType decides which one it gets.
 * bindData dispatches on the holder class. Store rows get a thumbnail, name, star text, per-person
 * price, distance, member marker, tags and coupons. Banner rows get an image sized to the screen
 * width. The current latitude and longitude are read once from shared preferences in the
 * constructor, so every distance this adapter shows uses the location that was saved before it was
 * created.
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
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.StoreVo;

import java.util.List;

public class NewStoreAdapter extends SimpleRecyclerAdapter<StoreVo> {
    /**
     * Current latitude, loaded in the constructor and not changed afterwards in this class.
     */
    private String currentLat = "";
    private String currentLon = "";

    public NewStoreAdapter(BaseActivity activity, List<StoreVo> list) {
        // Holder classes and layouts are listed in the same order: the store row first, the banner
        // second.
        super(activity, R.id.class, list, new Class[]{ViewHolder1.class,ViewHolder2.class}, new int[]{R.layout.item_store,R.layout.item_month_header});
        // Reads the latitude and longitude stored under these keys in the cdfaner_sp preferences,
        // replacing the empty defaults.
        SpUtil sp = new SpUtil(activity, "cdfaner_sp");
        currentLat = sp.getStringValue("cdfaner_location_baidu_latitude");
        currentLon = sp.getStringValue("cdfaner_location_baidu_longitude");
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, StoreVo item, int position) {
        if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            showViewHolder1(holder1, item, position);
        } else if(holder instanceof  ViewHolder2){
            ViewHolder2 holder2 =(ViewHolder2) holder;
            showViewHolder2(holder2,item,position);
        }
    }

    @Override
    public int getListItemViewType(int position) {
        // The view type comes straight from the item's showType, so each StoreVo itself decides
        // whether it renders as a store row or a banner.
        StoreVo vo = getItem(position);
        return vo.getShowType();
    }

    private void showViewHolder1(ViewHolder1 holder, final StoreVo vo, int position) {
        // Thumbnail is loaded at 80x80 dp.
        SimpleUtils.glideLoadViewDp(vo.getThumb(), holder.iv_thumb, 80, 80);
        holder.tv_name.setText(vo.getTitle());
        holder.tv_star.setText(vo.getStar());

        // Shown only for non-empty spending, e.g. "80" becomes "¥80/人"; otherwise hidden so a
        // recycled row does not keep an old price.
        if (!Utils.isEmpty(vo.getSpending())) {
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText("¥" + vo.getSpending() + "/人");
        } else {
            holder.tv_price.setVisibility(View.GONE);
        }

        // Longitude before latitude for both points; an empty result hides the distance view.
        String juli = BaiduLocUtils.getDistanceBetweenPoints(currentLon, currentLat, vo.getLon(), vo.getLat());

        if (Utils.isEmpty(juli)) {
            holder.tv_distance.setVisibility(View.GONE);
        } else {
            holder.tv_distance.setVisibility(View.VISIBLE);
            holder.tv_distance.setText(juli);
        }

        // A non-zero is_cdfer shows the marker; 0 hides it.
        holder.iv_fan_hint.setVisibility(vo.getIs_cdfer() != 0 ? View.VISIBLE : View.GONE);

        showTags(holder, vo, position);
        showCoupon(holder, vo, position);
    }

    /**
     * The banner spans the full screen width at a 4:1 ratio, and the same width and height are
     * passed to SimpleUtils.getImageUrl to build the image address.
     */
    private void showViewHolder2(ViewHolder2 holder,StoreVo vo,int position) {
        // This cast requires pic_iv's parent in item_month_header to be a LinearLayout; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) holder.pic_iv.getLayoutParams();
        int w = AppUtils.getWidth(activity);
        // Integer division: a 1080 px width gives a height of 270, and 1081 also gives 270 because
        // the remainder is dropped.
        params.height = w / 4;
        params.width = w;
        holder.pic_iv.setLayoutParams(params);
        SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(vo.getThumb(),w,w/4), holder.pic_iv);
    }

    /**
     * Hides the divider and coupon list when there are no coupons; otherwise rebuilds one
     * single-line, ellipsized TextView per coupon with the icon_hui icon on its left.
     */
    private void showCoupon(ViewHolder1 holder, StoreVo vo, int position) {
        if (Utils.isEmpty(vo.getCoupon())) {
            holder.v_division.setVisibility(View.GONE);
            holder.ll_coupon.setVisibility(View.GONE);
        } else {
            holder.v_division.setVisibility(View.VISIBLE);
            holder.ll_coupon.setVisibility(View.VISIBLE);
            // Needed because holders are recycled; otherwise the previous store's coupons would
            // remain in the list.
            holder.ll_coupon.removeAllViews();
            for (StoreVo.Coupon coupon : vo.getCoupon()) {
                TextView tv = new TextView(activity);
                tv.setTextColor(Color.parseColor("#7b7979"));
                tv.setTextSize(12);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setText(coupon.getTitle());

                // Bounds must be set before setCompoundDrawables, which does not draw a drawable
                // that has no bounds.
                Drawable drawable = activity.getDrawableRes(R.drawable.icon_hui);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
                tv.setCompoundDrawablePadding(10);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 10 dp above each coupon line, converted to pixels.
                lp.topMargin = AppUtils.dip2px(activity, 10);
                tv.setLayoutParams(lp);

                holder.ll_coupon.addView(tv);
            }
        }
    }

    /**
     * Rebuilds tag labels in ll_tags, each with a 10 dp right margin, or hides the row when there
     * are no tags.
     */
    private void showTags(ViewHolder1 holder, StoreVo vo, int position) {
        if (Utils.isEmpty(vo.getTags())) {
            holder.ll_tags.setVisibility(View.GONE);
        } else {
            holder.ll_tags.setVisibility(View.VISIBLE);
            // Clearing first stops tags from an earlier bound store accumulating on a recycled
            // row.
            holder.ll_tags.removeAllViews();
            for (StoreVo.Tag tag : vo.getTags()) {
                TextView tv = new TextView(activity);
                tv.setTextColor(Color.parseColor("#7b7979"));
                tv.setTextSize(12);
                tv.setText(tag.getTitle());

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = AppUtils.dip2px(activity,10);
                tv.setLayoutParams(lp);

                holder.ll_tags.addView(tv);
            }
        }
    }

    /**
     * Views of a store row; filled by showViewHolder1, showTags and showCoupon.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView iv_thumb;
        TextView tv_name,tv_star,tv_price,tv_distance;
        LinearLayout ll_tags;
        FrameLayout fl_hint1;
        FrameLayout fl_hint2;
        ImageView iv_fan_hint;
        View v_division;
        LinearLayout ll_coupon;
        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }

    /**
     * Banner row holder; showViewHolder2 resizes and loads pic_iv.
     */
    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        ImageView pic_iv;

        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
