/*
 * Forwards each call to android.util.Log at the matching level with the same tag and message.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.util.Log;

public class LogUtils {

    public static void v(String TAG, String information) {
        Log.v(TAG, information);
    }

    public static void i(String TAG, String information) {
        Log.i(TAG, information);
    }

    public static void d(String TAG, String information) {
        Log.d(TAG, information);
    }

    public static void w(String TAG, String information) {
        Log.w(TAG, information);
    }

    public static void e(String TAG, String information) {
        Log.e(TAG, information);
    }
}
