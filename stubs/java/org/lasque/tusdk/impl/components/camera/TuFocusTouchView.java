// Stand-in for TuSdk's TuFocusTouchView: the camera's focus view; the stand-in camera has no layout for it.
package org.lasque.tusdk.impl.components.camera;

public class TuFocusTouchView {
    public static int getLayoutId() {
        return 0;
    }
}
