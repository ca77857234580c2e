// Stand-in for the Baidu Location SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.location;

/**
 * 定位点附近的一个兴趣点。
 */
public class Poi {

    private final String mName;

    public Poi(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
