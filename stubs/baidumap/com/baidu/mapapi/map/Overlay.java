// Stand-in for the Baidu Map SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * 地图上的一个覆盖物，可附带额外信息。
 */
public class Overlay {

    private Bundle mExtraInfo = null;

    Overlay() {
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }
}
