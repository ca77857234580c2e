/*
 * Converts between Date, Calendar and pattern strings, and turns minute or second counts into
 * display text. Every string parse goes through stringToDate, which returns null for empty or
 * unparsable input. The string-returning callers turn that null back into the input text or "".
 * Each call builds its own SimpleDateFormat, so the static methods share no formatter state.
 */
package com.garvevik.xiaoyingschedule.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换工具。Parsing failures give null (or the input / "" where a string is returned)
 * instead of throwing.
 */
public class DateUtil {

    public static final String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";
    public static final String yyyy_MM_dd = "yyyy-MM-dd";
    public static final String yyyy_MM = "yyyy-MM";
    public static final String yyyy_MM_point = "yyyy.MM";

    private DateUtil() {
    }

    /**
     * 日期转字符串
     */
    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Locale.CHINA fixes the digits and any month or day names, whatever the device locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 字符串转日期，无法解析时返回null
     */
    public static Date stringToDate(String dateString, String pattern) {
        if (dateString == null || dateString.length() == 0) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default and parse may stop before the end of the
            // text. So trailing characters are accepted, and an out-of-range field such as month
            // 13 rolls over into the next year instead of failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Calendar转字符串
     */
    public static String calendarToString(Calendar calendar, String pattern) {
        if (calendar == null) {
            return "";
        }
        return dateToString(calendar.getTime(), pattern);
    }

    /**
     * 字符串转Calendar，无法解析时返回当前时间
     */
    public static Calendar stringToCalendar(String dateString, String pattern) {
        // Starts at the current time, which is what remains when parsing fails.
        Calendar calendar = Calendar.getInstance();
        Date date = stringToDate(dateString, pattern);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * 把一种格式的时间字符串转换为另一种格式，无法解析时原样返回
     */
    public static String stringToFormatString(String dateString, String fromPattern, String toPattern) {
        Date date = stringToDate(dateString, fromPattern);
        if (date == null) {
            // A null input becomes "" instead of null.
            return dateString == null ? "" : dateString;
        }
        return dateToString(date, toPattern);
    }

    /**
     * 今年的时间只显示"MM-dd HH:mm"，往年的显示"yyyy-MM-dd HH:mm"
     */
    public static String formatCurrentYearTime(String dateString, String pattern) {
        Date date = stringToDate(dateString, pattern);
        if (date == null) {
            return dateString == null ? "" : dateString;
        }
        // The current year is read before setTime overwrites the calendar with the parsed date.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        // For example, a time in the current year formats as "03-05 14:30", while one from an
        // earlier or later year keeps the year, as in "yyyy-MM-dd HH:mm".
        if (calendar.get(Calendar.YEAR) == currentYear) {
            return dateToString(date, "MM-dd HH:mm");
        }
        return dateToString(date, yyyy_MM_dd_HH_mm);
    }

    /**
     * 一天中的秒数转为"HH:mm"，例如 32400 为 "09:00"
     */
    public static String secToDate(int seconds) {
        // Seconds are cut to whole minutes and the hour wraps past a day: 90000 gives 1500
        // minutes, and 1500/60 = 25, 25 % 24 = 1, so the result is "01:00".
        int minutes = seconds / 60;
        return String.format(Locale.CHINA, "%02d:%02d", minutes / 60 % 24, minutes % 60);
    }

    /**
     * 分钟数转为"x天x小时x分钟"
     */
    public static String timeFormat(int minutes) {
        // For example, 1505 gives days 1, hours 65/60 = 1 and mins 5, so the result is "1天1小时5分钟";
        // 1440 gives just "1天".
        int days = minutes / (24 * 60);
        int hours = minutes % (24 * 60) / 60;
        int mins = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        // Minutes are added when nonzero, or when nothing else was added, so 0 gives "0分钟" rather
        // than "".
        if (mins > 0 || sb.length() == 0) {
            sb.append(mins).append("分钟");
        }
        return sb.toString();
    }

    /**
     * 根据生日计算周岁
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If the birthday has not yet come this year (an earlier month, or the same month and an
        // earlier day), one year is taken off the plain year difference.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }
}
