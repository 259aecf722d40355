// Stand-in for TuSdk's TuSdkResult: what a camera, album or crop screen hands back.
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

public class TuSdkResult {
    /** The cropped picture. */
    public Bitmap image;
    /** The picture the camera took (a temp file). */
    public File imageFile;
    /** The picture picked from the album. */
    public File imageSqlInfo;
    /** The pictures picked from the album at once. */
    public List<File> imageSqlInfos;
}
