/*
 * Builds styled text in two ways: an instance colours every occurrence of one substring, and a
 * static method splits text at given positions and gives each piece its own text appearance.
 * fillColor has to run before getResult, and each call rebuilds the result from the stored
 * strings.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

/**
 * 文字分段着色工具
 */
public class StringFormatUtil {

    private Context context;
    private String wholeStr;
    private String highlightStr;
    private int colorId;
    private SpannableStringBuilder result;

    /**
     * @param wholeStr     全部文字
     * @param highlightStr 要着色的文字（每次出现都着色）
     * @param colorId      颜色资源id
     */
    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int colorId) {
        this.context = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.colorId = colorId;
    }

    /**
     * 给要着色的文字着色
     */
    public StringFormatUtil fillColor() {
        // A null whole string gives an empty builder instead of an exception.
        result = new SpannableStringBuilder(wholeStr == null ? "" : wholeStr);
        // An empty highlight is skipped because indexOf of an empty string matches at the same
        // index again, so the loop would never advance.
        if (wholeStr != null && highlightStr != null && highlightStr.length() > 0) {
            int color = ContextCompat.getColor(context, colorId);
            int start = wholeStr.indexOf(highlightStr);
            while (start != -1) {
                int end = start + highlightStr.length();
                result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching again from end skips overlapping matches: "aa" in "aaa" is coloured
                // once, over [0, 2).
                start = wholeStr.indexOf(highlightStr, end);
            }
        }
        return this;
    }

    /**
     * 着色后的文字（fillColor之前为null）
     */
    public SpannableStringBuilder getResult() {
        return result;
    }

    /**
     * 按分隔位置把文字分段，每段使用一个文字样式：styles[0] 用于 [0, splits[0])，styles[1] 用于
     * [splits[0], splits[1]) …… 最后一段到文字末尾。例如 "15/20" 与 splits {2} 得到 "15" 和 "/20" 两段。
     *
     * @param splits 分隔位置（递增）；小于0或超出文字长度的位置被忽略
     * @param styles 各段的样式资源id，个数比 splits 多一个
     */
    public static SpannableString changeTextColor(Context context, String text, int[] splits, int[] styles) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int length = spannable.length();
        int start = 0;
        // The loop stops at the first piece that reaches the end of the text, so any styles left
        // over are ignored.
        for (int i = 0; i < styles.length && start <= length; i++) {
            int end = length;
            // A split that is out of range or smaller than the current start counts as absent, so
            // that piece runs to the end; e.g. "15/20" with splits {2, 9} gives "15" with
            // styles[0] and "/20" with styles[1].
            if (splits != null && i < splits.length && splits[i] >= start && splits[i] <= length) {
                end = splits[i];
            }
            // Two equal splits give an empty piece, which gets no span.
            if (end > start) {
                spannable.setSpan(new TextAppearanceSpan(context, styles[i]), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (end == length) {
                break;
            }
            start = end;
        }
        return spannable;
    }
}
