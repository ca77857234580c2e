// Stand-in for the Baidu Map SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.mapapi.map;

/**
 * 地图 logo 的位置。
 */
public enum LogoPosition {
    logoPostionRightTop
}
