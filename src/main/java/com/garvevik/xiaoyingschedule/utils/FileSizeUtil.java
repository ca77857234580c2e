/*
 * Sums file sizes, walking folders recursively through getSize, and formats the total in
 * 1024-based units with two decimals.
 */
package com.garvevik.xiaoyingschedule.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小工具
 */
public class FileSizeUtil {

    private FileSizeUtil() {
    }

    /**
     * 获取文件或文件夹（含其中全部文件）的大小，自动选择 B、KB、MB、GB 单位，例如 "1.50KB"
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        long size = 0;
        if (filePath != null) {
            size = getSize(new File(filePath));
        }
        return formatFileSize(size);
    }

    private static long getSize(File file) {
        // A missing path counts as 0, so it shows "0B".
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null when the folder cannot be listed; that folder then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        // For example, 1536 bytes gives 1536/1024 = 1.5, shown as "1.50KB"; sizes under 1024 also
        // get two decimals, as in "512.00B".
        DecimalFormat df = new DecimalFormat("0.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        } else {
            return df.format((double) size / 1073741824) + "GB";
        }
    }
}
