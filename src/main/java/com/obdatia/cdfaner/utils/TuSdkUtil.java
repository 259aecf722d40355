package com.obdatia.cdfaner.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.obdatia.cdfaner.fragment.EditAndCutComponent;
import com.obdatia.cdfaner.fragment.FilterCameraComponent;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * TuSdk camera, album and crop: the pictures come back through OnPictureCallback (a cropped
 * bitmap) or OnPictureListCallback (picture files).
 */
public class TuSdkUtil {

    private static final String APP_KEY = "YOUR_TUSDK_APP_KEY";

    public static void TuSdkInit(Context context) {
        TuSdk.init(context.getApplicationContext(), APP_KEY);
    }

    /**
     * The camera's filters come with the SDK; it is set up here when that has not happened yet.
     */
    public static void checkFilterManager(Context context) {
        if (!TuSdk.isInited()) {
            TuSdkInit(context);
        }
    }

    public static void showCameraComponent(Activity activity, OnPictureListCallback callback) {
        new FilterCameraComponent().openCamera(activity, callback);
    }

    public static void showFilterCameraComponent(Activity activity, OnPictureListCallback callback) {
        new FilterCameraComponent().openFilterCamera(activity, callback);
    }

    /**
     * Front camera, then the shot cropped square.
     */
    public static void showCameraCutComponent(Activity activity, OnPictureCallback callback) {
        new FilterCameraComponent().openCameraCut(activity, callback);
    }

    /**
     * A picture of the album, cropped square.
     */
    public static void showAlbumCutComponent(Activity activity, OnPictureCallback callback) {
        new EditAndCutComponent().openAlbumCut(activity, callback);
    }

    /**
     * Up to limit pictures of the album, as files; nothing is handed back when none was picked.
     */
    public static void showAlbumMultipleComponent(Activity activity, final int limit, final OnPictureListCallback callback) {
        TuSdkGeeV1.albumMultipleCommponent(activity, new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                if (result == null || error != null || result.imageSqlInfos == null || limit < 1) {
                    return;
                }
                List<String> list = new ArrayList<>();
                for (File file : result.imageSqlInfos) {
                    list.add(file.getAbsolutePath());
                }
                callback.onCallbackSuccess(list);
            }
        }, limit).showComponent();
    }

    public interface OnPictureCallback {
        void onCallbackSuccess(Bitmap bitmap);
    }

    public interface OnPictureListCallback {
        void onCallbackSuccess(List<String> pictureList);
    }
}
