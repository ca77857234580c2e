package com.garvevik.xiaoyingschedule.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * 在Activity中选取图片（拍照或相册，可裁剪）。Works like ImageUtil, with the results (request
 * codes 100 album, 101 camera, 102 crop) coming to the activity's onActivityResult. Cropping is on
 * at first.
 */
public class ImageActivityUtil {

    private final ImageUtil imageUtil;

    /**
     * @param cropWidth  裁剪宽度（像素）
     * @param cropHeight 裁剪高度（像素）
     */
    public ImageActivityUtil(Activity activity, int cropWidth, int cropHeight) {
        imageUtil = new ImageUtil(activity, cropWidth, cropHeight);
    }

    /**
     * 是否在拍照或选择后裁剪
     */
    public void setCropEnable(boolean cropEnable) {
        imageUtil.setCropEnable(cropEnable);
    }

    /**
     * 弹出选择：拍照 / 从相册选择
     */
    public void showDialog() {
        imageUtil.showPopupWindow();
    }

    public void afterAlbum(Intent data) {
        imageUtil.afterAlbum(data);
    }

    public void afterCamera() {
        imageUtil.afterCamera();
    }

    public Bitmap afterCrop() {
        return imageUtil.afterCrop();
    }

    public File getAlbumFile() {
        return imageUtil.getAlbumFile();
    }

    public File getCameraFile() {
        return imageUtil.getCameraFile();
    }

    public Uri getImageUri() {
        return imageUtil.getImageUri();
    }
}
