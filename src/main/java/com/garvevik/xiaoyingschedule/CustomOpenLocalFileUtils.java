/*
 * Builds an ACTION_VIEW Intent that lets another app open a local file, with the MIME type looked
 * up by MimeTypeMap from the name's extension.
 */
package com.garvevik.xiaoyingschedule;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.garvevik.xiaoyingschedule.base.BluetoothApplication;

import java.io.File;

/**
 * 用系统中的应用打开本地文件
 */
public class CustomOpenLocalFileUtils {

    private CustomOpenLocalFileUtils() {
    }

    /**
     * 根据文件扩展名生成打开该文件的Intent；无法识别的类型由用户选择打开的应用
     */
    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        String extension = "";
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // No dot or a trailing dot leaves the extension empty, e.g. "README" or "report.";
        // "Photo.JPG" is looked up as "jpg".
        if (dot != -1 && dot < name.length() - 1) {
            extension = name.substring(dot + 1).toLowerCase();
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            // An empty or unmapped extension gets the wildcard type, so any viewer may match.
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Lets the Intent be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 7.0 及以上的 file 地址通过 FileProvider 转成 content 地址，并允许打开的应用读取
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match the app's declared FileProvider and the file must lie under one
        // of its configured paths, or getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(BluetoothApplication.getContext(), "com.garvevik.xiaoyingschedule.fileprovider", file)
                : Uri.fromFile(file), mimeType);
        return intent;
    }
}
