package com.obdatia.cdfaner.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes pictures small enough to upload (at most 1280 px a side, JPEG quality 80) in a cache
 * folder of their own, and blurs bitmaps.
 */
public class ImageCompressUtils {

    private static final int MAX_SIDE = 1280;

    private final File cacheDir;

    private ImageCompressUtils(Context context) {
        cacheDir = new File(context.getCacheDir(), "compress");
    }

    public static ImageCompressUtils from(Context context) {
        return new ImageCompressUtils(context);
    }

    /**
     * @return the compressed copy of the picture at path, or the picture itself when it cannot be
     * read or written
     */
    public File compressImage(String path) {
        File source = new File(path);
        Bitmap bitmap = CropFileUtils.getBitmap(null, path, MAX_SIDE);
        if (bitmap == null) {
            return source;
        }
        cacheDir.mkdirs();
        File out = new File(cacheDir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try {
            FileOutputStream os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            os.close();
            return out;
        } catch (IOException e) {
            return source;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Deletes the compressed copies.
     */
    public void delCacheFile() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * A copy of bitmap, each pixel the mean of the square of the given radius around it.
     */
    public static Bitmap blur(Bitmap bitmap, float radius) {
        int r = Math.max(1, Math.round(radius));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -r; dx <= r; dx++) {
                        int p = src[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        a += p >>> 24;
                        red += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                dst[y * w + x] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888);
    }
}
