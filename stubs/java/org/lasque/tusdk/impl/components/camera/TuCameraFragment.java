// Stand-in for TuSdk's TuCameraFragment, a camera device: once presented it takes a picture, a copy of the first
// file of the picture folder (standin.PictureFolder) saved as a temp file, and hands it to the delegate.
package org.lasque.tusdk.impl.components.camera;

import android.app.Activity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

import java.io.File;
import java.io.IOException;

import standin.PictureFolder;

public class TuCameraFragment extends TuFragment {
    public interface TuCameraFragmentDelegate {
        void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);

        boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result);

        void onTuAlbumDemand(TuCameraFragment fragment);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }

    private TuCameraFragmentDelegate delegate;

    public static int getLayoutId() {
        return 0;
    }

    public void setDelegate(TuCameraFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onPresented(Activity activity) {
        File shot;
        try {
            shot = PictureFolder.capture(new File(activity.getCacheDir(), "tusdk_temp"));
        } catch (IOException e) {
            shot = null;
        }
        if (shot == null) {
            delegate.onComponentError(this, null, new Error("the camera took no picture"));
            return;
        }
        TuSdkResult result = new TuSdkResult();
        result.imageFile = shot;
        if (!delegate.onTuCameraFragmentCapturedAsync(this, result)) {
            delegate.onTuCameraFragmentCaptured(this, result);
        }
    }
}
