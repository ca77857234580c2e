/*
 * Static helpers with no shared state: moving an editable text's cursor to its end, formatting
 * byte counts, testing whether the camera can be opened, and checking whether an Activity is the
 * top of the running task.
 */
package com.garvevik.xiaoyingschedule;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Camera;
import android.text.Selection;
import android.text.Spannable;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 公共方法（输入框光标、文件大小、相机和前台判断）
 */
public class GlobeDataForTeam2 {

    private GlobeDataForTeam2() {
    }

    /**
     * 将光标移动到文本尾部。Only editable (Spannable) text has a cursor; other text is left alone.
     */
    public static void SetSelection(CharSequence text) {
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            Selection.setSelection(spannable, spannable.length());
        }
    }

    /**
     * 字节数转为可读的大小，例如 1536 为 "1.50KB"
     */
    public static String changeSize(long size) {
        // The pattern always prints two decimals, e.g. 1048576 bytes gives "1.00MB"; GB is the
        // largest unit.
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * 判断相机是否可用（能否打开相机）
     */
    public static boolean isCameraCanUse(Activity activity) {
        Camera camera = null;
        try {
            // The legacy Camera.open takes the first back-facing camera and returns null when the
            // device has none.
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            // Some systems open the camera but refuse to use it, which shows here.
            camera.setParameters(camera.getParameters());
            // Any exception from open or setParameters, such as a camera held by another app,
            // leads to false.
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                // Released on every path, including after an exception, so the test leaves the
                // camera free for others.
                camera.release();
            }
        }
    }

    /**
     * 判断Activity是否处于前台（是任务栈顶的Activity）
     */
    public static boolean isForeground(Activity activity) {
        if (activity == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Asks for the top task only; on newer Android versions this call returns just the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName top = tasks.get(0).topActivity;
            // Compares full class names, so any instance of the same Activity class counts as
            // foreground.
            return top != null && activity.getClass().getName().equals(top.getClassName());
        }
        return false;
    }
}
