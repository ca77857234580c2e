// Stand-in for the Baidu Map SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

/**
 * 地理编码检索。替身没有地址库：反地理编码得到的地址取自 Java 系统属性 stub.location.country、
 * stub.location.province、stub.location.city、stub.location.district 和 stub.location.address
 * （兴趣点名称），坐标就是查询的坐标；结果在主线程回调。
 */
public class GeoCoder {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener = null;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    private GeoCoder() {
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;

        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.countryName = System.getProperty("stub.location.country", "中国");
        detail.province = System.getProperty("stub.location.province", "浙江省");
        detail.city = System.getProperty("stub.location.city", "杭州市");
        detail.district = System.getProperty("stub.location.district", "上城区");
        // Street and street number are never filled in this stub, and every result holds exactly
        // one POI, named by the property.
        detail.street = "";
        detail.streetNumber = "";
        result.addressDetail = detail;

        String poiName = System.getProperty("stub.location.address", "钱江新城");
        String region = detail.province + detail.city + detail.district;
        result.address = region + poiName;
        result.sematicDescription = poiName + "附近";

        PoiInfo poi = new PoiInfo();
        poi.name = poiName;
        // the app stores a POI's address as the district (MapFragment), after the province and city of the result
        poi.address = detail.district;
        poi.city = detail.city;
        poi.location = option.location;
        // The uid is built from the query coordinates, so equal queries give equal uids rather
        // than a real place id.
        poi.uid = "stub-" + option.location.latitude + "," + option.location.longitude;
        result.poiList = Collections.singletonList(poi);
        result.error = SearchResult.ERRORNO.NO_ERROR;

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
