// Stand-in for TuSdk's TuAlbumComponent, an album device: picks the first picture of the picture folder
// (standin.PictureFolder), or up to the allowed number of them in name order, or reports an error when it has none.
package org.lasque.tusdk.impl.components;

import android.os.Handler;
import android.os.Looper;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.modules.components.TuSdkComponent;

import java.io.File;
import java.util.List;

import standin.PictureFolder;

public class TuAlbumComponent extends TuSdkComponent {
    private final TuSdkComponentDelegate delegate;
    private final int max;

    public TuAlbumComponent(TuSdkComponentDelegate delegate, int max) {
        this.delegate = delegate;
        this.max = max;
    }

    @Override
    public void showComponent() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<File> pictures = PictureFolder.pictures(max);
                if (pictures.isEmpty()) {
                    delegate.onComponentFinished(null, new Error("no picture in the album"), null);
                    return;
                }
                TuSdkResult result = new TuSdkResult();
                result.imageSqlInfo = pictures.get(0);
                result.imageSqlInfos = pictures;
                delegate.onComponentFinished(result, null, null);
            }
        });
    }
}
