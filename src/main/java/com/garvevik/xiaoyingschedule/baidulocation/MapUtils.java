/*
 * Builds Baidu map marker options from either a drawable resource or a View, setting position,
 * stacking order, anchor and whether the marker can be dragged. The short overloads pass to the
 * full ones with a bottom-centre anchor and dragging turned off. The methods only return
 * OverlayOptions, so the caller still has to add them to a map before anything appears.
 */
package com.garvevik.xiaoyingschedule.baidulocation;

import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

public class MapUtils {
    private final String TAG = "MapUtils";
    public static final String ADDRESS = "address";


    public static final int SHOW_POPUPINFOVIEW = 1;
    public static final int SHOW_POPUPWINDOW = 2;
    public static final int SHOW_OTHER = 3;

    /*****
     * @param latLng   显示覆盖物的位置
     * @param resource 显示覆盖物对应的图标
     * 显示位置信息到地图上
     */
    public OverlayOptions addMarker(LatLng latLng, int resource, int zIndex) {
        // Anchor (0.5, 1.0) places the middle of the icon's bottom edge on latLng, so the tip of a
        // pin marks the spot. Anchor values are fractions of the icon's size, with 0 at the left
        // or top and 1 at the right or bottom.
        return addMarker(latLng, resource, zIndex, 0.5f, 1.0f, false);
    }

    /*****
     * @param latLng    显示覆盖物的位置
     * @param resource  显示覆盖物对应的图标
     * @param isDraggable overlay是否可拖动
     *                    显示位置信息到地图上
     */
    public OverlayOptions addMarker(LatLng latLng, int resource, int zIndex, float anchorX, float anchorY, boolean isDraggable) {
        // Turns the drawable id into an icon; each call makes a new descriptor.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(resource);
        return new MarkerOptions()
                .position(latLng)
                .icon(bitmap)
                .zIndex(zIndex)
                .anchor(anchorX, anchorY)
                .draggable(isDraggable);//是否可拖动
    }

    /*****
     * @param latLng   显示覆盖物的位置
     * @param resource 显示覆盖物对应的View
     * 显示位置信息到地图上
     */
    public OverlayOptions addMarker(LatLng latLng, View resource, int zIndex) {
        return addMarker(latLng, resource, zIndex, 0.5f, 1.0f, false);
    }

    /*****
     * @param latLng    显示覆盖物的位置
     * @param resource  显示覆盖物对应的View
     * @param isDraggable overlay是否可拖动
     *                    显示位置信息到地图上
     */
    public OverlayOptions addMarker(LatLng latLng, View resource, int zIndex, float anchorX, float anchorY, boolean isDraggable) {
        // The icon is a bitmap made from the view as it is drawn at this moment. Later changes to
        // the view do not reach the marker unless the options are built again.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromView(resource);
        return new MarkerOptions()
                .position(latLng)
                .icon(bitmap)
                .zIndex(zIndex)
                .anchor(anchorX, anchorY)
                .draggable(isDraggable);//是否可拖动
    }


}
