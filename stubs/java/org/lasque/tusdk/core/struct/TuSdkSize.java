// Stand-in for TuSdk's TuSdkSize: a width and height in pixels.
package org.lasque.tusdk.core.struct;

public class TuSdkSize {
    public final int width;
    public final int height;

    public TuSdkSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
