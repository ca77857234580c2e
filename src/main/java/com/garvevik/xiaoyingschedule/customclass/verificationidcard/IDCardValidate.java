/*
 * Validates an ID number step by step and stops at the first failure. The checks are: length 15 or
 * 18 after trimming, an all-digit body, a real birth date not in the future, a known two-digit
 * region prefix and, for 18 characters, a weighted check character. Success returns the untrimmed
 * input itself rather than a flag.
 */
package com.garvevik.xiaoyingschedule.customclass.verificationidcard;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks a mainland-China resident ID number (15 or 18 characters): digits, birth date, region
 * code and, for 18 characters, the final check character.
 */
public class IDCardValidate {

    private static final Set<String> AREA_CODES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15",
            "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65",
            "71", "81", "82", "91"));

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Returns the ID number itself when it is valid, otherwise a Chinese message naming the first
     * problem found.
     */
    public static String validate_effective(String idStr) {
        if (idStr == null) {
            return "身份证长度必须为15或者18位！";
        }
        String id = idStr.trim();
        if (id.length() != 15 && id.length() != 18) {
            return "身份证长度必须为15或者18位！";
        }

        // For 18 characters only the first 17 must be digits, because the last may be X.
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!isDigits(body)) {
            return "15位身份证都应该为数字，18位身份证都应该前17位应该都为数字！";
        }

        // The 15-character form holds a 6-digit yyMMdd date that is read as 19yy: 850101 becomes
        // 19850101.
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        if (!isValidDate(birth)) {
            return "身份证日期验证无效！";
        }

        if (!AREA_CODES.contains(id.substring(0, 2))) {
            return "身份证地区编码错误!";
        }

        // Each of the first 17 digits is multiplied by its weight, and the sum modulo 11 picks the
        // expected character: a sum of 189 gives 189 % 11 = 2, so the last character must be X,
        // and a lowercase x is accepted too.
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            char expected = CHECK_CODES[sum % 11];
            if (Character.toUpperCase(id.charAt(17)) != expected) {
                return "身份证最后一位校验码有误！";
            }
        }
        return idStr;
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return s.length() > 0;
    }

    /**
     * yyyyMMdd: a real calendar date from 1900 up to today.
     */
    private static boolean isValidDate(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        // Rejects years before 1900 and out-of-range months; day 0 fails here, and days past the
        // month's end, such as 19990230, fail below.
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // A birth date later than now is rejected; today itself passes because the cleared
        // calendar is set to midnight.
        return !calendar.after(Calendar.getInstance());
    }
}
