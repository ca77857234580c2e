// Stand-in for the Baidu Map SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.mapapi.map;

import android.view.View;

/**
 * 覆盖物图标：一个图片资源或一个视图。
 */
public final class BitmapDescriptor {
    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
