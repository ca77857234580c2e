/*
 * Scans a QR code with the camera or from a chosen picture and hands the decoded text back to the
 * caller. The camera opens once the activity is resumed and its surface exists, and it closes on
 * pause or when the surface is destroyed. Preview frames arrive on the main thread, and each frame
 * goes to a background HandlerThread only when no earlier frame is still being decoded. A single
 * MultiFormatReader, limited to QR codes read as UTF-8, serves both paths and is reset after every
 * attempt. The finished flag lets only the first decoded text end the activity.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码。Shows the camera preview and decodes preview frames until a QR code is read; "相册"
 * decodes a QR code picture chosen from the device instead. The text is returned with RESULT_OK
 * under the "barCode" extra. Back (or no usable camera) returns RESULT_CANCELED.
 */
public class ZxingActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {

    private static final String EXTRA_BAR_CODE = "barCode";
    private static final int REQUEST_PICTURE = 1;

    private Camera camera;
    private SurfaceView surfaceView;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * True while a frame is queued or being decoded; it is volatile because the decode thread
     * clears it and the main thread reads it.
     */
    private volatile boolean decoding;
    /**
     * Set once by whichever path decodes first; any result after that is dropped.
     */
    private volatile boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Limiting the formats to QR codes keeps MultiFormatReader from trying its other barcode
        // readers on every frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView hint = new TextView(this);
        hint.setText("将二维码放入框内，即可自动扫描");
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        hintParams.bottomMargin = (int) (80 * getResources().getDisplayMetrics().density);
        root.addView(hint, hintParams);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setTextSize(16);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        TextView album = new TextView(this);
        album.setText("相册");
        album.setTextColor(Color.WHITE);
        album.setTextSize(16);
        album.setPadding(padding, padding, padding, padding);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICTURE);
            }
        });
        root.addView(album, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a Uri, is ignored, and the camera scan resumes through
        // onResume.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decodePicture(data.getData());
            if (text == null) {
                ToastUtil.showToast("未识别到二维码");
            } else if (!finished) {
                finished = true;
                onScanned(text);
            }
        }
    }

    /**
     * Decodes the QR code of a picture; null when the picture cannot be read or holds none.
     */
    private String decodePicture(Uri uri) {
        Bitmap bitmap;
        // try-with-resources closes the stream even when decoding fails; an oversized picture can
        // run out of memory, which is caught here as well.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        try {
            // The whole bitmap is copied into an int array: a 3000×4000 picture needs 12,000,000
            // ints, about 48 MB, which is why OutOfMemoryError is caught.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException | OutOfMemoryError e) {
            return null;
        } finally {
            // decodeWithState keeps reader state between calls, so reset clears it after every
            // attempt, whether it succeeds or fails.
            reader.reset();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("ZxingDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // surfaceCreated is not called again for a surface that already exists, so in that case
        // the camera is opened directly; openCamera ignores a second call.
        surfaceView.getHolder().addCallback(this);
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            openCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // Removing the callback first means surface events after the pause no longer reach
        // openCamera or closeCamera.
        surfaceView.getHolder().removeCallback(this);
        closeCamera();
        if (decodeThread != null) {
            // quit drops queued frames; a decode that is already running still finishes and may
            // still report its text.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // Both surfaceCreated and onResume can call this method, and this check keeps the camera
        // from being opened twice.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() returns null on a device without a back-facing camera, so that case
            // joins the failure path below.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            // Rotates only the on-screen preview for portrait; the frames passed to onPreviewFrame
            // stay in the sensor's orientation, and QR detection does not depend on rotation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            closeCamera();
            ToastUtil.showToast("无法打开相机，请检查相机权限");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive while another frame is decoding are dropped rather than queued, so at
        // most one frame waits on the decode thread.
        if (decoding || finished || decodeHandler == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                // With setPreviewCallback each frame comes in a new array, so the decode thread
                // can keep using data after onPreviewFrame returns.
                final String text = decode(data, width, height);
                // Cleared before the result check, so the next frame can be taken even when this
                // one held no code.
                decoding = false;
                if (text != null && !finished) {
                    finished = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onScanned(text);
                        }
                    });
                }
            }
        });
    }

    /**
     * Decodes one NV21 preview frame; null when it holds no QR code.
     */
    private String decode(byte[] data, int width, int height) {
        try {
            // Scans the whole frame without mirroring; the first width×height bytes of NV21 are
            // the luminance plane the reader uses, so a 1280×720 frame gives 921,600 luminance
            // bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * Runs at most once per activity, because both callers set finished before calling it.
     */
    private void onScanned(String text) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_BAR_CODE, text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
