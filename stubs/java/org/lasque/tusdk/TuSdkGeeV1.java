// Stand-in for TuSdk's TuSdkGeeV1: the entry that builds TuSdk components.
package org.lasque.tusdk;

import android.app.Activity;

import org.lasque.tusdk.impl.components.TuAlbumComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class TuSdkGeeV1 {
    public static TuAlbumComponent albumCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuAlbumComponent(delegate, 1);
    }

    public static TuAlbumComponent albumMultipleCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate, int maxSelectionNumber) {
        return new TuAlbumComponent(delegate, maxSelectionNumber);
    }
}
