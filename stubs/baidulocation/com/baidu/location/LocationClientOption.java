// Stand-in for the Baidu Location SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.location;

/**
 * 定位参数。
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan = 0;
    boolean isNeedAddress = false;
    boolean isNeedPoiList = false;
    boolean openGps = false;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    /** 坐标系，例如 bd09ll */
    public void setCoorType(String type) {
        coorType = type;
    }

    /** 连续定位的间隔（毫秒），0 表示每次 start 只定位一次 */
    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        isNeedPoiList = need;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }
}
