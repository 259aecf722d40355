/*
 * Feeds comment pictures to a list adapter, each shown in a TouchImageView. doExtra builds the
 * full url from the picture path and loads it as a bitmap with Glide. It tags the view with that
 * url first, so a bitmap that arrives after the row has been reused for another picture is
 * dropped.
 */
package com.obdatia.cdfaner.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.ListViewCommonAdapter;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.widget.BFImageCache;
import com.obdatia.cdfaner.widget.TouchImageView;

import java.util.List;

public class PicScannerAdapter extends ListViewCommonAdapter<Comment.Picture> {
    AQuery aq;

    public PicScannerAdapter(List data, BaseActivity activity) {
        super(data, activity, R.layout.item_scanner, ViewHolder.class, R.id.class);
        aq = new AQuery(activity);
        // Initializes the shared image cache singleton with this activity each time an adapter is
        // built.
        BFImageCache.getInstance().initilize(activity);
    }

    @Override
    public void doExtra(View convertView, final Comment.Picture item, int position) {
        final ViewHolder h = (ViewHolder) holder;
        final String url = SimpleUtils.getUrl(item.getPath());
        // This tag records which url the view should show now; the callback below compares against
        // it.
        h.iv_cover.setTag(url);

        // Loads through the application context, so the request follows the application lifecycle
        // rather than the activity's. The bitmap is set on the holder only if it still shows this
        // item.
        Glide.with(activity.getApplicationContext())
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        // If the view has been rebound to another picture while this load ran, the
                        // tag now holds another url and this bitmap is discarded.
                        if (url.equals(h.iv_cover.getTag())) {
                            h.iv_cover.setImageBitmap(bitmap);
                        }
                    }
                });


    }

    public static class ViewHolder {
        TouchImageView iv_cover;
    }
}
