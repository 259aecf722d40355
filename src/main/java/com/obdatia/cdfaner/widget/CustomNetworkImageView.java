package com.obdatia.cdfaner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView that can also show a bitmap from the device (setLocalImageBitmap);
 * a local bitmap stays in place when the view is laid out, and setting a URL replaces it.
 */
public class CustomNetworkImageView extends NetworkImageView {
    private Bitmap localBitmap;

    public CustomNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocalImageBitmap(Bitmap bitmap) {
        localBitmap = bitmap;
        if (bitmap != null) setImageBitmap(bitmap);
    }

    @Override
    public void setImageUrl(String url, com.android.volley.toolbox.ImageLoader imageLoader) {
        localBitmap = null;
        super.setImageUrl(url, imageLoader);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (localBitmap != null) setImageBitmap(localBitmap);
    }
}
