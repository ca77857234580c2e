/*
 * Encodes text as a QR code with ZXing and copies the module matrix into a black-on-white ARGB
 * bitmap of the requested pixel size.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QRCodeUtil {

    private QRCodeUtil() {
    }

    /**
     * 生成二维码（默认白边）
     *
     * @return 黑白二维码图片，内容为空或生成失败时为null
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        // A null margin leaves ZXing's own quiet-zone default in place.
        return generateBitmap(content, width, height, null);
    }

    /**
     * @param margin 白边宽度（二维码模块数），例如 "0" 为无白边；null 用默认值
     */
    public static Bitmap generateBitmap(String content, int width, int height, String margin) {
        // Empty text or a non-positive size returns null before any encoding.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 is set explicitly so that non-Latin text such as Chinese is encoded correctly
        // instead of in ZXing's default charset.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        if (margin != null && margin.length() > 0) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout: pixel (x, y) sits at y*width + x, so (3, 1) in a 200-wide
                    // image is index 203.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
