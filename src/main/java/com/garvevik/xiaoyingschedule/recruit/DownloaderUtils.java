/*
 * Static helpers around the system download manager. A caller can check with checkDownloadState
 * whether the manager is usable and, if it is not, send the user to its settings with
 * showDownloadSetting. The download id is stored in a private SharedPreferences file, so
 * saveDownloadId and getLocalDownloadId share one key and a new save replaces the old id.
 * downloadDetails opens the system download list, and install hands a downloaded apk Uri to the
 * package installer.
 */
package com.garvevik.xiaoyingschedule.recruit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;

/**
 * 系统下载管理器相关的工具：检查下载管理器是否可用、保存 / 读取本地记录的下载 id、
 * 打开下载列表或下载管理器设置、安装下载好的 apk。
 */
public class DownloaderUtils {

    /**
     * Used both to query the enabled state and to build the settings page URI.
     */
    private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";
    private static final String PREFERENCE_NAME = "recruit_downloader";
    private static final String KEY_DOWNLOAD_ID = "download_id";
    /**
     * Must match the FileProvider authority declared in the manifest; otherwise getUriForFile
     * throws and install falls back to the file URI.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.garvevik.xiaoyingschedule.fileprovider";

    private DownloaderUtils() {
    }

    /**
     * 系统的下载管理器是否处于可用状态（没有被用户停用）。
     */
    public static boolean checkDownloadState(Context context) {
        try {
            // getApplicationEnabledSetting throws IllegalArgumentException when the package does
            // not exist, which is caught below.
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
            // Only the three disabled states count as unavailable. DEFAULT and ENABLED both count
            // as usable.
            return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        } catch (IllegalArgumentException e) {
            // 找不到下载管理器
            return false;
        }
    }

    /**
     * 打开下载管理器的应用详情页，让用户重新启用它。
     */
    public static void showDownloadSetting(Context context) {
        ToastUtil.showToast("请先启用系统的下载管理器");
        // NEW_TASK lets this start from a non-Activity context.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If the download manager's details page cannot be opened, the general app list is
            // opened instead.
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void saveDownloadId(Context context, long id) {
        // apply writes in the background and overwrites any earlier id under the same key.
        getPreferences(context).edit().putLong(KEY_DOWNLOAD_ID, id).apply();
    }

    /**
     * @return 上次保存的下载 id，没有时为 -1
     */
    public static long getLocalDownloadId(Context context) {
        // -1 is returned when no id has been saved yet.
        return getPreferences(context).getLong(KEY_DOWNLOAD_ID, -1L);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 点击下载通知时打开系统的下载列表。
     */
    public static void downloadDetails(Context context) {
        Intent intent = new Intent(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("无法打开下载列表");
        }
    }

    /**
     * 安装下载好的 apk。7.0 及以上的 file 地址通过 FileProvider 转成 content 地址。
     */
    public static void install(Context context, Uri uri) {
        // A null Uri does nothing, so a failed download lookup does not open the installer.
        if (uri == null) {
            return;
        }
        Uri installUri = uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            try {
                installUri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(uri.getPath()));
            } catch (RuntimeException e) {
                // getUriForFile throws when the file lies outside the provider's configured paths;
                // the original URI is then kept.
                installUri = uri;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(installUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the installer open the content URI made by FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("无法安装该应用");
        }
    }
}
