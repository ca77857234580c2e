/*
 * Holds app-wide build and environment constants; every field except VERSION is a compile-time
 * literal, and VERSION is read from ExtraParams once when the class initializes.
 */
package com.garvevik.xiaoyingschedule.base.env;

import com.garvevik.xiaoyingschedule.base.api.ExtraParams;

public class Env {
    public static final String VERSION; // 版本号
    public static final String BUILD = "0001"; // 编译版本号
    public static final boolean isOnLineVersion = true; // 是否是线上环境
    public static final boolean DEBUG = false; // APP是调试模式还是发布模式

    public static final String PRODUCT = "1"; // 产品号

    static {
        VERSION = ExtraParams.getVersionName();
    }
}
