// Stand-in for Baidu location's LocationClientOption: what a LocationClient is asked for.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
    }

    /** The stand-in reports coordinates as given by its setting, in any coordinate type. */
    public void setCoorType(String coorType) {
    }

    /** 0: one fix per start, the only mode the stand-in has. */
    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
