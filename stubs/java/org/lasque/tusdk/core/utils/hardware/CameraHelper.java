// Stand-in for TuSdk's CameraHelper: the stand-in camera works only while the picture folder (standin.PictureFolder) has a picture.
package org.lasque.tusdk.core.utils.hardware;

import android.content.Context;
import android.widget.Toast;

import standin.PictureFolder;

public class CameraHelper {
    /** true (after telling the user) when there is no camera. */
    public static boolean showAlertIfNotSupportCamera(Context context) {
        if (PictureFolder.pictures(1).isEmpty()) {
            Toast.makeText(context, "No camera", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
