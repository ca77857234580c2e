// Stand-in for the Baidu Map SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图 SDK 初始化。替身没有要加载的引擎或鉴权，什么都不做。
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
