package com.garvevik.xiaoyingschedule.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import com.garvevik.xiaoyingschedule.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：由Uri得到文件的绝对路径、文件转Base64
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 根据Uri获取文件的绝对路径（file:// 地址、媒体库、下载和外部存储中的文档）。
     *
     * @param copyToCache when the content has no file path of its own (for example a file from
     *                    another app's provider), true copies it into the cache directory and
     *                    returns that copy's path; false returns null for such content
     * @return 绝对路径，无法得到时为null
     */
    public static String getFileAbsolutePath(Context context, Uri uri, boolean copyToCache) {
        if (context == null || uri == null) {
            return null;
        }
        String path = null;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        } else if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // External storage document ids look like "primary:Download/a.pdf", which becomes
                // the external storage directory plus "/Download/a.pdf". Ids for other volumes
                // leave the path null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    // A "raw:" id carries the path itself, so the 4-character prefix is stripped.
                    path = docId.substring(4);
                } else {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        path = getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        path = null;
                    }
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media ids look like "image:123": the type picks the MediaStore table and the
                // number is matched against _ID.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // An unknown type or an id without a number part leaves the path null.
                if (contentUri != null && split.length > 1) {
                    path = getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                            new String[]{split[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = getDataColumn(context, uri, null, null);
        }
        // The cache copy is tried only for content Uris. An unresolved file or other Uri returns
        // null even when copyToCache is true.
        if (path == null && copyToCache && "content".equalsIgnoreCase(uri.getScheme())) {
            path = copyToCacheFile(context, uri);
        }
        return path;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.MediaColumns.DATA;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection,
                    selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // A provider without this column gives index -1, which falls through to null.
                if (index != -1) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCacheFile(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null || name.length() == 0) {
            name = "file_" + System.currentTimeMillis();
        }
        // Taking only the name part keeps the copy directly inside the cache directory. A second
        // copy with the same name overwrites the first.
        File file = new File(context.getCacheDir(), new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, and its FileNotFoundException is an IOException, so
            // both cases give null.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 将文件内容转为Base64字符串，路径为空或读取失败时返回""
     */
    public static String encodeBase64File(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is read into memory, with the buffer sized from its length. A missing
            // file makes the FileInputStream constructor throw, which gives "".
            byte[] buffer = new byte[(int) file.length()];
            int offset = 0;
            int read;
            // read may return fewer bytes than asked, so it loops. Only the offset bytes actually
            // read are encoded, in case the file became shorter.
            while (offset < buffer.length && (read = in.read(buffer, offset, buffer.length - offset)) != -1) {
                offset += read;
            }
            return Base64.encodeToString(buffer, 0, offset, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The list icon for a file extension (with or without the leading dot).
     */
    public static int getFileIcon(String exten) {
        if (exten == null) {
            return R.drawable.icon_other;
        }
        // Lowercasing and stripping the dot make ".DOCX" and "docx" map to the same icon.
        String ext = exten.toLowerCase();
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        switch (ext) {
            case "doc":
            case "docx":
            // Plain text files share the Word icon.
            case "txt":
                return R.drawable.icon_word;
            case "xls":
            case "xlsx":
                return R.drawable.icon_excel;
            case "zip":
            case "rar":
                return R.drawable.icon_zip;
            case "ppt":
            case "pptx":
                return R.drawable.icon_ppt;
            case "pdf":
                return R.drawable.icon_pdf;
            default:
                return R.drawable.icon_other;
        }
    }
}
