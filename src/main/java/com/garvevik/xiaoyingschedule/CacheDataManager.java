/*
 * Measures and empties the app's two cache directories: the internal one always, and the external
 * one only while external storage reports MEDIA_MOUNTED. getTotalCacheSize adds up file lengths
 * through the recursive getFolderSize and formats the total with getFormatSize. clearAllCache
 * empties the same directories through deleteDir.
 */
package com.garvevik.xiaoyingschedule;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部缓存目录和外部缓存目录）的大小计算与清理
 */
public class CacheDataManager {

    private CacheDataManager() {
    }

    /**
     * 获取缓存总大小，例如 "1.25MB"；没有缓存时为 "0B"
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null here, which getFolderSize counts as 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除全部缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes everything inside the directory; the directory itself stays.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error or without permission, and then nothing is
        // deleted.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            // Runs after the recursive call so a subdirectory is already empty when deleted,
            // because File.delete fails on a non-empty directory.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Sizes add up through every level of subdirectory; directories themselves add
                // nothing.
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化大小：B、KB、MB、GB、TB，保留两位小数
     */
    public static String getFormatSize(long size) {
        // Below 1024 the count is shown unscaled, e.g. 512 gives "512B".
        if (size < 1024) {
            return size + "B";
        }
        double kiloByte = size / 1024.0;
        if (kiloByte < 1024) {
            // E.g. 1536 bytes is 1.5 KB, and scale 2 with half-up rounding prints "1.50KB".
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1024) {
            return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        double teraBytes = gigaByte / 1024;
        // Anything of 1024 GB or more stays in TB, however large.
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
