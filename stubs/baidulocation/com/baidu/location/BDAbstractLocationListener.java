// Stand-in for the Baidu Location SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.location;

/**
 * 定位结果监听。
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
