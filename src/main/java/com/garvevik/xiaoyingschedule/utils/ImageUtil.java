/*
 * Lets the user take a photo or pick one from the gallery, optionally followed by the system crop
 * screen, and keeps the resulting files and Uri for the caller. Each step is an activity launch
 * through the owning fragment or activity, whose onActivityResult must route each request code
 * back to afterAlbum, afterCamera or afterCrop so the chain continues. cameraFile, cropFile,
 * albumFile and imageUri are state shared between those calls: afterCamera needs the file
 * openCamera created, and afterCrop needs the file startCrop created. Files live in the external
 * cache directory, or the internal one when that is missing, and each launch replaces the file of
 * the same name.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * 选取图片：拍照或从相册选择，可再裁剪。
 * <p>
 * showPopupWindow() lets the user choose; the photo app answers request code 100 (album) or 101
 * (camera) to the fragment (or activity) that owns this helper, which then calls afterAlbum(data)
 * or afterCamera(). With cropping on (a crop size was given) those start the system crop screen,
 * which answers request code 102; afterCrop() then reads the cropped picture.
 */
public class ImageUtil {

    /**
     * The owner's onActivityResult dispatches on these, so they must not clash with other request
     * codes that owner uses.
     */
    private static final int REQUEST_ALBUM = 100;
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_CROP = 102;

    /**
     * getUriForFile fails unless a FileProvider with exactly this authority is declared and covers
     * the cache directory.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.garvevik.xiaoyingschedule.fileprovider";

    /**
     * Each constructor sets only one of fragment and activity; getContext and
     * startActivityForResult test fragment first.
     */
    private Fragment fragment;
    private Activity activity;
    /**
     * Zero when the one-argument constructor is used; startCrop then falls back to a 1:1 aspect
     * with no fixed output size.
     */
    private int cropWidth;
    private int cropHeight;
    private boolean cropEnable;

    /**
     * Each stays null until its step has run; albumFile also stays null when the picked Uri
     * resolves to no file path.
     */
    private File cameraFile;
    private File albumFile;
    private File cropFile;
    private Uri imageUri;

    /**
     * 不裁剪
     */
    public ImageUtil(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 选取后裁剪为 cropWidth × cropHeight 像素
     */
    public ImageUtil(Fragment fragment, int cropWidth, int cropHeight) {
        this.fragment = fragment;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.cropEnable = true;
    }

    /**
     * Used by ImageActivityUtil: results go to the activity's onActivityResult.
     */
    ImageUtil(Activity activity, int cropWidth, int cropHeight) {
        this.activity = activity;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.cropEnable = true;
    }

    void setCropEnable(boolean cropEnable) {
        this.cropEnable = cropEnable;
    }

    private Context getContext() {
        // A fragment that is not attached to an activity gives null here, which showPopupWindow
        // checks for.
        return fragment != null ? fragment.getActivity() : activity;
    }

    private void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 弹出选择：拍照 / 从相册选择
     */
    public void showPopupWindow() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(new String[]{"拍照", "从相册选择", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is the index into the item array: 0 opens the camera, 1 the album,
                        // and 2 (cancel) only dismisses.
                        if (which == 0) {
                            openCamera();
                        } else if (which == 1) {
                            openAlbum();
                        }
                    }
                })
                .show();
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void openCamera() {
        Context context = getContext();
        // The empty file is kept in cameraFile because the camera app writes the photo to the Uri
        // passed in EXTRA_OUTPUT, and afterCamera needs that same file later.
        cameraFile = newFile(context, "camera.jpg");
        Uri uri = toShareableUri(context, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app write through the content Uri that FileProvider hands
        // out.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 相册返回后调用：记录选中的图片，需要裁剪时开始裁剪
     */
    public void afterAlbum(Intent data) {
        // A cancelled pick returns no Intent or no Uri; then nothing changes, so the previous
        // imageUri and albumFile remain.
        if (data == null || data.getData() == null) {
            return;
        }
        imageUri = data.getData();
        String path = FileUtil.getFileAbsolutePath(getContext(), imageUri, true);
        albumFile = path == null ? null : new File(path);
        if (cropEnable) {
            startCrop(imageUri);
        }
    }

    /**
     * 拍照返回后调用：记录照片，需要裁剪时开始裁剪
     */
    public void afterCamera() {
        // Called without a prior openCamera, this does nothing.
        if (cameraFile == null) {
            return;
        }
        imageUri = toShareableUri(getContext(), cameraFile);
        if (cropEnable) {
            startCrop(imageUri);
        }
    }

    private void startCrop(Uri uri) {
        Context context = getContext();
        // A fresh empty crop.jpg replaces any earlier one, so afterCrop reads only what this crop
        // writes.
        cropFile = newFile(context, "crop.jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // For example, a crop size of 300 by 200 asks for a 300:200 frame and a 300×200 output; a
        // non-positive size falls back to 1 and leaves out outputX and outputY.
        intent.putExtra("aspectX", cropWidth > 0 ? cropWidth : 1);
        intent.putExtra("aspectY", cropHeight > 0 ? cropHeight : 1);
        if (cropWidth > 0 && cropHeight > 0) {
            intent.putExtra("outputX", cropWidth);
            intent.putExtra("outputY", cropHeight);
        }
        intent.putExtra("scale", true);
        // With return-data false the cropper writes to EXTRA_OUTPUT instead of putting a bitmap in
        // the result Intent, which is why afterCrop reads cropFile and takes no Intent.
        intent.putExtra("return-data", false);
        Uri outputUri = toShareableUri(context, cropFile);
        // From Android 7.0 the write grant reaches the output Uri through ClipData, because the
        // grant flags cover only the Intent's data and ClipData, not its extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 裁剪返回后调用
     *
     * @return 裁剪后的图片，没有时为null
     */
    public Bitmap afterCrop() {
        // Returns null when startCrop never ran or the file is gone; an empty file left by a
        // cancelled crop reaches decodeFile, which returns null for data it cannot decode.
        if (cropFile == null || !cropFile.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(cropFile.getAbsolutePath());
    }

    public File getCameraFile() {
        return cameraFile;
    }

    public File getAlbumFile() {
        return albumFile;
    }

    public File getCropFile() {
        return cropFile;
    }

    /**
     * 最近一次选取（拍照或相册）的图片Uri
     */
    public Uri getImageUri() {
        return imageUri;
    }

    private static File newFile(Context context, String name) {
        // getExternalCacheDir returns null when external storage is unavailable, hence the
        // fallback to the internal cache.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, name);
        // Deleting first gives every launch an empty file of this name; a failing createNewFile is
        // only printed, and the File is returned anyway.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * From Android 7.0 on a file is handed to another app through the FileProvider.
     */
    private static Uri toShareableUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 接收拍照、相册和裁剪结果的回调（由 BasicFragment.onActivityResult 按请求码调用）
     */
    public interface OnImageReceiveListener {
        void onAlbumReceive(Intent data);

        void onCameraReceive();

        void onCropReceive();
    }
}
