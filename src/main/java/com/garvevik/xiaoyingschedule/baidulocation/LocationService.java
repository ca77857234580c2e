/*
 * Wraps a single Baidu LocationClient configured in the constructor. Callers register a listener,
 * call start, receive fixes through that listener and call stop. start and stop run under objLock
 * and check isStarted, so repeated calls do nothing. Listener registration takes no lock.
 */
package com.garvevik.xiaoyingschedule.baidulocation;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务：one LocationClient for the whole app, set for a single high-accuracy fix with
 * address and POI list in bd09ll coordinates.
 */
public class LocationService {

    /**
     * Serializes creation, start and stop of the client.
     */
    private final Object objLock = new Object();
    private LocationClient client;

    public LocationService(Context context) {
        synchronized (objLock) {
            client = new LocationClient(context);
            client.setLocOption(getDefaultLocationClientOption());
        }
    }

    /**
     * 默认定位参数
     */
    private LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode combines GPS with network positioning.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll is Baidu's latitude and longitude coordinate system, so coordinates arrive in
        // that system.
        option.setCoorType("bd09ll");
        // 0 means one fix per start.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        option.setOpenGps(true);
        return option;
    }

    /**
     * Returns false and registers nothing for a null listener, and true otherwise.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 开始定位
     */
    public void start() {
        synchronized (objLock) {
            // client is assigned in the constructor. The isStarted check skips start when the
            // client is already running.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        synchronized (objLock) {
            // Stopping a client that is not running is skipped.
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
