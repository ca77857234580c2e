package com.garvevik.xiaoyingschedule.baidulocation;

import android.app.Application;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/**
 * 获取一次当前位置。The result reaches the listener set with setLocationListener, on the thread the
 * location SDK calls back on (callers switch to the UI thread themselves).
 */
public class LocationUtils {

    private LocationListener mLocationListener;

    public void setLocationListener(LocationListener locationListener) {
        mLocationListener = locationListener;
    }

    /**
     * 开始定位。Uses the application's LocationService when the application is a
     * LocationApplication.
     */
    public void getLocation(Application application) {
        final LocationService locationService;
        if (application instanceof LocationApplication
                && ((LocationApplication) application).locationService != null) {
            locationService = ((LocationApplication) application).locationService;
        } else {
            locationService = new LocationService(application);
        }
        locationService.registerListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // One result per request: the listener is removed and the client stopped first.
                locationService.unregisterListener(this);
                locationService.stop();
                if (mLocationListener == null) {
                    return;
                }
                if (isSuccess(location)) {
                    mLocationListener.onLocationSuccess(location);
                } else {
                    mLocationListener.onLocationFail();
                }
            }
        });
        locationService.start();
    }

    /**
     * GPS、网络和离线定位结果为成功，其余（服务端错误、网络错误、无法定位）为失败
     */
    private static boolean isSuccess(BDLocation location) {
        if (location == null) {
            return false;
        }
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation
                || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation;
    }

    /**
     * 定位结果回调
     */
    public interface LocationListener {
        void onLocationSuccess(BDLocation location);

        void onLocationFail();
    }
}
