/*
 * Converts between "HH:mm" text and minutes since midnight; for values 0 to 1439 the two methods
 * undo each other.
 */
package com.garvevik.xiaoyingschedule.utils;

import java.util.Locale;

/**
 * "HH:mm" 与一天中的分钟数互相转换
 */
public class HourMinuteUtil {

    private HourMinuteUtil() {
    }

    /**
     * "09:30" 转为 570；格式不对时返回0
     */
    public static int formatHHmmToMinutes(String hhmm) {
        if (hhmm == null) {
            return 0;
        }
        String[] parts = hhmm.trim().split(":");
        try {
            int hours = Integer.parseInt(parts[0].trim());
            // A missing minutes part counts as 0, so "9" gives 540; non-numeric parts such as
            // "ab:cd" give 0.
            int minutes = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
            return hours * 60 + minutes;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 570 转为 "09:30"
     */
    public static String formatMinutesToHHmm(int minutes) {
        // Hours are not wrapped at 24, so 1500 gives "25:00".
        return String.format(Locale.CHINA, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
