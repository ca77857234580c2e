package com.garvevik.xiaoyingschedule.downloader;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 断点续传下载器。download(startPoint) asks the server for the bytes from startPoint on (Range
 * header) and writes them into the destination file at that offset. When the whole file is there,
 * a destination named "<name>.dld" is renamed to "<name>". The listener first gets the
 * length of this response (onDownloadPreExecute), then the number of bytes received by this
 * request so far (onDownloadUpdate), the last time with done = true.
 */
public class ProgressDownloader {

    public static final String TAG = "ProgressDownloader";
    private static final int BUFFER_SIZE = 8 * 1024;

    private final String url;
    private final File destination;
    private final ProgressResponseListener progressListener;
    private final OkHttpClient client;
    private Call call;

    public ProgressDownloader(String url, File destination, ProgressResponseListener progressListener) {
        this.url = url;
        this.destination = destination;
        this.progressListener = progressListener;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 从startPoint处开始下载
     */
    public void download(final long startPoint) {
        Request request = new Request.Builder()
                .url(url)
                .header("RANGE", "bytes=" + startPoint + "-")
                .build();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "下载失败: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                save(response, startPoint);
            }
        });
    }

    private void save(Response response, long startPoint) {
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        if (!response.isSuccessful()) {
            Log.d(TAG, "下载失败: HTTP " + response.code());
            body.close();
            return;
        }
        // A server that ignores the Range header sends the whole file; the bytes before startPoint
        // are then skipped, so the file and the progress go on from the break point either way.
        boolean whole = response.code() != 206;
        long offset = startPoint;
        InputStream in = null;
        RandomAccessFile file = null;
        try {
            in = body.byteStream();
            long skip = whole ? startPoint : 0;
            while (skip > 0) {
                long n = in.skip(skip);
                if (n <= 0) {
                    break;
                }
                skip -= n;
            }
            if (progressListener != null) {
                progressListener.onDownloadPreExecute(whole && body.contentLength() >= 0
                        ? body.contentLength() - startPoint : body.contentLength());
            }
            file = new RandomAccessFile(destination, "rw");
            file.seek(offset);
            byte[] buffer = new byte[BUFFER_SIZE];
            long received = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                file.write(buffer, 0, len);
                received += len;
                if (progressListener != null) {
                    progressListener.onDownloadUpdate(received, false);
                }
            }
            file.close();
            file = null;
            // 下载完成：去掉临时文件的 ".dld" 后缀
            String path = destination.getPath();
            if (path.endsWith(".dld")) {
                File done = new File(path.substring(0, path.length() - 4));
                done.delete();
                destination.renameTo(done);
            }
            if (progressListener != null) {
                progressListener.onDownloadUpdate(received, true);
            }
        } catch (IOException e) {
            // Pausing or cancelling closes the stream, which ends up here.
            Log.d(TAG, "下载中断: " + e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (file != null) {
                    file.close();
                }
            } catch (IOException ignored) {
            }
            body.close();
        }
    }

    /**
     * 暂停下载：停止当前请求，已写入的部分保留在文件中
     */
    public void pause() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * 取消下载
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
