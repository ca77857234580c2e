/*
 * Parses and formats numbers with fallbacks. Integer and percent parsing return the caller's
 * default when parsing fails, and logging records each input and result. Percent formatting and
 * currency-style two-decimal formatting use the default locale's number formats.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class NumberFormatUtil {
    public static int stringToInteger(String str,int defaultNumber){
        try {
            defaultNumber = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Log.d("NumberFormatUtil_1","str = " + str);
        Log.d("NumberFormatUtil_1","result = " + defaultNumber);
        return defaultNumber;
    }

    public static float percentToFloat(String str,float defaultNumber){
        NumberFormat nf=NumberFormat.getPercentInstance();
        try {
            // The percent instance divides by 100, so "50%" gives 0.5. A ParseException keeps the
            // supplied default.
            defaultNumber = nf.parse(str).floatValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("NumberFormatUtil_2","str = " + str);
        Log.d("NumberFormatUtil_2","result = " + defaultNumber);
        return defaultNumber;
    }

    public static String decimalToPercentString(float num , int IntegerDigits , int FractionDigits){
        NumberFormat nf=NumberFormat.getPercentInstance();
        // DecimalFormat drops high-order integer digits beyond the maximum. Raising the minimum
        // fraction digits also raises the maximum, so 0.125f with (3, 1) gives "12.5%".
        nf.setMaximumIntegerDigits(IntegerDigits);
        nf.setMinimumFractionDigits(FractionDigits);
        Log.d("NumberFormatUtil_3","num = " + num);
        Log.d("NumberFormatUtil_3","result = " + nf.format(num));
        return nf.format(num);
    }

    public static String formatDoubleNumber(double number){
        // The "0.00" pattern always gives two decimals, so 5 becomes "¥5.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return "¥" + decimalFormat.format(number);
    }
}
