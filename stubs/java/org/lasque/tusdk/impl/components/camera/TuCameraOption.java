// Stand-in for TuSdk's TuCameraOption: the camera screen's options. The stand-in camera has no screen, filters or
// focus, so the look-and-feel options are taken and have no effect.
package org.lasque.tusdk.impl.components.camera;

import org.lasque.tusdk.core.utils.hardware.CameraConfigs;

import java.util.List;

public class TuCameraOption {
    public boolean enableFaceDetection;

    public TuCameraFragment fragment() {
        return new TuCameraFragment();
    }

    public void setComponentClazz(Class<?> clazz) {
    }

    public void setRootViewLayoutId(int layoutId) {
    }

    public void setSaveToTemp(boolean saveToTemp) {
    }

    public void setAvPostion(CameraConfigs.CameraFacing facing) {
    }

    public void setDefaultFlashMode(CameraConfigs.CameraFlash flash) {
    }

    public void setEnableFilters(boolean enable) {
    }

    public void setShowFilterDefault(boolean show) {
    }

    public void setGroupFilterCellWidthDP(int dp) {
    }

    public void setFilterBarHeightDP(int dp) {
    }

    public void setEnableFilterConfig(boolean enable) {
    }

    public void setFilterGroup(List<String> filterGroup) {
    }

    public void setSaveLastFilter(boolean save) {
    }

    public void setAutoSelectGroupDefaultFilter(boolean auto) {
    }

    public void setEnableFiltersHistory(boolean enable) {
    }

    public void setEnableOnlineFilter(boolean enable) {
    }

    public void setDisplayFiltersSubtitles(boolean display) {
    }

    public void setFocusTouchViewId(int layoutId) {
    }

    public void setCameraViewRatio(float ratio) {
    }

    public void setEnableCaptureWithVolumeKeys(boolean enable) {
    }

    public void setAutoReleaseAfterCaptured(boolean release) {
    }

    public void setEnableLongTouchCapture(boolean enable) {
    }
}
