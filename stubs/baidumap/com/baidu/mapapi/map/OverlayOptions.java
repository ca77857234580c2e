// Stand-in for the Baidu Map SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.mapapi.map;

/**
 * 覆盖物的参数，由 BaiduMap.addOverlay 生成覆盖物。
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
