/*
 * Builds paths under the external storage root for the app's cached files and temporary files, and
 * reports whether external storage is mounted. The path builders read the root on each call and do
 * not check the mount state themselves.
 */
package com.garvevik.xiaoyingschedule.globe;

import android.os.Environment;

public class GlobeMethodForTeam3 {

    //    获取文件路径
    public static String getFilePath(String name) {
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // For name "a.pdf" the result is the storage root followed by
        // /xiaoyingschedule/cache/files/a.pdf; the name is appended unchanged.
        return sdPath + "/xiaoyingschedule/cache/files/" + name;


    }

    //    获取文件根路径
    public static String getFilePath() {
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        return sdPath + "/xiaoyingschedule/cache/files/";
    }

    //    检查SD卡是否已挂载
    public static boolean checkSDCardStatus() {
        // Only MEDIA_MOUNTED counts, so read-only and all other states give false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }

    //    获取文件缓存根路径
    public static String getTempFilePath() {
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        return sdPath + "/xiaoyingschedule/cache/tempfiles/";


    }


}
