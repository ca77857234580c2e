/*
 * Records MP3 voice clips while a button is held. startRecordVoice makes a new UUID-named file
 * under external storage, starts the recorder and starts a 100 ms timer. Each tick reads the
 * volume and posts a message, and the message handler ends the recording at 60 seconds. On
 * release, recordingCompleted cancels if the finger moved up more than 50 units, otherwise it
 * finishes on a background thread. That thread keeps recording 200 ms longer, stops the recorder,
 * drops clips under 1.5 s, and on the UI thread adds an ApplyVoice to the shared list, sends
 * message what 3, refreshes the adapter and starts the upload. recordState ensures each recording
 * is ended only once.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.BaseAdapter;

import com.czt.mp3recorder.MP3Recorder;
import com.garvevik.xiaoyingschedule.customview.recordvoice.RecorderStatusDialog;
import com.garvevik.xiaoyingschedule.entity.ApplyVoice;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class ApprovalVoiceUtil {
    public static final int STATE_INIT = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_RECORDING = 2;

    private String recordingPath;
    private long startTime;
    private long endTime;

    private long nearlyStartTime;

    /**
     * Written on the finish thread; it includes the 200 ms that recording runs on after release.
     */
    public long intervalTime;

    /**
     * Clips measured shorter than 1500 ms are deleted and not added.
     */
    private final long MIN_TIME = 1500;
    /**
     * 60 000 ms, checked on each timer tick against startTime.
     */
    public static final long RECORDER_MAX_LENTH = 60 * 1000;

    //录音存放路径
    public static final String GLOBAL_VOICE_PATH = "xiaoyingschedule/cache/recordings";
    private static final String TAG = "ApprovalVoiceUtil";

    /**
     * Set by the caller from touch coordinates; compared with endY on release.
     */
    public int beginY;// 开始录音位置
    public int endY;// 结束录音位置
    public int recordState = STATE_INIT;// 录音状态
    /**
     * Built lazily for each recording. Finish and cancel set it to null, so the next start makes a
     * recorder bound to the new file.
     */
    private MP3Recorder recorder;

    private Context context;
    private List<ApplyVoice> applyVoices;
    private Activity Act;
    private BaseAdapter adapter;
    private String from;
    RecorderStatusDialog recorderStatusDialog;
    // 通知界面的Handler
    Handler mHandler;


    public ApprovalVoiceUtil(Context context, RecorderStatusDialog recorderStatusDialog, List<ApplyVoice> applyVoices, BaseAdapter adapter, String from, Handler mHandler) {
        this.context = context;
        this.recorderStatusDialog = recorderStatusDialog;
        // The context must be an Activity; the cast throws ClassCastException otherwise. It is
        // needed for runOnUiThread.
        this.Act = (Activity) context;
        this.applyVoices = applyVoices;
        this.adapter = adapter;
        this.from = from;
        this.mHandler = mHandler;
    }


    // 获取文件存储路径
    private void getFileEnable() {
        // 判断是否存在该目录，不存在则创建一个新目录
        File recordingSourcePath = new File(Environment.getExternalStorageDirectory(), GLOBAL_VOICE_PATH);

        if (!recordingSourcePath.exists()) {
            recordingSourcePath.mkdirs();
        }
        // Gives, for example, <external storage>/xiaoyingschedule/cache/recordings/<random
        // uuid>.mp3; a fresh UUID on each call keeps recordings in separate files.
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // 文件存储路径
        recordingPath = absolutePath + "/" + GLOBAL_VOICE_PATH + "/" + UUID.randomUUID
                ().toString() + ".mp3";
        // 判断sd卡是否存在
        String flag = Environment.getExternalStorageState();
        // Only logs; recording still goes ahead when the card is not mounted.
        if (!flag.equals(Environment.MEDIA_MOUNTED)) { // 若无法访问SD卡，则打印日志
            Log.d(TAG, "SD Card is not mounted," + "It is  " + flag + ".");
        }
    }


    /**
     * 开始录音
     */
    public void startRecordVoice() {
        // Sets recordingPath first, because a new recorder below is bound to that path.
        getFileEnable();
        if (recorder == null) {
            Log.v(TAG, "recorder is null");
            File recordFile = new File(recordingPath);
            recorder = new MP3Recorder(recordFile);
        }
        try {
            Log.d(TAG, "after recorder.prepare()");
            recorder.start();
            Log.d(TAG, "after recorder.start()");

            // Read both by the 60-second check and by finishRecord to measure the length.
            startTime = System.currentTimeMillis();

            recordState = STATE_RECORDING;
            // 开启更新on和off的定时任务 开始录音中
            startUpdateMicStatus();
        } catch (Exception e) {
            Log.d(TAG, "prepare() failed");
            e.printStackTrace();
        }
    }

    /**
     * 录音完成 1.5秒以上 发送录音文件到服务端
     */
    public void recordingCompleted() {
        Log.d(TAG, "recordingCompleted()");

        // The 60-second limit may already have ended this recording, and the state is then back to
        // init, so a late release only logs.
        if (recordState == STATE_RECORDING) {
            // 停止录音  关闭更新的扩音线程
            stopUpdateMicStatus();
            // Screen y grows downward, so beginY 800 and endY 700 gives 100 > 50: the finger slid
            // up and the recording is dropped.
            if (beginY - endY > 50) {
                cancelRecord();
            } else {
                finishRecord();
            }
            recordState = STATE_INIT;
        } else {
            Log.v(TAG, "超时录音已提前结束");
        }
    }

    /**
     * 取消录音
     */
    public void cancelRecord() {
        Log.d(TAG, "cancelRecord()");
        System.out.println("cancelRecord()");

        /**
         * 删除录音文件
         */
        if (recordState == STATE_RECORDING) {
            stopRecordVoice();
            ToastUtil.showToast("取消录音");
            recordState = STATE_INIT;

            // Deleted after the recorder is stopped, on its own thread.
            deleteRecording(recordingPath);
        }
    }

    /**
     * 结束录音  1.5秒以上
     */
    private void finishRecord() {
        Log.d(TAG, "finishRecord()");
        // Copies the fields because the thread outlives this call and a new recording may replace
        // them. Nulling recorder stops the volume ticks and makes the next start build a fresh
        // recorder.
        final String path = recordingPath;
        final long start = startTime;
        final MP3Recorder finishingRecorder = recorder;
        recorder = null;
        Thread recordFinishThread = new Thread() {
            public void run() {
                try {
                    // Recording runs 200 ms past release and the end time is taken after that, so a 1.4
                    // s press measures about 1.6 s and is kept.
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Taken after the delay, so the measured length includes the extra 200 ms.
                long end = System.currentTimeMillis();
                try {
                    finishingRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                /**
                 * 1.判断时间间隔
                 * 2.发送录音文件
                 *
                 */
                intervalTime = end - start;

                Log.d(TAG, "intervalTime :" + intervalTime);
                // A 1.2 s press measures about 1.4 s, below 1500 ms, so its file is deleted and
                // nothing is added.
                if (intervalTime < MIN_TIME) {
                    Act.runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtil.showToast("时间太短");
                        }
                    });
                    deleteRecording(path);
                } else {
                    File recordingFile = new File(path);

                    final ApplyVoice applyVoice = new ApplyVoice(recordingFile.getName(), null, path);
                    Log.v(TAG, "lujing：" + path);
                    // Whole seconds, truncated: 5.9 s becomes 5, which the voice adapter turns
                    // into width.
                    applyVoice.setTime((int) (intervalTime / 1000));
                    applyVoice.setDocumentType(4);
                    applyVoice.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);

                    // The list change, message what 3, the adapter refresh and the
                    // upload start run on the UI thread.
                    Act.runOnUiThread(new Runnable() {
                        public void run() {
                            // Added on the UI thread because the adapter reads this same list
                            // while drawing.
                            applyVoices.add(applyVoice);
                            Message message = new Message();
                            message.what = 3;
                            mHandler.sendMessage(message);
                            adapter.notifyDataSetChanged();
                            // Uploads with the token saved under userData_Token and reports
                            // through the same Handler.
                            applyVoice.startUpload(Act, SharedPreferencesUtil.readString("userData_Token"), mHandler);
                        }
                    });

                }
            }
        };
        recordFinishThread.start();
    }

    /**
     * Used by cancel. The finally clears recorder even when stop() throws and the assignment in
     * the try is skipped.
     */
    private void stopRecordVoice() {
        Log.d(TAG, "stopRecord()");
        try {
            endTime = System.currentTimeMillis();
            recorder.stop();
            recorder = null;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (recorder != null) {
                recorder = null;
            }
        }
    }


    /**
     * Deletes off the main thread; a missing file is skipped and errors are only logged.
     */
    private void deleteRecording(final String path) {
        Thread deleteRecording = new Thread() {
            public void run() {
                Log.d(TAG, "deleteRecording()");
                try {
                    File recording = new File(path);
                    if (recording.exists()) {
                        recording.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        deleteRecording.start();
    }

    //---------------------------更新录音on off状态----------------------------------
    private Timer mTimer;
    private UpdateMicStatusTask mTimerTask;

    /**
     * 开始定时更新录音状态
     */
    private void startUpdateMicStatus() {
        // The first tick runs at once, then one every 100 ms on the Timer's own thread.
        final int SPACE = 100;// 间隔取样时间
        mTimer = new Timer();
        mTimerTask = new UpdateMicStatusTask();
        mTimer.schedule(mTimerTask, 0, SPACE);
    }

    /**
     * 停止更新录音状态
     */
    private void stopUpdateMicStatus() {
        if (null != mTimer) {

            // Cancels the timer and then the task, and drops both so a new recording starts a new
            // pair.
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {

            // Repeats cancel() until it returns true, and only then drops the task.
            boolean isStop = false;
            while (!isStop) {
                isStop = mTimerTask.cancel();
                Log.d(TAG, "尝试关闭mTimerTask    结果" + isStop);
            }

            mTimerTask = null;
        }
    }

    /**
     * 更新录音状态 Handler
     */
    private Handler updateVoiceStatusHandler = new Handler() {
        // Made with the no-argument constructor, so it runs on the looper of the thread that built
        // this object; recordingCompleted on the time limit runs there too.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgWhat = msg.what;
            switch (msgWhat) {
                case ApplyBasicFragment.UPDATE_VOICE:
                    long now = System.currentTimeMillis();
                    // At 100 ms per tick, the limit is hit about 600 ticks after startTime.
                    if (now - startTime >= RECORDER_MAX_LENTH) {
                        ToastUtil.showToast("录音最长为" + 60 + "秒");
                        recordingCompleted();
                        if (recorderStatusDialog != null) {
                            recorderStatusDialog.dismiss();
                            // Cleared so the dialog is dismissed only once.
                            recorderStatusDialog = null;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 定时更新录音on off 状态
     *
     */
    private class UpdateMicStatusTask extends TimerTask {
        public void run() {
            updateMicStatus();
        }
    }

    /**
     * 转换当前数据 为on and off 度数
     */
    private void updateMicStatus() {
        // The recorder is null once a recording is finished or cancelled, so any tick still
        // running sends nothing.
        if (recorder != null) {
            int realVolume = recorder.getRealVolume();
            double logR = Math.log10(realVolume);
            // Volume 1000 gives log10 3, and 3 × 2 + 0.5 truncates to 6; volume 0 gives negative
            // infinity, which the int cast turns into Integer.MIN_VALUE.
            int volumeF = (int) (logR * 2 + 0.5);
            Log.d(TAG, "分贝值：" + logR + "     " + Math.log10(realVolume));
            Message msg = updateVoiceStatusHandler.obtainMessage();
            //处理消息
            msg.what = ApplyBasicFragment.UPDATE_VOICE;
            Bundle bliv = new Bundle();
            bliv.putInt("voiceLevel", volumeF);
            msg.setData(bliv);
            msg.sendToTarget();
        }
    }

    //-----------------------------------------------------------------------------
    public String getVoiceLocation() {
        // Path of the most recently started recording; null before the first start.
        return recordingPath;
    }


}
