// Stand-in for the UMeng Share SDK (not served by any registry): minimal replacement written from the app's calls.
package com.umeng.socialize.utils;

import android.content.Context;

/**
 * SDK 记下的应用 Context（UMShareAPI.get 时设置）。
 */
public class ContextUtil {

    private static Context sContext = null;

    public static void setContext(Context context) {
        sContext = context;
    }

    /** 应用包名，UMShareAPI.get 之前为空串 */
    public static String getPackageName() {
        return sContext == null ? "" : sContext.getPackageName();
    }
}
