package com.garvevik.xiaoyingschedule.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 运行时权限申请工具
 */
public class RxPermissionsUtils {

    private static final String TAG = "RxPermissionsUtils";

    private RxPermissionsUtils() {
    }

    /**
     * Checks the permissions and asks for the missing ones.
     *
     * @return true when every permission is already granted (nothing is asked and the listener is
     * not called); false when a request was started, whose answer then reaches the listener:
     * requestEachPermissionsResponse once per permission (with PackageManager.PERMISSION_GRANTED
     * or PERMISSION_DENIED), then requestPermissionsResponse with whether all were granted.
     */
    public static boolean requestPermissions(final Activity activity, final String[] permissions,
                                             final int requestCode,
                                             final RequestPermissionListener listener) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            return true;
        }
        new RxPermissions(activity).request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (listener == null) {
                    return;
                }
                for (String permission : permissions) {
                    listener.requestEachPermissionsResponse(requestCode,
                            ContextCompat.checkSelfPermission(activity, permission), permission);
                }
                listener.requestPermissionsResponse(requestCode, granted != null && granted);
            }
        });
        return false;
    }

    /**
     * Some systems report the microphone permission as granted while recording is blocked, so
     * this tries to record for a moment.
     *
     * @return true when recording from the microphone works
     */
    public static boolean checkLocalSystemAudioPermission() {
        int sampleRate = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            bufferSize = 1024;
        }
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            short[] buffer = new short[bufferSize];
            return audioRecord.read(buffer, 0, buffer.length) >= 0;
        } catch (Exception e) {
            Log.d(TAG, "录音权限检测失败: " + e);
            return false;
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (Exception ignored) {
                }
                audioRecord.release();
            }
        }
    }

    /**
     * 权限申请结果回调
     */
    public interface RequestPermissionListener {
        /**
         * 每个权限的申请结果
         *
         * @param requestCode  申请时传入的请求码
         * @param responseCode PackageManager.PERMISSION_GRANTED 或 PERMISSION_DENIED
         * @param permission   权限名
         */
        void requestEachPermissionsResponse(int requestCode, int responseCode, String permission);

        /**
         * 全部权限的申请结果
         *
         * @param requestCode 申请时传入的请求码
         * @param isGranted   是否全部授予
         */
        void requestPermissionsResponse(int requestCode, boolean isGranted);
    }
}
