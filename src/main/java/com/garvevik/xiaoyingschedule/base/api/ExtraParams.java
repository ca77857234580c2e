/*
 * Builds, once, the query string of platform, app version, OS level, device model and product flag
 * that is appended to request URLs, and reads the installed version name. getExtraParams fills the
 * static cache on first use, or whenever it is empty, and returns the cached string after that.
 */
package com.garvevik.xiaoyingschedule.base.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.garvevik.xiaoyingschedule.base.BluetoothApplication;
import com.garvevik.xiaoyingschedule.base.env.Env;

import java.net.URLEncoder;

/**
 * http 请求携带的附加参数
 */
public class ExtraParams {
    private static final String KEY_PLATFORM = "platform";

    private static final String KEY_VERSION = "ver";

    private static final String KEY_OS = "os";

    private static final String KEY_MODEL = "model";

    private static final String KEY_PRODUCT = "product";

    /**
     * Public and mutable. If it is set to null or empty, the next getExtraParams call rebuilds it.
     */
    public static String extraParams = null;

    public static String getExtraParams() {
        if (TextUtils.isEmpty(extraParams)) {
            initExtraParams();
        }
        return extraParams;
    }

    private static void initExtraParams() {
        // Example: if Env.VERSION is 2.1, the SDK level is 29 and the model is Pixel 5, the result
        // is platform=android&ver=2.1.0001&os=29&model=Pixel+5&product=1. URLEncoder turns the
        // space into a plus sign.
        String ver = "&" + KEY_VERSION + "=" + Env.VERSION + ".0001";
        String os = "&" + KEY_OS + "=" + Build.VERSION.SDK_INT;
        String model = "&" + KEY_MODEL + "=" + URLEncoder.encode(Build.MODEL);
        String product = "&" + KEY_PRODUCT + "=1";
        extraParams = KEY_PLATFORM + "=android" + ver + os + model + product;
    }
    public static String getVersionName() {  //调用此方法可以获取当前版本名称
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks the package manager for the basic package data only, and versionName
            // comes from this app's own manifest.
            packageInfo = BluetoothApplication.getContext().getPackageManager().
                    getPackageInfo(BluetoothApplication.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return packageInfo.versionName;
    }
}
