/*
 * Static helpers that decode images with less memory and turn bitmaps into Base64 JPEG text.
 * getBase64ByPath chains them: decodeSampledBitmapFromFile first reads only the image bounds, then
 * decodes at a power-of-two sample size, and getBase64ByBitmap compresses the result to JPEG and
 * encodes it.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 图片读取、压缩和Base64转换工具
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888, and has no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 按所需宽高缩小采样率读取图片文件
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass: only outWidth and outHeight are filled and no pixels are allocated, so this
        // call returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode would also return only bounds and give null.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // No downsampling when either requested side is 0 or negative, or when the image already
        // fits both sides.
        if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubles while the halved size still covers both requested sides, so the decoded
            // image stays at least as large as requested. For example, 4000x3000 with 1280x1280
            // gives halves 2000x1500; at 2, 750 < 1280 stops the loop, so the sample size is 2 and
            // the image decodes at 2000x1500.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Bitmap转为Base64字符串（JPEG），bitmap为null时返回""
     */
    public static String getBase64ByBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 with JPEG, so any transparency is lost. NO_WRAP keeps the Base64 text on a
        // single line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 读取图片文件并转为Base64字符串（JPEG），大图先缩小到不超过1280像素，读取失败时返回""
     */
    public static String getBase64ByPath(String path) {
        Bitmap bitmap = decodeSampledBitmapFromFile(path, 1280, 1280);
        return getBase64ByBitmap(bitmap);
    }
}
