/*
 * Uploads one file to a file server in resumable chunks, then registers the finished document.
 * getTokenAndUpload gets an upload token, builds the chunk URL from it and calls
 * checkFileStartPoint, which posts an empty payload so the server reports how many bytes it
 * already holds. save reads that offset, and while isUploading stays true each offset starts a
 * background read of the next 100 KB. That chunk is Base64-encoded into a JSON body, handed to a
 * main-looper handler and posted, and its reply goes back to save. When the server answers -1,
 * images and videos first get a thumbnail through UploadImageThread, then updateDocumentFile posts
 * the metadata; pause and cancel clear isUploading and cancel the current call, which stops the
 * loop at the next handler or save step.
 */
package com.garvevik.xiaoyingschedule.uploader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam3;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam6;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.document.DocumentActivity;
import com.garvevik.xiaoyingschedule.document.DocumentPushFragment;
import com.garvevik.xiaoyingschedule.document.DocumentTransportListFragment;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.service.DocumentUploadService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One instance drives one file's upload; its mutable state (call, url, startPoint, isUploading) is
 * read and written by the network callbacks, the encoder thread and the main-looper handlers
 * alike.
 */
public class ProgressUploader {
    public static final String TAG = "ProgressUploader";
    /**
     * Relative paths appended to the server base; the token path takes the encoded file name and,
     * in getTokenAndUpload, a trailing size parameter.
     */
    public static final String UPLOAD_TOKEN_API = "api/bigfile/getToken?name=";
    /**
     * The chunk endpoint, completed by the token from the token request; the same URL serves both
     * the offset query and every chunk post.
     */
    public static final String UPLOAD_API = "api/bigfile/upload?token=";
    public static final String PERSON_UPLOAD_API = "api/psndoc/upload?Token=";
    public static final String DOWNLOAD_API = "api/bigfile/download?path=";
    /**
     * Replaced by checkFileStartPoint with a client of the same timeouts, so calls made after that
     * go through the new instance.
     */
    private OkHttpClient client;
    /**
     * The most recent request; pause and cancel abort it, and the onFailure callbacks ignore
     * failures of a canceled call.
     */
    private Call call;
    private File uploadFile;
    /**
     * Chunk upload URL, set once the token arrives; cancel sets it to null.
     */
    private String url;
    private String userToken;
    private Document documentUpload;
    private DocumentUploadService ser;
    private String uploadToken;
    /**
     * Gate for the chunk loop: set true by checkFileStartPoint, cleared by pause, cancel and the
     * final -1 reply; the handler and save check it before starting more work.
     */
    private boolean isUploading;
    /**
     * Chunk size in raw bytes, 102,400; each chunk's Base64 text is about four thirds of that plus
     * line breaks.
     */
    private static final int BYTES_SIZE = 1024 * 100;
    private EncodeToJsonThread encode2JsonThread;
    private ProgressRequestBody.ProgressRequestListener progressListener;
    private String jsonString;
    /**
     * Upload kind passed to UploadDocumentThread, where 4 and 5 select the document endpoint and 6
     * the personal one.
     */
    private int module;

    public ProgressRequestBody.ProgressRequestListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressRequestBody.ProgressRequestListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * JSON media type shared by the offset query and the chunk posts.
     */
    private static final MediaType JSON_TYPE;

    static {
        JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    }

    /**
     * Stores the job's inputs and builds a client with a 10 s connect timeout and 20 s read and
     * write timeouts; no network work starts until getTokenAndUpload or checkFileStartPoint is
     * called.
     */
    public ProgressUploader(Document documentUpload, DocumentUploadService ser, String userToken, String url, File uploadFile, int module) {
        this.ser = ser;
        this.userToken = userToken;
        this.url = url;
        this.uploadFile = uploadFile;
        this.documentUpload = documentUpload;
        this.module=module;
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
                .build();
    }

    /**
     * Byte offset the server last reported; encode2Json seeks here before reading.
     */
    public long getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(long startPoint) {
        this.startPoint = startPoint;
    }

    /**
     * Starts at 0; in this class it changes only through setStartPoint with the server's parsed
     * reply in save, so a resent chunk re-reads exactly the bytes the server has not accepted.
     */
    private long startPoint;

    /**
     * Spawns a fresh encoder thread per chunk so the file read and Base64 work stay off the main
     * thread; save calls it again for every following chunk.
     */
    public void upload() {
        encode2JsonThread = new EncodeToJsonThread();
        encode2JsonThread.start();
    }

    public class EncodeToJsonThread extends Thread {
        @Override
        public void run() {
            encode2Json();
        }
    }

    /**
     * Stops the loop but keeps url and call, so checkFileStartPoint can later ask the server for
     * its offset again and continue from there.
     */
    public void pause() {
        Log.i(TAG, "upload pause!");
        isUploading = false;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Like pause, but also drops call and url; both are cleared only when a call exists, so before
     * the first request url stays set.
     */
    public void cancel() {
        Log.i(TAG, "upload cancel!");
        isUploading = false;
        if (call != null) {
            call.cancel();
            call = null;
            url = null;
        }
    }

    /**
     * Receives each encoded chunk on the main thread. If the job was paused or canceled while
     * encoding, the message is dropped and no request is made, which is what ends the loop.
     */
    private Handler encode2JsonHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (isUploading) {
                handleUpload(msg);
                // Reports startPoint, the bytes the server held before this chunk, not counting
                // the chunk just queued. Example: while the second chunk of a 250,000-byte file is
                // sent, it reports 102,400.
                updateProcess(startPoint);
            }
        }
    };
    /**
     * Runs on the main thread once save sees the end marker; type 1 and type 2 documents get a
     * thumbnail uploaded before registration, any other type is registered directly.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "上传完成后,处理缩略图前 Document信息:" + documentUpload.toString());
            if (documentUpload.getType() == 1) {
                // Image: the thread decodes the file itself at reduced size and uploads it as a
                // JPEG thumbnail.
                UploadImageThread uploadImageThread = new UploadImageThread(userToken, uploadFile.getAbsolutePath(), uploadFile.getName(), "IMAGE");
                uploadImageThread.setUploadImageCallBack(new UploadImageThread.UploadImageCallBack() {
                    @Override
                    public void onResponse(String result) {
                        // The callback runs on the image thread, so registration is moved to the
                        // UI thread of whichever activity is current; the thumbnail URL, or null
                        // on failure, is stored first so it lands in the metadata.
                        Activity act = AppManager.getInstance().currentActivity();
                        Log.d(TAG, "缩略图链接: " + result);
                        documentUpload.setThumbnailUrl(result);
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateDocumentFile();
                            }
                        });
                    }
                });
                uploadImageThread.start();
            } else if (documentUpload.getType() == 2) {
                // Video: a frame is taken with ThumbnailUtils at MINI_KIND (1), and the file name
                // passed through CustomThreadForTeam6.updateSuffix is used as its name.
                UploadImageThread uploadImageThread = new UploadImageThread(userToken, ThumbnailUtils.createVideoThumbnail(uploadFile.getAbsolutePath(), 1), CustomThreadForTeam6.updateSuffix(uploadFile.getName()), "IMAGE");
                uploadImageThread.setUploadImageCallBack(new UploadImageThread.UploadImageCallBack() {
                    @Override
                    public void onResponse(String result) {
                        Activity act = AppManager.getInstance().currentActivity();
                        Log.d(TAG, "缩略图链接: " + result);
                        documentUpload.setThumbnailUrl(result);
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateDocumentFile();
                            }
                        });
                    }
                });
                uploadImageThread.start();
            } else {
                updateDocumentFile();
            }

        }
    };

    /**
     * Handles both the offset query and every chunk reply. The server's start field is the next
     * byte it wants: any value but -1 becomes startPoint and, if still uploading, triggers the
     * next chunk, while -1 means the file is complete.
     */
    private void save(Response response) {
        Log.i(TAG, "save.isSuccessful(): " + response.isSuccessful());
        if (response.isSuccessful()) {
            try {
                String json = response.body().string();
                Log.i(TAG, "upload response json: " + json);
                Log.i(TAG, "!!!!upload response message: " + response.message());
                UploadResponse uploadResponse = new Gson().fromJson(json, UploadResponse.class);
                long start = uploadResponse.getStart();
                String threadName = "" + Thread.currentThread().getId();
                Log.d(TAG, "threadName:" + threadName + "&&start:" + start);

                Log.d(TAG, "threadName:" + threadName + "&&destination.length:" + uploadFile.length());
                // The loop ends only when the server answers -1; if it answers an offset at or
                // past the end of the file, encode2Json sends an empty data string instead of file
                // bytes.
                if (start != -1) {
                    Log.d(TAG, "threadName:" + threadName + "&&进入条件分支start != -1");
                    setStartPoint(start);
                    Log.d(TAG, "threadName:" + threadName + "startPoint:" + startPoint);
                    if (isUploading) {
                        Log.d(TAG, "threadName:" + threadName + "&&条件分支start != -1 中upload运行");
                        upload();
                    }
                } else {
                    Log.d(TAG, "threadName:" + threadName + "&&进入条件分支start == -1,递归理论上应该到达终点");
                    // Cleared before signaling so later handler messages and updateProcess no
                    // longer treat the job as active.
                    isUploading = false;
                    Message msg = messageHandler.obtainMessage();
                    msg.sendToTarget();
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A body read error after pause or cancel is not reported; only a live upload is
                // marked failed.
                if (isUploading) {
                    uploadFailed();
                }
            }
        } else {
            // Non-2xx replies fail at once without a retry; the body is closed because it is never
            // read.
            response.body().close();
            uploadFailed();
        }
    }

    /**
     * 上传失败：交给服务标记失败、提示并结束上传
     */
    private void uploadFailed() {
        // Posted to the service's handler so uploadFail runs on that handler's thread rather than
        // on an OkHttp callback or encoder thread.
        ser.handler.get().post(new Runnable() {
            @Override
            public void run() {
                ser.uploadFail(documentUpload, ser.getString(R.string.document_200));
            }
        });
    }

    /**
     * Builds the chunk request from the encoder's JSON and enqueues it asynchronously; the reply
     * reaches save on an OkHttp thread.
     */
    private void handleUpload(Message msg) {
        jsonString = msg.getData().getString("jsonString");
        // A missing string becomes an empty body instead of null, so the request can still be
        // built.
        if (jsonString == null) {
            jsonString = "";
        }

        RequestBody requestBody = RequestBody.create(JSON_TYPE, jsonString);
        final Request request = new Request.Builder()
                .url(url)
                .post(new ProgressRequestBody(requestBody, progressListener))
                .build();

        // Stored so pause and cancel can abort this chunk.
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upload failed: ", e);
                // Failures caused by pause or cancel are expected and not reported.
                if (!call.isCanceled()) {
                    uploadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                save(response);
            }

        });
    }

    /**
     * Posts the finished document's metadata as JSON and reports the outcome to the service
     * handler as a message with what 0 and a bundle of code, message and document.
     */
    public static class UploadDocumentThread extends Thread {
        /**
         * Stays -1 until parseJson reads the server's Code; 2 marks a network or I/O error. A
         * non-200 reply leaves it at -1 with a message set.
         */
        int code;
        String message;
        Document document;
        int type;
        /**
         * Weak reference, so the thread does not by itself keep the service alive; if the service
         * is already gone, run does nothing and nothing is reported.
         */
        WeakReference<DocumentUploadService> contextWeakReference;
        Context context;
        String result;
        private String token;
        String uploadDepartmentId;
        String uploadFolderId;
        String thumbnailUrl;

        public UploadDocumentThread(DocumentUploadService context, String token, Document document, int type) {
            this.code = -1;
            contextWeakReference = new WeakReference<>(context);
            this.token = token;
            this.document = document;
            this.type = type;
        }

        @Override
        public void run() {
            if (contextWeakReference.get() != null) {
                context = contextWeakReference.get();
                String urlString = "";
                InputStream is = null;
                OutputStream outputStream = null;
                HttpURLConnection urlConn = null;
                try {
                    // Type selects the endpoint: 4 and 5 the document one, 6 the personal one. Any
                    // other type leaves the string empty, new URL throws MalformedURLException,
                    // and the IOException branch reports it as code 2.
                    switch (type) {
                        case 4:
                        case 5:
                            urlString = "https://files.sample-host.example/" + "api/doc/upload?token=" + token;
                            break;
                        case 6:
                            urlString = "https://files.sample-host.example/" + "api/psndoc/upload?token=" + token;
                            break;
                    }
                    URL url = new URL(urlString);
                    urlConn = (HttpURLConnection) url.openConnection();
                    urlConn.setRequestMethod("POST");
                    urlConn.setConnectTimeout(5000);
                    urlConn.setReadTimeout(5000);
                    urlConn.setDoInput(true);
                    urlConn.setDoOutput(true);
                    urlConn.setUseCaches(false);
                    urlConn.setRequestProperty("Content-Type", "application/json");
                    outputStream = urlConn.getOutputStream();
                    // The body is written and its stream closed before connect; getResponseCode
                    // below is what sends the request and waits for the reply.
                    writeObjectInJson(outputStream);
                    urlConn.connect();
                    System.out.println("上传文件post------------------------" + urlConn.getResponseCode());


                    // Only a 200 reply is read; other codes report the server's reason text.
                    if (urlConn.getResponseCode() == 200) {

                        is = urlConn.getInputStream();

                        ByteArrayOutputStream os = new ByteArrayOutputStream();

                        byte[] buffer = new byte[1024];
                        int len;

                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }

                        is.close();
                        os.close();

                        // Decoded with the platform default charset.
                        result = new String(os.toByteArray());

                        System.out.println("result:" + result);
                        parseJson(result);
                    } else {
                        System.out.println("连接失败post:" + urlConn.getResponseMessage());
                        message = "连接服务器失败:" + urlConn.getResponseMessage();
                    }

                    if (outputStream != null)
                        outputStream.close();
                } catch (ConnectException e) {
                    code = 2;
                    message = context.getString(R.string.connect_exception);
                    e.printStackTrace();
                } catch (SocketTimeoutException e) {
                    code = 2;
                    message = context.getString(R.string.socket_exception);
                    e.printStackTrace();
                } catch (IOException e) {
                    code = 2;
                    message = context.getString(R.string.io_exception);
                    e.printStackTrace();
                } finally {
                    // The finally block runs on every path through the try, so caught errors are
                    // reported the same way as server replies.
                    Message resultMessage = produceMessage(context);
                    backResult(resultMessage, context);
                }

            }
        }

        /**
         * Builds the metadata object: catalogId carries the document's parent id and departmentId2
         * its department id; thumbnailUrl is whatever the thumbnail step stored, possibly null.
         * Closing the writer also closes the connection's output stream.
         */
        private void writeObjectInJson(OutputStream outputStream) throws IOException {
            JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            jsonWriter.setIndent(" ");

            jsonWriter.beginObject();
            Log.d("DocumentUploadService", "上传文件信息时文件名" + document.getName());
            jsonWriter.name("name").value(document.getName());
            jsonWriter.name("type").value(document.getType());
            jsonWriter.name("url").value(document.getUrl());
            jsonWriter.name("catalogId").value(document.getParentId());
            jsonWriter.name("departmentId2").value(document.getDepartmentId());
            jsonWriter.name("size").value(document.getSize());
            jsonWriter.name("creator").value(document.getCreator());
            jsonWriter.name("thumbnailUrl").value(document.getThumbnailUrl());
            jsonWriter.endObject();
            jsonWriter.flush();
            jsonWriter.close();
        }

        /**
         * The reply carries an integer Code; 0 puts Data into message, anything else puts Message
         * there. A reply not in this shape is only logged and leaves code and message as they
         * were.
         */
        public void parseJson(String json) {
            JSONObject addingobj;
            try {
                addingobj = new JSONObject(json);
                code = addingobj.getInt("Code");
                if (code == 0) {
                    message = addingobj.getString("Data");
                } else {
                    message = addingobj.getString("Message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Obtains the message from the service handler so it is bound to that target; it stays
         * null for any other context, and backResult then sends nothing.
         */
        private Message produceMessage(Context context) {
            android.os.Message msg = null;
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("code", code);
                bundle.putString("message", message);
                bundle.putSerializable("document", document);
                if (context instanceof DocumentUploadService) {
                    DocumentUploadService service = (DocumentUploadService) context;
                    msg = service.handler.get().obtainMessage();
                    msg.what = 0;
                }
                if (msg != null) {
                    msg.setData(bundle);
                } else {
                    msg = null;
                }
            } catch (Exception e) {
                msg = null;
                e.printStackTrace();
            }
            return msg;
        }

        private void backResult(Message msg, Context context) {
            if (msg == null) {
                return;
            }
            if (context instanceof DocumentUploadService) {
                DocumentUploadService service = (DocumentUploadService) context;
                if (service != null) {
                    service.handler.get().sendMessage(msg);
                }
            }

        }
    }

    /**
     * Uploads one picture as a Base64 JPEG inside a JSON body and hands the resulting URL to the
     * callback. It starts from either a ready Bitmap or a file path; with neither, it calls back
     * at once with result, which is still null.
     */
    public static class UploadImageThread extends Thread {
        private int code;
        Activity act;
        private String data;
        private String result;
        private String fileName;
        private String category;
        private String token;
        private String uri;
        private Bitmap bitmap;
        private UploadImageCallBack uploadImageCallBack;

        /**
         * Called on this worker thread, not the UI thread: with the URL on success, the failure
         * text on a non-200 reply, and null for a server error code or an exception.
         */
        interface UploadImageCallBack {
            public void onResponse(String result);
        }

        public void setUploadImageCallBack(UploadImageCallBack uploadImageCallBack) {
            this.uploadImageCallBack = uploadImageCallBack;
        }

        public UploadImageThread(String token, Bitmap bitmap, String fileName, String category) {
            this.token = token;
            this.bitmap = bitmap;
            this.fileName = fileName;
            this.category = category;
        }

        public UploadImageThread(String token, String uri, String fileName, String category) {
            this.token = token;
            this.uri = uri;
            this.fileName = fileName;
            this.category = category;
        }

        private int workStatus = -1;

        @Override
        public void run() {
            try {
                // A bitmap takes precedence over a path.
                if (bitmap != null) {
                    data = compressImage(bitmap);
                } else if (uri != null) {
                    // The path is first decoded downscaled, then compressed like a bitmap.
                    data = compressImage(compressPicture(act, uri, ""));
                } else {

                    if (uploadImageCallBack != null) {

                        uploadImageCallBack.onResponse(result);
                    }
                    return;
                }
                URL url = new URL("https://files.sample-host.example/" + "api/file/Fileupload?Token=" + token);
                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setRequestMethod("POST");
                urlConn.setConnectTimeout(10 * 1000);
                urlConn.setReadTimeout(10 * 1000);
                urlConn.setDoInput(true);
                urlConn.setDoOutput(true);
                urlConn.setRequestProperty("Content-Type", "application/json");
                OutputStream out = urlConn.getOutputStream();
                writeObjectInJson(out);
                // Reading the response code sends the request and waits for the reply.
                int responseCode = urlConn
                        .getResponseCode();
                System.out.println(responseCode);
                if (responseCode == 200) {
                    InputStream is = urlConn.getInputStream();

                    ByteArrayOutputStream os = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024 * 100];
                    int len;

                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }

                    is.close();
                    os.close();
                    String result = new String(os.toByteArray());

                    System.out.println("result:" + result);
                    JsonParse(result);
                } else {
                    code = 1;
                    result = "上传失败，错误：" + responseCode;
                    if (uploadImageCallBack != null) {

                        uploadImageCallBack.onResponse(result);
                    }
                }
            } catch (Exception e) {
                // Any failure, including a bad path or a failed decode, ends in a null callback,
                // so callers see no thumbnail URL.
                code = 2;
                result = "连接超时";
                e.printStackTrace();
                if (uploadImageCallBack != null) {
                    uploadImageCallBack.onResponse(null);
                }
            } finally {
                workStatus = 25;
            }

        }

        /**
         * Encodes at JPEG quality 100, then lowers quality by 10 until the output is at most 120
         * KB by integer division, so anything under 121 × 1024 bytes passes. Example: 300 KB at
         * 100 and then 110 KB at 90 stops at 90. The bitmap is recycled, so callers can't draw it
         * afterwards; the bytes are returned as Base64 without line breaks.
         */
        private String compressImage(Bitmap bitmap) {
            int options = 100;

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);

            while (bos.size() / 1024 > 120) {
                bos.reset();

                options -= 10;

                bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);

                System.out.println("bytes.length：" + bos.size());
            }
            bitmap.recycle();
            return Base64.encodeToString(bos.toByteArray(),
                    Base64.NO_WRAP);

        }

        /**
         * The first pass decodes only the bounds; the second decodes with inSampleSize set to the
         * integer part of width / 720. Example: 2,000 px wide gives 2.78, so sample size 2 and
         * about 1,000 px; images 720 px wide or narrower keep sample size 1.
         */
        private Bitmap compressPicture(Context context, String srcPath,
                                       String desPath) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory
                    .decodeFile(srcPath, options);

            float outWidth = options.outWidth;
            System.out.println("outWidth:" + outWidth);
            float pixWidth = 720f;
            float scale = 1.0f;
            if (outWidth > pixWidth) {
                scale = outWidth / pixWidth;
            }

            options.inSampleSize = (int) scale;
            System.out.println("scale:" + scale);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(srcPath,
                    options);

            return bitmap;

        }

        /**
         * The image upload body: Data is the Base64 JPEG, followed by FileName and Category.
         */
        private void writeObjectInJson(OutputStream outputStream) throws IOException {
            JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            jsonWriter.setIndent(" ");
            jsonWriter.beginObject();
            jsonWriter.name("Data").value(data);
            jsonWriter.name("FileName").value(fileName);
            jsonWriter.name("Category").value(category);
            jsonWriter.endObject();
            jsonWriter.flush();
            jsonWriter.close();
        }

        /**
         * On Code 0 the Data field is itself a JSON string whose FormatUrl is the thumbnail link;
         * other codes store the server message but call back with null. A parse error is only
         * logged and no callback is made.
         */
        private void JsonParse(String strResult) {

            JSONObject addingobj;
            try {
                addingobj = new JSONObject(strResult);
                code = addingobj.getInt("Code");
                if (code == 0) {
                    String data = addingobj.getString("Data");
                    JSONObject jo = new JSONObject(data);
                    result = jo.getString("FormatUrl");
                    if (uploadImageCallBack != null) {

                        uploadImageCallBack.onResponse(result);
                    }
                } else {
                    result = addingobj.getString("Message");
                    if (uploadImageCallBack != null) {
                        uploadImageCallBack.onResponse(null);
                    }
                }
            } catch (org.json.JSONException e) {

                e.printStackTrace();
            }
        }
    }


    /**
     * Step one of the upload: asks for a token using the URL-encoded name and the file's byte
     * length. On success the reply's token completes the chunk URL, its message is stored as the
     * document's url, and the offset check starts; any failure goes to uploadFailed.
     */
    public void getTokenAndUpload() {
        String nameEncode = Uri.encode(documentUpload.getName(), "UTF-8");
        String tokenUrl = "http://files.sample-host.example/" + UPLOAD_TOKEN_API + nameEncode + "&size=" + uploadFile.length();
        Log.i(TAG, "!!tokenUrl:  " + tokenUrl);
        RequestBody body = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(tokenUrl)
                .build();
        // A plain client with default timeouts, separate from the client field.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                uploadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so it is consumed either way and an
                // error body gets logged too.
                String json = response.body().string();
                Log.d(TAG, "onResponse回调中获取到的json:  " + json);
                if (response.isSuccessful()) {
                    Log.i(TAG, "get token response json: " + json);
                    UploadTokenResponse uploadResponse = new Gson().fromJson(json, UploadTokenResponse.class);
                    uploadToken = uploadResponse.getToken();
                    documentUpload.setUrl(uploadResponse.getMessage());
                    url = "http://files.sample-host.example/" + UPLOAD_API + uploadToken;
                    checkFileStartPoint();
                } else {
                    Log.e(TAG, "接收失败");
                    uploadFailed();
                }
            }
        });
    }

    /**
     * Asks the server how much of the file it already holds by posting a request with empty data;
     * the reply goes through save, which either starts the first chunk at that offset or, on -1,
     * finishes at once. isUploading is set first so that save will continue the loop.
     */
    public void checkFileStartPoint() {
        isUploading = true;
        UploadRequest uploadRequest = new UploadRequest();
        uploadRequest.setEmptyData();
        Gson gson = new Gson();
        String jsonEmpty = gson.toJson(uploadRequest);
        System.out.println(jsonEmpty);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, jsonEmpty);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // Rebuilds the client with the constructor's timeouts before every offset query.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
                .build();
        call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upload failed: ", e);
                if (!call.isCanceled()) {
                    uploadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                save(response);
            }

        });
    }

    /**
     * Runs on an EncodeToJsonThread: reads at most one chunk from startPoint, Base64-encodes it
     * and posts the JSON body to encode2JsonHandler. Each call sends at most one message, so only
     * one chunk is in flight at a time.
     */
    private void encode2Json() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] byteBuf = new byte[BYTES_SIZE];
        try {
            int count;
            RandomAccessFile randomAccessFile = new RandomAccessFile(uploadFile, "r");
            randomAccessFile.seek(getStartPoint());
            byte[] base64ByteBuf = null;
            // A short read is normally the file's tail, and only the bytes actually read are
            // encoded. Example: 45,200 bytes left gives 60,268 Base64 characters plus the line
            // breaks Base64.DEFAULT inserts.
            if ((count = randomAccessFile.read(byteBuf)) != -1) {

                if (count != byteBuf.length) {
                    base64ByteBuf = Base64.encode(Arrays.copyOf(byteBuf, count), Base64.DEFAULT);
                    Log.i(TAG, "最后一次的base64ByteBuf.length:" + base64ByteBuf.length);
                } else {
                    // A full 102,400-byte read encodes to 136,536 characters before line breaks.
                    base64ByteBuf = Base64.encode(byteBuf, Base64.DEFAULT);
                }
                Log.i(TAG, "base64ByteBuf.length:" + base64ByteBuf.length);
                baos.write(base64ByteBuf, 0, base64ByteBuf.length);
                baos.flush();

                UploadRequest data = new UploadRequest();
                data.setData(new StringBuffer(baos.toString()));

                android.os.Message message = new android.os.Message();
                Bundle bundle = new Bundle();
                bundle.putString("jsonString", new Gson().toJson(data));
                message.setData(bundle);
                encode2JsonHandler.sendMessage(message);

            } else {
                // At or past the end of the file the message carries an empty data string; the
                // server's reply to it decides whether the loop ends.
                Log.d("encode2Json", "进入结束循环");
                UploadRequest data = new UploadRequest();
                data.setData(new StringBuffer(baos.toString()));

                android.os.Message message = new android.os.Message();
                Bundle bundle = new Bundle();
                bundle.putString("jsonString", new Gson().toJson(data));
                message.setData(bundle);
                encode2JsonHandler.sendMessage(message);
            }
            Log.i(TAG, "Encoding to base64 bytes finishes!");
            baos.close();
            randomAccessFile.close();

        } catch (IOException e) {
            // Open or read errors fail the job; the handler gets no message, so no request
            // follows.
            e.printStackTrace();
            uploadFailed();
        }
    }


    /**
     * Registers the uploaded file: UploadDocumentThread posts its metadata while
     * CustomThreadForTeam3.DocumentTableThread, given 2 and the document, runs alongside it; the
     * two threads are not ordered.
     */
    private void updateDocumentFile() {
        UploadDocumentThread uploadDocument = new UploadDocumentThread(ser, userToken, documentUpload, module);
        uploadDocument.start();
        CustomThreadForTeam3.DocumentTableThread documentTableThread = new CustomThreadForTeam3.DocumentTableThread(ser, 2, documentUpload);
        documentTableThread.start();


    }


    /**
     * 将上传的数据传回去
     */
    private void updateProcess(long uploadBytes) {
        // Acts only while a DocumentActivity is current; it treats the first entry in
        // uploadingDocuments as this upload, stores the byte count there and refreshes the
        // uploading list on page 1 of the transport fragment.
        Log.d(TAG, "uploadBytes内容" + uploadBytes);
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity instanceof DocumentActivity) {
            DocumentActivity act = (DocumentActivity) activity;
            if (act.uploadingDocuments != null && act.uploadingDocuments.size() > 0) {
                Document uploadingFileInAct = act.uploadingDocuments.get(0);
                // The status is set to uploading only while the loop is active; otherwise the
                // entry keeps whatever status it already has.
                if (isUploading) {
                    uploadingFileInAct.setStatus(SQLiteOpenHelper.UPLOADING);
                }

                Log.d(TAG, "数据刷新");
                uploadingFileInAct.setUploadedTotalBytes(uploadBytes);
                Fragment fragment = act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
                if (fragment instanceof DocumentTransportListFragment) {
                    DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
                    DocumentPushFragment currentFragment = (DocumentPushFragment) documentFragment.adapter.instantiateItem(documentFragment.pagers, 1);
                    System.out.println("currentFragment.uploadingAdapter:" + currentFragment.uploadingAdapter);
                    if (currentFragment.uploadingAdapter != null) {
                        if (act.uploadingDocuments.size() == 0) {
                            currentFragment.transporting.setVisibility(View.GONE);
                        }
                        Log.d(TAG, "上传中的内容刷新");
                        currentFragment.uploadingAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }


}
