/*
 * Fills the {0}, {1} and {2} placeholders of an image URL template with a width, a height and a
 * type string. Null or empty input gives an empty string.
 */
package com.garvevik.xiaoyingschedule.utils;

public class FormatImageUrlUtil {
    private static String HOST_URL = "http://img.files.example";
    private static String TEST_HOST_URL = "http://192.168.10.47:9081";

    /**
     * Public and mutable; it starts as HOST_URL.
     */
    public static String NOW_HOST_URL = HOST_URL;

    /**
     * These values match the case labels in formatIntentImages(String, int).
     */
    public static final int SIZE100 = 1;
    public static final int SIZE300 = 2;
    public static final int SIZE500 = 3;

    /**
     * 按给定尺寸（100、300、500，默认 300）格式化压缩的方头像地址
     * @param uri
     * @param size
     * @return
     */
    public static String formatIntentImages(String uri, int size) {
        // Every size puts the same value in both dimensions and "c" in {2}. For example,
        // "p_{0}_{1}_{2}.jpg" with SIZE100 becomes "p_100_100_c.jpg", and an unknown size such as
        // 7 falls through to 300.
        String formatUri = "";
        if (uri != null && uri.length() > 0) {
            switch (size) {
                case 1:
                    formatUri = uri.replace("{0}", "100").replace("{1}", "100").replace("{2}", "c");
                    break;
                case 2:
                    formatUri = uri.replace("{0}", "300").replace("{1}", "300").replace("{2}", "c");
                    break;
                case 3:
                    formatUri = uri.replace("{0}", "500").replace("{1}", "500").replace("{2}", "c");
                    break;
                default:
                    formatUri = uri.replace("{0}", "300").replace("{1}", "300").replace("{2}", "c");
                    break;
            }
        }

        return formatUri;
    }


    /**
     * Free-form variant: width 64, height 48 and type "c" turn "{0}x{1}{2}" into "64x48c". type
     * must not be null, since String.replace rejects a null replacement.
     */
    public static String formatIntentImages(String uri, int width, int height, String type) {
        String formatUri = "";
        if (uri != null && uri.length() > 0) {
            formatUri = uri.replace("{0}", "" + width);
            formatUri = formatUri.replace("{1}", "" + height).replace("{2}", type);
        }
        return formatUri;
    }
}
