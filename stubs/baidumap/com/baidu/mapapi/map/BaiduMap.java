// Stand-in for the Baidu Map SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图控制器。替身不画地图：覆盖物只保存在列表里；信息窗的视图放在地图视图中央；地图状态（中心点、
 * 缩放级别）改变后，像真地图动画结束时一样在主线程通知状态监听（同一轮里的多次修改只通知一次）。
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mMapView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> mOverlays = new ArrayList<Overlay>();

    private MapStatus mMapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private int mMapType = MAP_TYPE_NORMAL;
    private InfoWindow mInfoWindow = null;
    private OnMapStatusChangeListener mOnMapStatusChangeListener = null;
    private OnMarkerClickListener mOnMarkerClickListener = null;
    private boolean mbStatusChangePending = false;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public void setMapType(int mapType) {
        // The map type is only stored and nothing reads it, so it changes nothing on screen.
        mMapType = mapType;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        mMapStatus = new MapStatus(update.target != null ? update.target : mMapStatus.target,
                update.zoom != null ? update.zoom : mMapStatus.zoom);
        if (mbStatusChangePending) {
            return;
        }
        mbStatusChangePending = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mbStatusChangePending = false;
                OnMapStatusChangeListener listener = mOnMapStatusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(mMapStatus);
                    listener.onMapStatusChange(mMapStatus);
                    listener.onMapStatusChangeFinish(mMapStatus);
                }
            }
        });
    }

    /**
     * 添加覆盖物，标注点参数得到的是 Marker
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    /**
     * 清除所有覆盖物和信息窗
     */
    public void clear() {
        mOverlays.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        if (infoWindow.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) infoWindow.view.getParent()).removeView(infoWindow.view);
        }
        // The window's position and y offset are not used, so the view stays centred however the
        // map moves.
        mMapView.addView(infoWindow.view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null) {
            mMapView.removeView(mInfoWindow.view);
            mInfoWindow = null;
        }
    }

    public Projection getProjection() {
        return new Projection(mMapView, mMapStatus);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mOnMapStatusChangeListener = listener;
    }

    /**
     * 登记标注点点击监听。替身不绘制标注点，不会产生点击。
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
