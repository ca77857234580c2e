/*
 * Produces video thumbnails off the main thread and caches them in memory by path.
 * showThumbByAsynctack serves a cached bitmap at once or starts a ThumbTask. The task builds the
 * bitmap with createThumb in the background and stores it in the shared LruCache. Back on the main
 * thread, it sets the bitmap only if the ImageView's tag still equals the path.
 */
package com.garvevik.xiaoyingschedule.customclass;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Loads the first-frame thumbnail of a video (local file path or web address) in the background
 * and puts it in an ImageView. Thumbnails are kept in a memory cache. The ImageView's tag must be
 * the video path: a recycled row whose tag changed in the meantime is left alone.
 */
public class VideoThumbLoader {

    private static final String TAG = "VideoThumbLoader";
    private final LruCache<String, Bitmap> lruCache;

    public VideoThumbLoader() {
        // The cache limit is in bytes because sizeOf returns each bitmap's byte count; with a 256
        // MB heap limit the cache holds up to 32 MB of thumbnails.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // 使用最大内存的 1/8 作为缓存
        lruCache = new LruCache<String, Bitmap>(maxMemory / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void showThumbByAsynctack(String path, ImageView imageView) {
        // A null path loads nothing and leaves the ImageView as it is.
        if (path == null) {
            return;
        }
        Bitmap cached = lruCache.get(path);
        if (cached != null) {
            // A cache hit is set directly, without the tag check the background path applies.
            imageView.setImageBitmap(cached);
        } else {
            new ThumbTask(imageView, path).execute(path);
        }
    }

    private Bitmap createThumb(String path) {
        // Web videos are read with MediaMetadataRetriever and an empty header map; a failure is
        // logged and yields null, and the finally block releases the retriever either way.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path, new HashMap<String, String>());
                return retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                Log.e(TAG, "createThumb: " + path, e);
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    private class ThumbTask extends AsyncTask<String, Void, Bitmap> {
        private final ImageView imageView;
        private final String path;

        ThumbTask(ImageView imageView, String path) {
            this.imageView = imageView;
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = createThumb(params[0]);
            // Null results are not cached, so a failed path is tried again on the next request.
            if (bitmap != null) {
                lruCache.put(params[0], bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && path.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
