package com.garvevik.xiaoyingschedule;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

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
        if (dot != -1 && dot < name.length() - 1) {
            extension = name.substring(dot + 1).toLowerCase();
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        return intent;
    }
}
