/*
 * Checks the runtime permissions for location and for writing external storage, and asks the user
 * for them when they are missing. Below API 23 both public checks return true at once, because
 * permissions are granted at install time there. Otherwise they call requestPermission, which
 * works on the activity that AppManager reports as current. A false result means a request has
 * just been sent, and the answer arrives later in that activity's onRequestPermissionsResult with
 * one of the two request codes.
 */
package com.garvevik.xiaoyingschedule.baidulocation;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.garvevik.xiaoyingschedule.base.AppManager;

public class PermissionUtils {

    /**
     * These request codes show which check opened the dialog when the result comes back.
     */
    public final static int SDK_PERMISSION_REQUEST = 127;
    public final static int STORAGE_PERMISSION_REQUEST = 784;

    @TargetApi(23)
    private static boolean requestPermission(String permission, int requestCode) {
        boolean requestPermissionResult = true;
        // The dialog is attached to whichever activity AppManager reports as current, and that
        // activity receives the result.
        Activity activity = AppManager.getInstance().currentActivity();
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            System.out.println("ActivityCompat.shouldShowRequestPermissionRationale(activity, permission):" + shouldShowRequestPermissionRationale);
            if (shouldShowRequestPermissionRationale) {
                activity.requestPermissions(new String[]{permission}, requestCode);
            } else {
                activity.requestPermissions(new String[]{permission}, requestCode);
            }
            // The request runs asynchronously, so false comes back even if the user goes on to
            // grant it. Callers act again from the result callback.
            requestPermissionResult = false;
        }
        return requestPermissionResult;
    }

    /**
     * 判断系统版本是否小于23(即6.0)<br/>
     * 或者当前已有定位权限<br/>
     * <p>
     * 6.0以下的手机默认有定位权限，<br/>
     * 6.0以上的手机如果没有定位权限则发起请求并返回false
     *
     * @return 当前是否可以使用定位权限
     */
    @TargetApi(23)
    public static boolean checkLocationPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // Asks for the coarse location permission.
        return requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, SDK_PERMISSION_REQUEST);
    }




    /**
     * 判断系统版本是否小于23(即6.0)<br/>
     * 或者当前已有sd卡写入权限<br/>
     * <p>
     * 6.0以下的手机默认有文件读写权限，<br/>
     * 6.0以上的手机如果没有写入权限则发起请求并返回false
     *
     * @return 当前是否可以使用文件写入权限
     */
    @TargetApi(23)
    public static boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_REQUEST);

    }

}
