// Stand-in for the UMeng Share SDK (not served by any registry): minimal replacement written from the app's calls.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 一次分享。替身不打开任何平台：share 后在主线程依次回调 onStart 和 onResult（分享成功）。
 */
public class ShareAction {

    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private Object mMedia;

    /**
     * The activity is ignored here, while the real SDK keeps it to open the share screen.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        // With no callback this stub does nothing at all, while the real SDK still shares and just
        // reports nothing.
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (mMedia == null) {
                    listener.onError(platform, new IllegalStateException("没有分享内容"));
                } else {
                    listener.onResult(platform);
                }
            }
        });
    }
}
