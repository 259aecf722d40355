package com.obdatia.cdfaner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The app's in-memory bitmap cache for Volley's ImageLoader: one shared instance, holding up to
 * an eighth of the heap, least recently used bitmaps dropped first.
 */
public class BFImageCache implements ImageLoader.ImageCache {
    private static final BFImageCache INSTANCE = new BFImageCache();
    private LruCache<String, Bitmap> cache;

    public static BFImageCache getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the cache on the first call; later calls keep it.
     */
    public synchronized void initilize(Context context) {
        if (cache != null) return;
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache == null ? null : cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (cache != null) cache.put(url, bitmap);
    }
}
