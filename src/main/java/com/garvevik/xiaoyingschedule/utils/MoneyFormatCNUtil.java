/*
 * Converts an amount of money given as text into the uppercase Chinese numeral form used on
 * receipts and cheques. The text is parsed as a double, clamped to fifteen integer digits and
 * turned into a whole number of cents. Digits are then read from least significant upward, each
 * one prepended with its numeral and position unit from the two arrays. A minus sign and a
 * trailing "whole" marker are added at the end.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.util.Log;

import java.math.BigDecimal;

public class MoneyFormatCNUtil {

    private static final int MONEY_PRECISION = 2;
    private static final String CN_NEGATIVE = "负";

    private static final String CN_ZEOR_FULL = "零元整";
    private static final String CN_FULL ="整";

    private static final String[] CN_UPPER_NUMBER =
            {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] CN_UPPER_MONETRAY_UNIT =
            {"分", "角", "元", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "兆", "拾", "佰", "仟"};


    /*
     * 人民币格式化为中文
     */
    public static String moneyFormatCN(String moneyString) {
        double money = 0;

        // Prefixing "0" lets an input such as ".5" parse as 0.5.
        if (moneyString.startsWith(".")) {
            moneyString = "0" + moneyString;
        }

        // Text that cannot be parsed leaves money at 0, so the method returns the zero-amount
        // string.
        try {
            money = Double.parseDouble(moneyString);
        } catch (NumberFormatException e) {

        }

        Log.d("FormatCN money0", " = " + money);
        // The clamp keeps the value within fifteen integer digits. After moving the point two
        // places this is at most seventeen digits, which fits in a long and in the eighteen units
        // available.
        if (money > 999999999999999.0) {
            money = 999999999999999.0;
        } else if (money < -999999999999999.0) {
            money = -999999999999999.0;
        }
        BigDecimal numberOfMoney = new BigDecimal(money);
        Log.d("FormatCN numberOfMoney0", " = " + numberOfMoney);
        StringBuffer sb = new StringBuffer();
        int signum = numberOfMoney.signum();
        Log.d("FormatCN signum0", " = " + signum);
        if(signum==0){
            return CN_ZEOR_FULL;
        }
        // The amount becomes whole cents rounded half up (mode 4), and the sign is dropped because
        // signum already holds it. For example, 12 gives 1200.
        long number = numberOfMoney.movePointRight(MONEY_PRECISION).setScale(0, 4).abs().longValue();
        Log.d("FormatCN number0", " = " + number);
        // The last two digits are jiao and fen. For 00, reading starts at the yuan unit (index 2);
        // for x0, it starts at jiao (index 1). getZero is set so that the skipped trailing zeros
        // emit no numeral. Example: 1200 gives scale 0 and number 12. The loop then yields the
        // numerals for 1 and 2 with the tens and yuan units, and the whole marker is appended.
        long scale = number%100;
        Log.d("FormatCN scale0", " = " + scale);
        int numIndex = 0;
        boolean getZero = false;
        //判断最后两位数，一共四种情况：00 = 0, 01 = 1, 10, 11
        if (scale <= 0) {
            numIndex = 2;
            number = number / 100;
            getZero = true;
        }
        if ((scale > 0)&&(scale%10 <= 0)) {
            numIndex = 1;
            number = number / 10;
            getZero = true;
        }
        Log.d("FormatCN numIndex0", " = " + numIndex);
        Log.d("FormatCN number0", " = " + number);
        Log.d("FormatCN getZero0", " = " + getZero);
        int zeroSize = 0;
        while (true) {
            Log.d("FormatCN numIndex", " = " +numIndex);
            Log.d("FormatCN number", " = " + number);
            // Index 18 would run past the unit array. Reaching zero ends the loop, so leading
            // zeros are never read.
            if (numIndex == 18) {
                break;
            }
            if(number<=0){
                break;
            }
            int numUnit = (int) (number % 10);
            Log.d("FormatCN numUnit", " = " + numUnit);
            if (numUnit > 0) {
                // A section unit (wan at index 6, yi at index 10) is skipped in the zero branch
                // when its digits are zero. It is added here when the section's top digit is
                // nonzero after a run of at least three zeros.
                if ((numIndex == 9) && (zeroSize >= 3)) {
                    sb.insert(0, CN_UPPER_MONETRAY_UNIT[6]);
                }
                if ((numIndex == 13) && (zeroSize >= 3)) {
                    sb.insert(0, CN_UPPER_MONETRAY_UNIT[10]);
                }
                sb.insert(0, CN_UPPER_MONETRAY_UNIT[numIndex]);
                sb.insert(0, CN_UPPER_NUMBER[numUnit]);
                getZero = false;
                zeroSize = 0;
                Log.d("FormatCN string1", " = " + sb.toString());
            } else {
                ++zeroSize;
                Log.d("FormatCN string2", " = " + getZero);
                // Only one zero numeral is written for a run of zeros, and none directly below the
                // lowest nonzero digit. No zero numeral is written at the section positions 6, 10
                // and 14.
                if (!(getZero)) {
                    if((numIndex!=6)&&(numIndex!=10)&&(numIndex!=14)){
                        sb.insert(0, CN_UPPER_NUMBER[numUnit]);
                        Log.e("numUnit1", CN_UPPER_NUMBER[numUnit]);
                    }
                }
                // The yuan unit is still written for a zero units digit, provided higher digits
                // remain. Section units are written when the current or next two higher digits are
                // nonzero.
                if (numIndex == 2) {
                    if (number > 0) {
                        sb.insert(0, CN_UPPER_MONETRAY_UNIT[numIndex]);
                    }
                } else if (((numIndex - 2) % 4 == 0) && (number % 1000 > 0)) {
                    sb.insert(0, CN_UPPER_MONETRAY_UNIT[numIndex]);
                }
                getZero = true;
                Log.d("FormatCN string2", " = " + sb.toString());
            }
            number = number / 10;
            ++numIndex;
        }
        // 如果signum == -1，则说明输入的数字为负数，就在最前面追加特殊字符：负

        Log.d("FormatCN signum3", " = " + signum);
        if (signum == -1) {
            sb.insert(0, CN_NEGATIVE);
        }
        Log.d("FormatCN string3", " = " + sb.toString());
        // 输入的数字小数点后两位为"00"的情况，则要在最后追加特殊字符：整
        Log.d("FormatCN scale3", " = " + scale);
        // The whole marker is added only when the amount has no jiao or fen.
        if (scale <= 0) {
            sb.append(CN_FULL);
        }
        Log.d("FormatCN string3", " = " + sb.toString());
        return sb.toString();
    }
}
