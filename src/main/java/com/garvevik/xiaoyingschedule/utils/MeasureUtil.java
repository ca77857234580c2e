/*
 * Static helpers that read the display density, the screen size and the status bar height, all in
 * pixels, from the given context's resources and window manager.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸相关的测量工具
 */
public class MeasureUtil {

    private MeasureUtil() {
    }

    /**
     * 获取屏幕像素密度（每dp的像素数），例如 2.0 时 16dp 为 32px
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 获取屏幕尺寸（像素），x为宽，y为高
     */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getSize on the default display reports the area available to the app, which can
            // leave out system bars.
            wm.getDefaultDisplay().getSize(point);
        } else {
            // Without a WindowManager, the resource display metrics give the width and height
            // instead.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return point;
    }

    /**
     * 获取状态栏高度（像素），系统没有提供时为0
     */
    public static int getStatusBarHeight(Context context) {
        // The height is looked up by name among the platform's own dimen resources; getIdentifier
        // returns 0 when no such resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
