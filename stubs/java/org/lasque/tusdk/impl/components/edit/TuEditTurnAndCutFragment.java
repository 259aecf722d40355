// Stand-in for TuSdk's TuEditTurnAndCutFragment, the crop screen: once presented it crops the centre of the picture
// to the cut size's shape, scales it to the cut size and hands the bitmap to the delegate.
package org.lasque.tusdk.impl.components.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.impl.activity.TuFragment;

import java.io.File;

public class TuEditTurnAndCutFragment extends TuFragment {
    public interface TuEditTurnAndCutFragmentDelegate {
        void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result);

        boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment, TuSdkResult result);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }

    private final TuSdkSize cutSize;
    private final boolean autoRemoveTemp;
    private final boolean showResultPreview;
    private TuEditTurnAndCutFragmentDelegate delegate;
    private File imageFile;
    private File tempFile;

    TuEditTurnAndCutFragment(TuSdkSize cutSize, boolean autoRemoveTemp, boolean showResultPreview) {
        this.cutSize = cutSize;
        this.autoRemoveTemp = autoRemoveTemp;
        this.showResultPreview = showResultPreview;
    }

    public void setDelegate(TuEditTurnAndCutFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    /** An album picture: never removed. */
    public void setImageSqlInfo(File imageSqlInfo) {
        imageFile = imageSqlInfo;
    }

    /** A temp file (a camera shot): removed after cropping if the option says so. */
    public void setTempFilePath(File file) {
        imageFile = file;
        tempFile = file;
    }

    public boolean isShowResultPreview() {
        return showResultPreview;
    }

    @Override
    protected void onPresented(Activity activity) {
        Bitmap source = imageFile == null ? null : BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (source == null) {
            delegate.onComponentError(this, null, new Error("no picture to crop: " + imageFile));
            return;
        }
        TuSdkResult result = new TuSdkResult();
        result.image = crop(source);
        if (autoRemoveTemp && tempFile != null) {
            tempFile.delete();
        }
        if (!delegate.onTuEditTurnAndCutFragmentEditedAsync(this, result)) {
            delegate.onTuEditTurnAndCutFragmentEdited(this, result);
        }
    }

    private Bitmap crop(Bitmap source) {
        if (cutSize == null || cutSize.width <= 0 || cutSize.height <= 0) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        // the largest centred part of the picture with the cut size's shape
        if ((long) w * cutSize.height > (long) h * cutSize.width) {
            w = (int) ((long) h * cutSize.width / cutSize.height);
        } else {
            h = (int) ((long) w * cutSize.height / cutSize.width);
        }
        Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, Math.max(w, 1), Math.max(h, 1));
        return Bitmap.createScaledBitmap(part, cutSize.width, cutSize.height, true);
    }
}
