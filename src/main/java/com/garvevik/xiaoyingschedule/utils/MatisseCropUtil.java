/*
 * Picks images with the Matisse library and crops one through the system crop intent. startCrop
 * recreates crop.jpg in the external cache and names it as the crop output; afterCrop later
 * decodes that same file into a Bitmap. mCropFile is static state shared by the two, so afterCrop
 * must follow a startCrop in the same process. Both launch activities for results, so the caller's
 * onActivityResult receives the request code it passed.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.garvevik.xiaoyingschedule.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MatisseCropUtil {

    /**
     * Set by createNewCropFile and read by afterCrop; it holds only the most recent crop target.
     */
    private static File mCropFile;

    /**
     * Must match the FileProvider authority the app registers, both for Matisse's capture strategy
     * and for afterCrop's Uri.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.garvevik.xiaoyingschedule.fileprovider";

    /**
     * 打开 Matisse 选择组件，选择图片
     * @param activity
     * @param maxSelectable 设置最多可选择几张图片
     * @param requestCode
     */
    public static void choosePictures(Activity activity, int maxSelectable, int requestCode) {
        // Results go to the activity's onActivityResult with requestCode. Only images are offered,
        // with an in-grid camera entry whose photos are shared through the FileProvider authority.
        // Thumbnails are drawn at 0.85 of their cell.
        Matisse.from(activity)
                .choose(MimeType.ofImage(), false) // 选择 MimeType.ofImage() 则只选择图片类型， ofVideo() 则只选择视频类型
                .theme(R.style.Matisse_Dracula) // 设置 Matisse 主体样式
                .countable(false) // 不显示带有选择图片数量提示的选择框
                .capture(true) // 是否在列表中显示拍照入口
                .captureStrategy(new CaptureStrategy(true, FILE_PROVIDER_AUTHORITY))
                .maxSelectable(maxSelectable) // 设置最多可选择多少张图片
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 强制竖屏显示
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }

    /**
     * 开始裁剪图片
     * @param activity
     * @param uri 图片资源的Uri
     * @param outputWidth 输出的宽
     * @param outputHeight 输出的高
     * @param requestCode 回调的代码
     */
    public static void startCrop(Activity activity, Uri uri, int outputWidth, int outputHeight, int requestCode) {
        //uri为空说明图片不存在，不执行裁剪
        if (uri == null) {
            Log.e("startCrop", "Uri为空");
            return;
        }

        System.out.println("裁剪宽为 " + outputWidth + ", 高为 " + outputHeight);

        //创建新的文件用来存放 cropUri图片
        createNewCropFile(activity);

        // The output Uri is a file Uri on every API level, while afterCrop opens the same file
        // through FileProvider on Android 7.0 and above.
        Uri cropUri = Uri.fromFile(mCropFile);
        System.out.println("crop路径: " + cropUri);
        final Intent intent = new Intent("com.android.camera.action.CROP");

        /**
         * 如果系统版本包括并且高于android 7.0，则需要给intent增加读写功能。
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Both branches set the same data and type; only Android 7.0 and above add the grant
            // flags that let the crop app read the source and write the result.
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }else {
            intent.setDataAndType(uri, "image/*");
        }
        /**
         * 把Uri路径通过intent传递给裁剪组件
         */
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("scale", true);

        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        if (Build.MODEL.contains("HUAWEI")) {// 华为机型使用特殊的剪裁比例
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);

        } else {
            // aspectX,aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }

        // Asks the crop app for a result of outputWidth by outputHeight pixels.
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);

        // With return-data false, the cropped image is expected in cropUri rather than inside the
        // result intent, and that file is what afterCrop reads.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", false); // face detection
        // 图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 创建新的文件保存裁剪后的文件
     *
     * @param context
     */
    private static void createNewCropFile(Context context) {
        // Deleting first clears the previous crop's data before the new crop is written to the
        // fixed path. An IOException is only printed.
        mCropFile = new File(context.getExternalCacheDir().getAbsolutePath(), "crop.jpg");
        try {
            if (mCropFile.exists()) {
                //如果存在就先删除，确保每次都是新的
                mCropFile.delete();
            }
            mCropFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 裁剪图片结束后返回结果
     *
     * @param context
     * @return Bitmap
     */
    public static Bitmap afterCrop(Context context) {
        /**
         * 7.0以内与以上的 Uri 的处理
         */
        Uri cropUri;
        // On Android 7.0 and above the file is opened through its FileProvider content Uri; below
        // that, through a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropUri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, mCropFile);
        }else {
            cropUri = Uri.fromFile(mCropFile);
        }
        System.out.println("afterCrop().cropUri: " + cropUri);
        // Stays null when the file cannot be opened or BitmapFactory cannot decode it, for example
        // when the crop was cancelled and the file is still empty.
        Bitmap bitmapResult = null;
        InputStream inputStream = null;
        try {
            //decode这个输出流为bitmap
            inputStream = context.getContentResolver().openInputStream(cropUri);
            bitmapResult = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not decoding succeeded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmapResult;
    }
}
