// Stand-in for the UMeng Share SDK (not served by any registry): minimal replacement written from the app's calls.
package com.umeng.socialize;

/**
 * 分享 SDK 的全局开关。
 */
public class Config {
    /** 新浪微博走友盟的授权页 */
    public static boolean isUmengSina = false;
    /** 调试日志 */
    public static boolean DEBUG = false;
}
