// Stand-in for GalleryFinal, an album and camera device: hands back pictures of the picture folder
// (standin.PictureFolder) on the main thread; the camera hands back a copy of the first one as a new photo.
package cn.finalteam.galleryfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import standin.PictureFolder;

public class GalleryFinal {
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;

    public static void init(CoreConfig config) {
        coreConfig = config;
        if (config.pauseOnScrollListener != null) {
            config.pauseOnScrollListener.setActivity(config.activity);
        }
    }

    /**
     * No picking screen opens in this stub: both gallery calls hand folder pictures to the
     * callback with no user choice, whereas GalleryFinal lets the user pick.
     */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliver(requestCode, PictureFolder.pictures(1), callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliver(requestCode, PictureFolder.pictures(config.mutiSelectMaxSize), callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        List<File> photos = new ArrayList<>();
        try {
            File shot = PictureFolder.capture(new File(coreConfig.activity.getCacheDir(), "galleryfinal"));
            if (shot != null) {
                photos.add(shot);
            }
        } catch (IOException e) {
            // no photo
        }
        deliver(requestCode, photos, callback);
    }

    private static void deliver(final int requestCode, final List<File> files, final OnHanlderResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (files.isEmpty()) {
                    callback.onHanlderFailure(requestCode, "no picture");
                    return;
                }
                List<PhotoInfo> photos = new ArrayList<>();
                for (File f : files) {
                    photos.add(new PhotoInfo(f.getAbsolutePath()));
                }
                callback.onHanlderSuccess(requestCode, photos);
            }
        });
    }
}
