// Stand-in for TuSdk's CameraConfigs: camera side and flash choices.
package org.lasque.tusdk.core.utils.hardware;

public class CameraConfigs {
    public enum CameraFacing {
        Front, Back
    }

    public enum CameraFlash {
        Off
    }
}
