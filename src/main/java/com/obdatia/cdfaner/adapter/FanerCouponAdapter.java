/*
 * Binds coupon entries to one of two row layouts: a plain coupon row, or a group-buy row for items
 * that carry a pin group. getListItemViewType returns 1 when the item has a pin group and 0
 * otherwise, and bindData then branches on the holder's class. Both rows load a 96 by 64 thumbnail
 * and show the stock left, computed as amount minus sold.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.FanerCouponVo;

import java.util.List;

public class FanerCouponAdapter extends SimpleRecyclerAdapter<FanerCouponVo.ListBean> {

    public FanerCouponAdapter(BaseActivity activity, List<FanerCouponVo.ListBean> datas) {
        // The holder classes and layouts are listed in the same order as the type values from
        // getListItemViewType: index 0 is the plain coupon row and index 1 is the pin group row.
        super(activity, R.id.class, datas, new Class[]{ViewHolder.class, ViewHolderPin.class}, new int[]{R.layout.item_faner_coupon,R.layout.item_faner_pin_group});
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, FanerCouponVo.ListBean item, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            SimpleUtils.glideLoadViewDp(item.getThumb(), viewHolder.iv_thumb, 96, 64);
            viewHolder.tv_title.setText(item.getTitle());
            // Visibility is set in both branches because rows are recycled, so a hidden total from
            // an earlier item must be shown again here.
            if(!Utils.isEmpty(item.getPrice())){
                viewHolder.tv_left.setVisibility(View.VISIBLE);
                viewHolder.tv_left.setText("总价：¥" + item.getPrice());
            }else{
                viewHolder.tv_left.setVisibility(View.GONE);
            }

            // An amount of 0 hides the stock label. Otherwise, amount 10 with 3 sold shows "仅剩：7",
            // and 10 or more sold shows "已抢光".
            if(item.getAmount()==0){
                viewHolder.tv_right.setVisibility(View.GONE);
            }else{
                viewHolder.tv_right.setVisibility(View.VISIBLE);
                viewHolder.tv_right.setText(item.getAmount() - item.getSold() <= 0 ? "已抢光" : "仅剩：" + (item.getAmount() - item.getSold()));
            }

        }else{
            // Any holder that is not a ViewHolder is cast to ViewHolderPin, so a third holder type
            // would throw ClassCastException here.
            ViewHolderPin viewHolderPin = (ViewHolderPin) holder;
            SimpleUtils.glideLoadViewDp(item.getThumb(), viewHolderPin.iv_thumb, 96, 64);
            if(item.getPin_group()!=null){
                // The group size and the group price are joined with a backspace character: size 3
                // and price 19.9 give "3人成团\b¥19.9".
                viewHolderPin.tv_left.setText(item.getPin_group().getGroup_number()+"人成团\b¥"+item.getPin_group().getGroup_price());
            }
            // Unlike the plain row, there is no amount check here, so amount 0 with 0 sold gives 0
            // <= 0 and shows "已抢光".
            viewHolderPin.remain_num_tv.setText(item.getAmount() - item.getSold() <= 0 ? "已抢光" : "仅剩：" + (item.getAmount() - item.getSold()));
            viewHolderPin.tv_right.setText(SimpleUtils.getStrikeThroughSpan("原价"+item.getOld_price()));
            setPinFlag(viewHolderPin.tv_title,item.getTitle());

        }

    }


    @Override
    public int getListItemViewType(int position) {
        FanerCouponVo.ListBean item = getItem(position);
        // Type 1 is chosen only by the presence of a pin group object, whatever its contents.
        int type=0;
        if(item.getPin_group()!=null){
            type=1;
        }
        return type;
    }


    /**
     * Puts the pin_s icon in front of the title. The title gets two leading spaces, the first
     * space is replaced by the icon, and the second space stays as the gap between icon and text.
     */
    private void setPinFlag(TextView textView,String title){
        // 先设置占位图标
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append("  "+title);
        Drawable drawableLeft  = activity.getResources().getDrawable(R.drawable.pin_s);
        // Bounds are set to the drawable's intrinsic size because ImageSpan draws the drawable at
        // its bounds, which start out empty.
        drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        ImageSpan span1 = new ImageSpan(drawableLeft, ImageSpan.ALIGN_BASELINE);
        // The span covers only index 0. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // from joining the image.
        ss.setSpan(span1, 0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_title, tv_left, tv_right;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class ViewHolderPin extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_title, tv_left, tv_right,remain_num_tv;
        public ViewHolderPin(View itemView) {
            super(itemView);
        }
    }

}
