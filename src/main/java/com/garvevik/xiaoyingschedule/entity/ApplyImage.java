/*
 * Marks a picked image for upload. Each constructor sets documentType to 1 after the parent
 * constructor runs, and createUploader builds an ImageUploader bound to this object, the token and
 * the handler.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.net.Uri;
import android.os.Handler;

import com.garvevik.xiaoyingschedule.uploader.ImageUploader;
import com.garvevik.xiaoyingschedule.uploader.UploaderInterface;

public class ApplyImage extends ApplyObject {

    public ApplyImage() {
        super();
        documentType = 1;
    }

    public ApplyImage(String name, Uri uri) {
        super(name, uri);
        documentType = 1;
    }

    public ApplyImage(String name, Uri uri, String path) {
        super(name, uri, path);
        documentType = 1;
    }

    @Override
    protected UploaderInterface createUploader(String useToken, Handler handler) {
        return new ImageUploader(useToken, this, handler);
    }
}
