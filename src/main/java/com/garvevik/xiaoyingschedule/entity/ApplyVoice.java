/*
 * Marks a recorded or picked voice clip for upload. Every constructor sets documentType to 4 after
 * the parent constructor runs, and createUploader builds a VoiceUploader bound to this object, the
 * token and the handler.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.net.Uri;
import android.os.Handler;

import com.garvevik.xiaoyingschedule.uploader.UploaderInterface;
import com.garvevik.xiaoyingschedule.uploader.VoiceUploader;

public class ApplyVoice extends ApplyObject {
    public ApplyVoice() {
        super();
        documentType = 4;
    }

    public ApplyVoice(String name, Uri uri) {
        super(name, uri);
        documentType = 4;
    }

    public ApplyVoice(String name, Uri uri, String path) {
        super(name, uri, path);
        documentType= 4;
    }

    /**
     * Defaults to 0 until setTime runs; no unit is fixed here.
     */
    int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    protected UploaderInterface createUploader(String useToken, Handler handler) {
        return new VoiceUploader(useToken, this, handler);
    }

}
