package com.pritaren.commonjar.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage; a folder name is relative to the storage root
 * (e.g. "cdfaner/ImageCache").
 */
public class InitUtil {

    public static File createImageCacheFolder(Context context, String folderName) {
        return createFolder(context, folderName);
    }

    public static File createAdFolder(Context context, String folderName) {
        return createFolder(context, folderName);
    }

    /**
     * @return the path of the folder, created when missing
     */
    public static String getImageCachePath(Context context, String folderName) {
        return createFolder(context, folderName).getAbsolutePath();
    }

    private static File createFolder(Context context, String folderName) {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        File folder = new File(root, folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }
}
