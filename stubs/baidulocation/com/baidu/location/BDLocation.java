// Stand-in for the Baidu Location SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.location;

import java.util.List;

/**
 * 一次定位结果。getLocType 为 TypeGpsLocation、TypeNetWorkLocation 或 TypeOffLineLocation 时定位成功。
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;

    int locType;
    String time;
    double latitude;
    double longitude;
    String country;
    String province;
    String city;
    String district;
    List<Poi> poiList;

    public int getLocType() {
        return locType;
    }

    /** 定位时间，格式 yyyy-MM-dd HH:mm:ss */
    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** 附近的兴趣点；没有要求 POI 列表时为 null */
    public List<Poi> getPoiList() {
        return poiList;
    }
}
