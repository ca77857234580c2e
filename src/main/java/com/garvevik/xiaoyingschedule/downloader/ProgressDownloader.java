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
 * header) and writes them into the destination file at that offset. The listener first gets the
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
        // A server that ignores the Range header sends the whole file, which is then written from
        // the start.
        long offset = response.code() == 206 ? startPoint : 0;
        InputStream in = null;
        RandomAccessFile file = null;
        try {
            if (progressListener != null) {
                progressListener.onDownloadPreExecute(body.contentLength());
            }
            in = body.byteStream();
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
