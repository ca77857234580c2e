/*
 * Marks a picked video for upload. Every constructor sets documentType to 2 after the parent
 * constructor runs, and createUploader builds a VideoUploader bound to this object, the token and
 * the handler.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.net.Uri;
import android.os.Handler;

import com.garvevik.xiaoyingschedule.uploader.UploaderInterface;
import com.garvevik.xiaoyingschedule.uploader.VideoUploader;

public class ApplyVideo extends ApplyObject {
    public ApplyVideo() {
        super();
        documentType = 2;
    }

    public ApplyVideo(String name, Uri uri) {
        super(name, uri);
        documentType = 2;
    }

    public ApplyVideo(String name, Uri uri, String path) {
        super(name, uri, path);
        documentType = 2;
    }

    @Override
    protected UploaderInterface createUploader(String useToken, Handler handler) {
        return new VideoUploader(useToken, this, handler);
    }
}
