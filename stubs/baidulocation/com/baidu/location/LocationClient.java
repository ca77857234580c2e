// Stand-in for the Baidu Location SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 定位客户端。替身不读取设备位置：start（或已启动时 requestLocation）后在主线程把一个网络定位结果
 * 发给已登记的监听。位置取自 Java 系统属性 stub.location.lat、stub.location.lng 和
 * stub.location.address（兴趣点名称），地址取自 stub.location.country、stub.location.province、
 * stub.location.city、stub.location.district；默认是杭州市上城区的一个点。
 */
public class LocationClient {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<BDAbstractLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted = false;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        _report();
    }

    public void stop() {
        mStarted = false;
    }

    /**
     * 已启动时再定位一次
     */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        _report();
        return 0;
    }

    private void _report() {
        final BDLocation location = _makeLocation();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                // 监听可能在回调里注销自己
                for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation _makeLocation() {
        BDLocation location = new BDLocation();
        // Every result is a network fix. The coordinate type, the GPS flag and the scan span are
        // ignored, so each start or requestLocation gives exactly one report with the same
        // numbers, whatever coordinate system was asked for, and no report repeats.
        location.locType = BDLocation.TypeNetWorkLocation;
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        location.latitude = _doubleProperty("stub.location.lat", 30.247794);
        location.longitude = _doubleProperty("stub.location.lng", 120.217985);
        if (mOption.isNeedAddress) {
            location.country = System.getProperty("stub.location.country", "中国");
            location.province = System.getProperty("stub.location.province", "浙江省");
            location.city = System.getProperty("stub.location.city", "杭州市");
            location.district = System.getProperty("stub.location.district", "上城区");
        }
        if (mOption.isNeedPoiList) {
            String address = System.getProperty("stub.location.address", "钱江新城");
            location.poiList = Collections.singletonList(new Poi(address));
        }
        return location;
    }

    private static double _doubleProperty(String name, double defaultValue) {
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
