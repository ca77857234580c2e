/*
 * Wraps another RequestBody, passing through its content type and length. While writing, it routes
 * the bytes through a CountingSink that reports running totals. writeTo calls onUploadPreExecute
 * once, then writes the inner body through a buffer over the counting sink, so each flushed chunk
 * triggers an onUploadUpdate. The listener may be null.
 */
package com.garvevik.xiaoyingschedule.uploader;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装一个请求体，在写出时统计已写出的字节数并回调进度：
 * 开始写之前回调一次 onUploadPreExecute(总长度)，之后每写出一段回调 onUploadUpdate(已写字节数, 是否写完)。
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressRequestListener {
        void onUploadPreExecute(long contentLength);

        void onUploadUpdate(long totalBytes, boolean done);
    }

    private final RequestBody requestBody;
    private final ProgressRequestListener listener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // OkHttp reports -1 when the length is unknown; in that case done is never reported as
        // true.
        final long contentLength = contentLength();
        if (listener != null) {
            listener.onUploadPreExecute(contentLength);
        }
        // The counting sink sits below an Okio buffer, so updates arrive per flushed chunk rather
        // than per small write of the inner body.
        BufferedSink progressSink = Okio.buffer(new CountingSink(sink, contentLength));
        requestBody.writeTo(progressSink);
        // Needed so that bytes still held in the buffer reach the counting sink and the real sink
        // before returning; without it the last chunk and its final update could be missing.
        progressSink.flush();
    }

    private final class CountingSink extends ForwardingSink {
        private final long contentLength;
        private long bytesWritten;

        CountingSink(Sink delegate, long contentLength) {
            super(delegate);
            this.contentLength = contentLength;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Running total. For example, a 20000-byte body written as 8192, 8192 and 3616 bytes
            // reports 8192, 16384 and then 20000 with done true.
            bytesWritten += byteCount;
            if (listener != null) {
                // A positive length is required, so an empty or unknown-length body never reports
                // done.
                listener.onUploadUpdate(bytesWritten, contentLength > 0 && bytesWritten >= contentLength);
            }
        }
    }
}
