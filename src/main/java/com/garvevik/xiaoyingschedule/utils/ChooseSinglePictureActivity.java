/*
 * Activity shown as a popup to choose between the album and the camera. A click requests the
 * needed runtime permissions. When RxPermissionsUtils reports them granted, it launches the
 * gallery picker or the camera for a result with ALBUM_REQUEST_CODE or CAMERA_REQUEST_CODE. For
 * the camera it first recreates camera.jpg in the external cache and passes a Uri to it as the
 * capture target. Cancel just closes the activity.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;

import java.io.File;
import java.io.IOException;

public class ChooseSinglePictureActivity extends AppCompatActivity {

    /**
     * 从相册选择
     */
    public static final int ALBUM_REQUEST_CODE = 100;
    /**
     * 从照相机选择
     */
    public static final int CAMERA_REQUEST_CODE = 101;
    /**
     * 从Crop中选择
     */
    public static final int CROP_REQUEST_CODE = 102;

    /**
     * The capture target is the same file for every photo; each openCamera replaces its contents.
     */
    private File mCameraFile;
    private Uri mCameraUri;

    private static final String TAG = "ImageUtil";
    /**
     * FileProvider.getUriForFile throws unless this matches the authority of a FileProvider
     * registered by the app.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.garvevik.xiaoyingschedule.fileprovider";

    @BindView(R.id.popup_window_album_tv)
    TextView popupWindowAlbumTv;
    @BindView(R.id.popup_window_camera_tv)
    TextView popupWindowCameraTv;
    @BindView(R.id.popup_window_cancel_tv)
    TextView popupWindowCancelTv;

    /**
     * Started with startActivity and no request code, so the caller gets no result back from this
     * activity directly.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ChooseSinglePictureActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_window_album_or_camera);
        ButterKnife.bind(this);
    }

    /**
     * The generated ChooseSinglePictureActivity_ViewBinding routes all three views' clicks here.
     */
    @OnClick({R.id.popup_window_album_tv, R.id.popup_window_camera_tv, R.id.popup_window_cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.popup_window_album_tv:
                String[] readAndWrite = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Permission requests use request codes 10 and 4. The picker opens only when
                // requestPermissions returns true on this call.
                if (RxPermissionsUtils.requestPermissions(this, readAndWrite, 10, null)) {
                    openAlbum();
                }
                break;
            case R.id.popup_window_camera_tv:
                String[] camera = {Manifest.permission.CAMERA};
                if (RxPermissionsUtils.requestPermissions(this, camera, 4, null)) {
                    openCamera();
                }
                break;
            case R.id.popup_window_cancel_tv:
                finish();
                break;
        }
    }

    /**
     * Picks from the shared image collection; the chosen image's Uri comes back in the result
     * intent under ALBUM_REQUEST_CODE.
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * The Uri is built after createNewCameraFile, so it points at the freshly created file.
     */
    public void openCamera() {
        createNewCameraFile();

        /*当系统版本在包括并且高于android 7.0的时候，需要获取FileProvider来共享文件给
         *当前应用以外的地方读取使用，而不能用Uri.fromFile得到的Uri。
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCameraUri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, mCameraFile);
        }else {
            //Android 7.0系统以下的版本，能直接获取到Uri的地址。
            mCameraUri = Uri.fromFile(mCameraFile);
        }
        System.out.println("mCameraUri: " + mCameraUri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        /*
         *如果系统版本包括并且高于android 7.0，需要给intent增加读写功能。
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // With EXTRA_OUTPUT set, the camera writes the full image into camera.jpg instead of
        // returning a thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);

        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * Deleting and recreating leaves an empty file at a fixed path, so each capture overwrites the
     * last. An IOException is only printed, and the path is still used.
     */
    private void createNewCameraFile() {
        mCameraFile = new File(getExternalCacheDir().getAbsolutePath(), "camera.jpg");
        try {
            if (mCameraFile.exists()) {
                //如果文件存在就删除当前文件
                mCameraFile.delete();
            }

            mCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
