/*
 * Uploads one recorded voice file, described by an ApplyVoice, as Base64 inside a JSON body.
 * startUpload marks the record as uploading and starts a background thread that reads the whole
 * file and fills jsonObject. That thread then posts a message to localHandler on the main looper,
 * which runs call() to build and enqueue the OkHttp POST. Results arrive on OkHttp's callback
 * thread. It writes the upload state, returned URL and ID onto the same ApplyVoice and, only on
 * full success, sends UPLOAD_SUCCESS with uploaderID to the caller's handler.
 */
package com.garvevik.xiaoyingschedule.uploader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.garvevik.xiaoyingschedule.entity.ApplyVoice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传语音的类
 */

public class VoiceUploader implements UploaderInterface{
    /**
     * Path that call() appends to the host, followed by the user token, to form the full upload
     * URL.
     */
    public final static String VOICE_UPLOAD_API = "api/file/FileUpload?Token=";


    public static final String TAG = "VoiceUploader";
    private final String uploaderID;
    private File uploadFile;
    private String filePath;
    private Handler localHandler;
    private Handler handler;
    private OkHttpClient client;
    private Call call;
    /**
     * Read when call() builds the request, so a listener set after call() has run is not used for
     * that request.
     */
    private ProgressRequestBody.ProgressRequestListener progressListener;
    private long fileLength;

    private String userToken;
    private ApplyVoice obj;
    private String url;


    private static final MediaType JSON_TYPE
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * Written by PreUploadThread and read by call(); the message that triggers call() is sent only
     * after it is filled, which orders the two.
     */
    private JSONObject jsonObject;


    public ProgressRequestBody.ProgressRequestListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressRequestBody.ProgressRequestListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * A fresh uploader ID from the current time in milliseconds is stored on obj before the path
     * is checked, so obj is changed even when the constructor throws. A null or empty path is
     * rejected with NullPointerException.
     */
    public VoiceUploader(String userToken, ApplyVoice obj, Handler handler) {



        this.userToken = userToken;
        this.obj = obj;
        this.filePath = obj.getPath();
        this.handler = handler;

        obj.setUploaderID(String.valueOf(System.currentTimeMillis()));

        uploaderID = obj.getUploaderID();

        if (TextUtils.isEmpty(filePath)) {
            throw new NullPointerException("filePath must not be null");

        }
        uploadFile = new File(filePath);
        // Connections give up after 10 seconds, and reads and writes each give up after 20
        // seconds.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper, so call() runs on the UI thread whichever thread posts. Only
        // message code 2983 is acted on; every message still goes on to the default handling.
        localHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2983:
                        call();
                        break;
                }
                super.handleMessage(msg);
            }

        };
    }

    /**
     * Cancels the in-flight request but keeps the Call reference. OkHttp reports a cancelled
     * enqueued call through onFailure, which sets APPLY_UPLOAD_FAIL. Nothing here resumes the
     * upload.
     */
    @Override
    public void pause() {
        Log.i(TAG, "upload pause!");
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Same as pause but also drops the Call reference, so a further pause or cancle does nothing
     * until call() runs again.
     */
    @Override
    public void cancle() {
        Log.i(TAG, "upload cancel!");
        if (call != null) {
            call.cancel();
            call = null;
        }

    }

    @Override
    public String getUploaderID() {
        return uploaderID;
    }

    /**
     * Returns at once; the file read and encoding happen on PreUploadThread, and the network call
     * follows through localHandler.
     */
    @Override
    public void startUpload() {
        Log.d(TAG, "startUpload() 方法启动");
        obj.setUploadingState(BasicUploadFile.APPLY_UPLOADING);

        new PreUploadThread(new PreUploadCallBack() {
            @Override
            public void prepared() {

                url = "https://webapi.files.example/" + VOICE_UPLOAD_API  + userToken;

                Message msg = localHandler.obtainMessage();
                msg.what = 2983;
                msg.sendToTarget();
            }
        }).start();
    }


    /**
     * Signal from PreUploadThread that jsonObject is ready to send.
     */
    interface PreUploadCallBack {
        void prepared();

    }

    /**
     * 读取语音文件并构造上传参数
     */
    private class PreUploadThread extends Thread {
        PreUploadCallBack preparedCallback;

        public PreUploadThread(PreUploadCallBack preparedCallback) {
            this.preparedCallback = preparedCallback;
        }

        /**
         * If the file at obj's path does not exist, run returns without calling the callback, so
         * no request is sent and the state stays as startUpload set it. A read error sets
         * APPLY_UPLOAD_FAIL and stops here.
         */
        @Override
        public void run() {


            File objFile = new File(obj.getPath());
            if (objFile.exists()) {
                byte[] data = null;
                try {
                    InputStream is = new FileInputStream(objFile);
                    // The buffer is sized from available() and filled by a single read call.
                    data = new byte[is.available()];
                    is.read(data);
                    is.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                    return;
                }

                Log.d(TAG, "data.length: "+ data.length);

                // Base64.DEFAULT wraps the output with line breaks, which end up escaped inside
                // the JSON string value.
                String dataString = Base64.encodeToString(data, Base64.DEFAULT);


                // A put failure is only logged; the callback still runs and the request carries
                // whatever keys were added before the failure.
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("data", dataString);
                    jsonObject.put("fileName", obj.getName());
                    // Size is the byte length of the file on disk, while duration comes from the
                    // ApplyVoice record.
                    jsonObject.put("size", objFile.length());

                    jsonObject.put("duration", obj.getTime());
                    jsonObject.put("category", "2");



                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "jsonObject put value failed: ", e );
                }


                // prepared() runs on this background thread and only posts a message, so call()
                // itself runs on the main looper.
                if (preparedCallback != null) {
                    preparedCallback.prepared();
                }
            }

        }
    }

    /**
     * Requires jsonObject already filled by PreUploadThread. The body is wrapped in
     * ProgressRequestBody for progressListener, and the Call is kept in the field so pause and
     * cancle can stop it.
     */
    private void call() {
        url = "https://webapi.files.example/" + VOICE_UPLOAD_API  + userToken;
        RequestBody requestBody = RequestBody.create(JSON_TYPE, jsonObject.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(new ProgressRequestBody(requestBody, progressListener))
                .build();
        call = client.newCall(request);

        // Both callbacks run on an OkHttp worker thread, not on the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upload failed: ", e);
                obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status marks the record failed and closes the response, because its
                // body is never read on this path.
                if (!response.isSuccessful()) {
                    Log.e(TAG, "upload failed: " + response.code());
                    obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                    response.close();
                    return;
                }
                // The state becomes APPLY_UPLOADED before the body is parsed; a parse error below
                // turns it back to APPLY_UPLOAD_FAIL.
                obj.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
                // 不记录完整响应，其中的 url 含有 Token
                Log.d(TAG, "upload succed" + response.code());

                try {
                    String responseData = response.body().string();
                    Log.d(TAG, "Response:  " + responseData);
                    // The "Data" field is itself a JSON-encoded string, so it is parsed a second
                    // time to reach RowUrl and ID.
                    JSONObject result = new JSONObject(responseData);
                    String dataResult = result.getString("Data");
                    JSONObject finalData = new JSONObject(dataResult);
                    Log.d(TAG, "url:  " + finalData.getString("RowUrl"));
                    Log.d(TAG, "********url:  " + finalData.getString("ID"));
                    obj.setURL(finalData.getString("RowUrl"));
                    obj.setId(finalData.getString("ID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                    return;
                }


                // Reached only when the status was successful and both fields parsed. The caller's
                // handler receives the uploader ID so it can match the finished upload.
                Message msg = handler.obtainMessage();
                msg.what = UploaderHandler.UPLOAD_SUCCESS;
                msg.obj = uploaderID;
                msg.sendToTarget();
            }
        });
    }

}
