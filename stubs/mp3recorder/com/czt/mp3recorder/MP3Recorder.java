// Stand-in for MP3Recorder (czt) (not served by any registry): minimal replacement written from the app's calls.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音机。替身不采集声音：start 建立（清空）录音文件，stop 结束录音，文件保持为空。
 */
public class MP3Recorder {

    private final File mRecordFile;
    private boolean mIsRecording = false;

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    public void start() throws IOException {
        if (mIsRecording) {
            return;
        }
        File dir = mRecordFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        new FileOutputStream(mRecordFile).close();
        mIsRecording = true;
    }

    /** 当前音量，没有声音时为 0 */
    public int getRealVolume() {
        return 0;
    }

    public void stop() {
        mIsRecording = false;
    }
}
