// Stand-in for the Baidu Map SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * 地理坐标与屏幕坐标的换算。地图中心在视图中心，缩放级别 z 时每像素 360/(256*2^z) 度（经纬度等比）。
 */
public final class Projection {

    private final MapView mMapView;
    private final MapStatus mStatus;

    Projection(MapView mapView, MapStatus status) {
        mMapView = mapView;
        mStatus = status;
    }

    public Point toScreenLocation(LatLng latLng) {
        double degreesPerPixel = _degreesPerPixel();
        int x = (int) Math.round(mMapView.getWidth() / 2.0 + (latLng.longitude - mStatus.target.longitude) / degreesPerPixel);
        // Latitude is mapped linearly here, not by the Mercator projection of the real map, so
        // points far from the centre drift north or south.
        int y = (int) Math.round(mMapView.getHeight() / 2.0 - (latLng.latitude - mStatus.target.latitude) / degreesPerPixel);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double degreesPerPixel = _degreesPerPixel();
        double longitude = mStatus.target.longitude + (point.x - mMapView.getWidth() / 2.0) * degreesPerPixel;
        double latitude = mStatus.target.latitude - (point.y - mMapView.getHeight() / 2.0) * degreesPerPixel;
        return new LatLng(latitude, longitude);
    }

    private double _degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, mStatus.zoom));
    }
}
