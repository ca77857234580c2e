// Stand-in for the UMeng Share SDK (not served by any registry): minimal replacement written from the app's calls.
package com.umeng.socialize;

/**
 * 各分享平台的应用 key。替身不连接任何平台，key 不会被使用。
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
