/*
 * One static timestamp is shared by every caller, and each call records the current time. Any two
 * calls less than 500 ms apart count as fast, even when they come from different buttons.
 */
package com.garvevik.xiaoyingschedule.utils;

/**
 * 防止重复点击
 */
public class DoubleClickUtils {

    /**
     * 两次点击的最小间隔（毫秒）
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    private DoubleClickUtils() {
    }

    /**
     * @return true 表示距上一次点击不到500毫秒，本次点击应忽略
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean fast = curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = curClickTime;
        return fast;
    }
}
