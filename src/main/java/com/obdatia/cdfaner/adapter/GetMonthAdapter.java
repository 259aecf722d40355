/*
 * Shows month entries as full-width image banners, one per row. The base adapter gets one holder
 * class and one layout, and getListItemViewType always answers 0 to match. bindData hands each
 * ViewHolder1 to showViewHolder1, which resizes the image and loads a thumbnail URL sized to the
 * same pixels. Both use the screen width read once in the constructor.
 */
package com.obdatia.cdfaner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.MonthListVo;

import java.util.List;

public class GetMonthAdapter extends SimpleRecyclerAdapter<MonthListVo.MonthVo> {

    private int screenWidth;

    public GetMonthAdapter(BaseActivity activity, List<MonthListVo.MonthVo> datas) {
        super(activity, R.id.class, datas, new Class[]{ViewHolder1.class}, new int[]{R.layout.item_month});
        screenWidth = AppUtils.getWidth(activity);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder h, MonthListVo.MonthVo data, int position) {

        if (h instanceof ViewHolder1) {
            ViewHolder1 holder = (ViewHolder1) h;
            showViewHolder1(holder, data, position);
        }
    }

    @Override
    public int getListItemViewType(int position) {
        // Always 0, the index of the only entry in the holder-class and layout arrays passed to
        // super.
        return 0;
    }

    private void showViewHolder1(ViewHolder1 holder, MonthListVo.MonthVo monthVo, int position) {

        ImageView pic_iv = holder.pic_iv;
        // The cast requires the image's parent in item_month to be a LinearLayout; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) pic_iv.getLayoutParams();
        // Height is a quarter of the width with integer division: a 1080-pixel screen gives a 1080
        // by 270 image, and the thumbnail below is requested at that same size.
        layoutParams1.height = screenWidth / 4;
        layoutParams1.width = screenWidth;
        pic_iv.setLayoutParams(layoutParams1);
        SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(monthVo.thumb, screenWidth, screenWidth / 4), pic_iv);
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        ImageView pic_iv;

        public ViewHolder1(View v) {
            super(v);
        }
    }

}
