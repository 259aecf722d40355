/*
 * Shows an author's photo activities in a grid of three per row. Each thumbnail is loaded with
 * Glide, and a tap opens its detail screen. The cell width is worked out once in the constructor
 * from the screen width and reused for every bind.
 */
package com.obdatia.cdfaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.UltimatCommonAdapter;
import com.pritaren.commonjar.utils.AppUtils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.AuthorInfoVo;
import com.obdatia.cdfaner.widget.BFImageCache;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class AuthorPhotoAdapter extends UltimatCommonAdapter<AuthorInfoVo.PhotoAct, AuthorPhotoAdapter.ViewHolder> {
    ImageLoader loader;
    /**
     * Cell width is the screen width minus 15, split by three; for example, 1080 gives (1080 - 15)
     * / 3 = 355.
     */
    private int w = 0;

    public AuthorPhotoAdapter(BaseActivity activity, List<AuthorInfoVo.PhotoAct> data) {
        super(activity, AuthorPhotoAdapter.ViewHolder.class, R.id.class, data, R.layout.item_author_photo);
        // The shared image cache is initialised with the activity before the loader is built on
        // top of it.
        BFImageCache.getInstance().initilize(activity);
        loader = new ImageLoader(mQueue, BFImageCache.getInstance());
        w = (AppUtils.getWidth(activity) - 15) / 3;
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder h, int position) {
        if (h instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) h;
            final AuthorInfoVo.PhotoAct photo = getItem(position);
            // Height is two thirds of the width, so a 355-wide cell is 355 * 2 / 3 = 236 high.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w * 2 / 3);
            // Margins depend on the column, position % 3. Columns 1 and 2 get a left margin of 5,
            // column 0 gets 5 on both sides, and every cell gets 2 above and below.
            if(position % 3 == 1) {
                lp.leftMargin = 5;
                lp.bottomMargin = 2;
                lp.topMargin = 2;
            } else if(position % 3 == 2) {
                lp.leftMargin = 5;
                lp.bottomMargin = 2;
                lp.topMargin = 2;
            } else {
                lp.leftMargin = 5;
                lp.rightMargin = 5;
                lp.bottomMargin = 2;
                lp.topMargin = 2;
            }
            holder.ni_image.setLayoutParams(lp);

            Glide.with(activity.getApplicationContext())
                    .load(SimpleUtils.getUrl(photo.getThumb()))
                    .into(holder.ni_image);

            holder.ni_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The photo id is passed to DetailActivity as a string.
                    activity.skip(DetailActivity.class, photo.getId() + "");
                }
            });
        }
    }

    public static class ViewHolder extends UltimateRecyclerviewViewHolder {
        ImageView ni_image;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
