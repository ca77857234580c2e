// Stand-in for the Baidu Map SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.mapapi.map;

import android.view.View;

/**
 * 生成覆盖物图标。
 */
public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0, view);
    }
}
