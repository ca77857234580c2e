/*
 * Records microphone audio to a new MP3 file on external storage and reports a rough loudness
 * level. Each startRecordVoice picks a fresh random file name, builds a recorder for it when none
 * is held, and starts it. stopRecordVoice stops and drops the recorder, and deleteRecording
 * removes the file at the current path on a background thread. getVoiceLocation returns that same
 * current path.
 */
package com.garvevik.xiaoyingschedule.customview.recordvoice;

import android.os.Environment;
import android.util.Log;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.util.UUID;

public class RecorderTest {

    public static final String GLOBAL_VOICE_PATH = "xiaoyingschedule/cache/recordings";

    private MP3Recorder recorder;
    private String recordingPath;
    private static final String TAG = "RecorderTest";

    /**
     * Creates the recordings folder if needed and points recordingPath at a new UUID-named .mp3
     * file inside it. Unmounted storage is only logged, not treated as a failure.
     */
    private void getFileEnable() {

        File dir = new File(Environment.getExternalStorageDirectory(), GLOBAL_VOICE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();

        recordingPath = path + "/" + GLOBAL_VOICE_PATH + "/" + UUID.randomUUID().toString() + ".mp3";

        String state = android.os.Environment.getExternalStorageState();
        if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            Log.d("ApprovalVoiceUtil", "SD Card is not mounted,It is  " + state + ".");
        }

    }

    public void startRecordVoice() {
        getFileEnable();

        // A recorder still held from an earlier start is kept and started again rather than
        // rebuilt.
        if (null == recorder) {
            File recordFile = new File(recordingPath);
            recorder = new MP3Recorder(recordFile);

        }
        try {
            recorder.start();
        } catch (Exception e) {
            Log.d("RecorderTest", "prepare() failed");
            e.printStackTrace();
        }
    }

    public int getAmplitude() {
        if (null == recorder)
            return 0;
        else {

            int ratio = recorder.getRealVolume();
            double db = 0;
            // log10(0) is -Infinity; silence maps to level 0
            if (ratio != 0) {
                // Example: a volume of 100 gives 2 × log10(100) = 4; a volume of 1000 gives 6.
                db = 2 * Math.log10(ratio);
            }

            // Adding 0.5 before the cast rounds non-negative values to the nearest whole level, so
            // 4.6 becomes 5.
            return (int) (db + 0.5);
        }
    }

    public void stopRecordVoice() {


        Log.d("ApprovalVoiceUtil", "stopRecord()");
        try {

            recorder.stop();
            // Dropping the recorder makes the next start build a new one for its new path.
            recorder = null;
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (recorder != null) {
                recorder = null;
            }
        }
    }

    public void deleteRecording() {
        // The thread reads recordingPath when it runs, not when it is started.
        Thread thread = new Thread() {
            @Override
            public void run() {
                Log.d(TAG, "deleteRecording()");
                try {
                    File file = new File(recordingPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        thread.start();

    }

    public String getVoiceLocation() {
        return recordingPath;
    }


}
