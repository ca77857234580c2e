package com.garvevik.xiaoyingschedule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BluetoothApplication;

/**
 * Reads and writes the app's system preferences. It uses the same file as the screens that call
 * getSharedPreferences(getString(R.string.preference_system), MODE_PRIVATE) directly (login,
 * InitActivity, BasicActivity), so a value written one way is read the other way.
 * Absent string keys read as "", absent numbers as 0 (or the given default).
 */
public class SharedPreferencesUtil {

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences getPreferences() {
        Context context = BluetoothApplication.getContext();
        return context.getSharedPreferences(context.getString(R.string.preference_system),
                Context.MODE_PRIVATE);
    }

    public static void writeString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static String readString(String key) {
        return readString(key, "");
    }

    public static String readString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void writeInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    public static int readInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void writeLong(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    public static long readLong(String key) {
        return getPreferences().getLong(key, 0L);
    }

    public static void writeBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * 删除一个值
     */
    public static void remove(String key) {
        getPreferences().edit().remove(key).commit();
    }

    /**
     * 清空所有保存的值（退出登录时使用）
     */
    public static void removeAll() {
        getPreferences().edit().clear().commit();
    }
}
