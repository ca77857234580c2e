/*
 * Shows a thumbnail for a local video path in an ImageView, taking it from an in-memory LRU cache
 * when present and otherwise decoding it on a background AsyncTask. The task puts each 200×200
 * thumbnail into the cache shared by all tasks of this loader, and the UI step applies it only
 * while the view's tag still equals that path.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * 异步加载本地视频的缩略图，并缓存在内存中。The image view's tag must be set to the video path
 * before the call; a thumbnail is only put into a view whose tag is still that path, so recycled
 * list rows never show another row's thumbnail.
 */
public class MyVideoThumbLoader {

    private final LruCache<String, Bitmap> lruCache;

    public MyVideoThumbLoader() {
        // maxMemory is in bytes, so the cache may hold an eighth of the heap (32 MB for a 256 MB
        // heap), and sizeOf counts entries in bytes to match.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        lruCache = new LruCache<String, Bitmap>(maxMemory / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void showThumbByAsyncTask(String path, ImageView imageView) {
        // A null path neither reads the cache nor starts a task, and leaves the view as it was.
        Bitmap cached = path == null ? null : lruCache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
        } else if (path != null) {
            // Clearing first keeps a recycled view from showing its old picture while the task
            // runs.
            imageView.setImageBitmap(null);
            new LoadThumbTask(imageView, path).execute(path);
        }
    }

    private class LoadThumbTask extends AsyncTask<String, Void, Bitmap> {
        private final ImageView imageView;
        private final String path;

        LoadThumbTask(ImageView imageView, String path) {
            this.imageView = imageView;
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // createVideoThumbnail returns null for a file it cannot read; then nothing is cached
            // and the view stays blank.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(params[0],
                    MediaStore.Video.Thumbnails.MINI_KIND);
            if (bitmap != null) {
                // extractThumbnail takes a centred 200×200 crop, and OPTIONS_RECYCLE_INPUT frees
                // the larger frame afterwards.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 200,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                // LruCache is synchronized, so putting from the worker thread is allowed.
                lruCache.put(path, bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The tag check drops results for views that were rebound to another path while the
            // task ran.
            if (bitmap != null && path.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
