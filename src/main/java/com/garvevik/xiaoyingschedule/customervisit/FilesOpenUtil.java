/*
 * Downloads a file through OkHttp3Utils into destFileDir, then hands it to another app with an
 * ACTION_VIEW intent built by getOpenFileIntent. Both download outcomes move onto the activity's
 * UI thread with runOnUiThread before starting an activity, showing a toast or calling the
 * listener. Three cases end in onFailure: an empty downloaded file, a download error, and no app
 * able to handle the intent. onFailure calls the listener if one was given and shows a toast
 * otherwise.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;

/**
 * 下载附件到本地目录后用系统中的应用打开。
 * 已下载过的文件直接打开；打不开（下载失败或没有能打开该类型的应用）时
 * 回调 {@link OnOpenFileFailureListener}，没有监听时提示用户。
 */
public class FilesOpenUtil {

    /**
     * Must match the authority of a FileProvider declared in the app manifest; otherwise
     * getUriForFile throws and a file URI is used.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.garvevik.xiaoyingschedule.fileprovider";

    public interface OnOpenFileFailureListener {
        void openFileFailure();
    }

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private FilesOpenUtil() {
    }

    public static void openFile(final Activity activity, String fileUrl, String fileName, String destFileDir,
                                final OnOpenFileFailureListener listener) {
        // With no activity there is no UI thread or context to use, so the call is dropped without
        // any callback.
        if (activity == null) {
            return;
        }
        OkHttp3Utils.getInstance(activity).downLoadFile(fileUrl, fileName, destFileDir, new OkHttp3Utils.ReqCallBack() {
            @Override
            public void onDownloadSuccess(final File file) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A zero-length file counts as a failed download; it is deleted before the
                        // failure is reported.
                        if (file.length() == 0) {
                            file.delete();
                            onFailure(activity, listener);
                            return;
                        }
                        try {
                            activity.startActivity(getOpenFileIntent(file, activity));
                        } catch (ActivityNotFoundException e) {
                            // Thrown when no installed app accepts this URI and MIME type.
                            onFailure(activity, listener);
                        }
                    }
                });
            }

            @Override
            public void onDownloadFail(Exception e) {
                // 下载失败时删掉已创建的空文件，下次可以重新下载
                File file = new File(destFileDir, fileName);
                if (file.exists() && file.length() == 0) {
                    file.delete();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFailure(activity, listener);
                    }
                });
            }
        });
    }

    private static void onFailure(Activity activity, OnOpenFileFailureListener listener) {
        if (listener != null) {
            listener.openFileFailure();
        } else {
            ToastUtil.showToast("文件打开失败");
        }
    }

    /**
     * 按扩展名取 MIME 类型，生成用其它应用查看该文件的 Intent。
     */
    public static Intent getOpenFileIntent(File file, Context context) {
        String name = file.getName();
        String extension = "";
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            extension = name.substring(dot + 1).toLowerCase();
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
            } catch (RuntimeException e) {
                // 没有配置 FileProvider 时退回到 file:// 地址
                uri = Uri.fromFile(file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // This flag grants the receiving app read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(uri, mimeType);
        return intent;
    }
}
