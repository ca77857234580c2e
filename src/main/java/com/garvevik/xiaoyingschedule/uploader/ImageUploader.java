/*
 * Uploads one image as a single JSON request that holds the whole Base64-encoded file. startUpload
 * marks obj as uploading and starts PreUploadThread, which installs a progress listener and builds
 * jsonObject from BitmapUtil's encoding, the name, the file size and a fixed category. The thread
 * then calls back, and the callback posts START_CALL to localHandler on the main looper; there,
 * call() sends the JSON through ProgressRequestBody. The response supplies the URLs and ID and
 * triggers UPDATE_LIST_ITEM and then UPLOAD_SUCCESS messages. Nothing resumes partway, so a new
 * startUpload re-encodes and resends the whole image.
 */
package com.garvevik.xiaoyingschedule.uploader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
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
 * 图片上传器。逻辑流程参看@link FileUploader。
 * 此处采用和FileUploader不同的方案，上传的stream没有被切割。
 */
public class ImageUploader implements UploaderInterface {

    public static final String TAG = "ImageUploader";
    public static final String IMAGE_UPLOAD_API = "api/file/FileUpload?Token=";


    private OkHttpClient client;
    private File uploadFile;
    private Call call;
    /**
     * Built on the worker thread and read by call() on the main thread; the START_CALL message
     * posted after it is filled keeps that order.
     */
    private JSONObject jsonObject;

    /**
     * Holds the request-body length reported by onUploadPreExecute, not the size of the file on
     * disk, and serves as the progress divisor.
     */
    private long fileLength;

    private String filePath;

    private String url;

    private static final MediaType JSON_TYPE =
            MediaType.parse("application/json; charset=utf-8");

    private String userToken;

    /**
     * Replaced in every PreUploadThread run, so a listener set through the setter does not survive
     * startUpload.
     */
    private ProgressRequestBody.ProgressRequestListener progressListener;
    private final String uploaderID;


    private ApplyObject obj;
    private Handler handler;
    private Handler localHandler;


    public ProgressRequestBody.ProgressRequestListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressRequestBody.ProgressRequestListener progressListener) {
        this.progressListener = progressListener;
    }

    private static final int START_CALL = 2983;

    /**
     * 构造方法
     *
     * @param userToken
     *            用户token
     * @param obj
     *            要上传的图片
     * @param handler
     *            接收progress和uploading status
     */
    public ImageUploader(String userToken, ApplyObject obj, Handler handler) {

        this.userToken = userToken;
        this.obj = obj;
        this.filePath = obj.getPath();
        this.handler = handler;
        this.obj.setUploaderID(String.valueOf(System.currentTimeMillis()));
        this.uploaderID = this.obj.getUploaderID();

        if (TextUtils.isEmpty(filePath)) {
            throw new NullPointerException("filePath must not be null");
        }
        uploadFile = new File(filePath);


        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20,TimeUnit.SECONDS)
                .build();

        // Bound to the main looper so that call() runs on the main thread; the request itself is
        // still sent asynchronously by enqueue.
        localHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case START_CALL:
                        call();
                        break;

                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }


    @Override
    public void pause() {
        Log.i(TAG, "upload pause!");
        // Only the current request is cancelled; no flag is kept, so a START_CALL message that is
        // already posted still starts a request.
        if (call != null) {
            call.cancel();
        }
    }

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
     * 更新进度
     */
    private void updateProgress() {
        // With a null handler, progress and state changes are simply not reported.
        if (handler == null)
            return;
        Message msg = handler.obtainMessage();
        msg.what = UploaderHandler.UPDATE_LIST_ITEM;
        Bundle bundle = new Bundle();
        bundle.putSerializable("applyObject", obj);
        msg.setData(bundle);
        msg.sendToTarget();
    }


    /**
     * 在新线程中把图片封装成Json，准备上传
     *
     */
    private class PreUploadThread extends Thread {
        PreUploadCallBack preparedCallback;

        public PreUploadThread(PreUploadCallBack preparedCallback) {
            this.preparedCallback = preparedCallback;
        }

        @Override
        public void run() {
            // 记下请求体长度用来计算进度
            progressListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onUploadPreExecute(long contentLength) {
                    Log.d(TAG, "contentLength长度为:  " + contentLength);
                    // The body length includes the JSON wrapper and the Base64 inflation, so
                    // progress counts request bytes rather than image bytes.
                    fileLength = contentLength;
                }

                @Override
                public void onUploadUpdate(long totalBytes, boolean done) {
                    // Example: 300,000 of 1,200,000 body bytes written gives 30,000,000 /
                    // 1,200,000 = 25.
                    obj.setProgress((int) (totalBytes * 100 / fileLength));
                    updateProgress();
                    Log.d(TAG, "更新进度为:  " + obj.getProgress());
                }
            };

            File objFile = new File(obj.getPath());

            // 封装成Json字符串，
            jsonObject = new JSONObject();
            try {
                String data= BitmapUtil.getBase64ByPath(obj.getPath());
                Log.d("ImageUploader", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!data: "+data);
                jsonObject.put("data", data);
                jsonObject.put("fileName", obj.getName());
                jsonObject.put("size", objFile.length());
                jsonObject.put("category", "1");
            } catch (Exception e) {
                e.printStackTrace();
                obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                updateProgress();
                // Returning skips prepared(), so no request is sent after a failure to encode or
                // build the JSON.
                return;
            }
            if(null != preparedCallback)
                preparedCallback.prepared();
        }
    }

    /**
     * Invoked on the worker thread, which is why the implementation posts to localHandler instead
     * of calling call() directly.
     */
    interface PreUploadCallBack{
        void prepared();
    }


    private void call(){

        url = "https://files.host.example/" + IMAGE_UPLOAD_API+userToken;
        // 新建请求体，设置请求参数
        RequestBody body = RequestBody.create(JSON_TYPE, jsonObject.toString());
        // 新建请求对象，设置请求类型和url，传入带ProgressListenRequestBody参数的request
        Request request = new Request.Builder().url(url)
                .post(new ProgressRequestBody(body, progressListener)).build();
        // 生成被调用对象
        call = client.newCall(request);
        // 执行异步操作，指定 Callback 后会启动新的线程
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upload failed: ", e);
                obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                updateProgress();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // Any HTTP response, error statuses included, arrives here; the state is set to
                // uploaded first and switched to failed only if the body fails to parse.
                obj.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
                Log.d(TAG, "upload succed"+response.toString());
                try {
                    String imageResponse = response.body().string();
                    Log.d(TAG, "obj信息:  "+obj.toString()+"\nResponse:  "+imageResponse);
                    JSONObject responseJson = new JSONObject(imageResponse);
                    // Data holds JSON text that is parsed a second time to reach the fields.
                    String data = responseJson.getString("Data");
                    JSONObject json = new JSONObject(data);
                    Log.d(TAG, "url:  "+json.getString("RowUrl"));
                    Log.d(TAG, "********url:  "+json.getString("ID"));
                    // RowUrl, FormatUrl and ID are all required; a missing field throws
                    // JSONException, marks the upload failed and suppresses UPLOAD_SUCCESS.
                    obj.setURL(json.getString("RowUrl"));
                    obj.setThumbnailUrl(json.getString("FormatUrl"));
                    obj.setId(json.getString("ID"));
                    updateProgress();
                } catch (JSONException e) {
                    e.printStackTrace();
                    obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                    updateProgress();
                    return;
                }
                // UPLOAD_SUCCESS follows the list-item update and carries uploaderID as msg.obj.
                if(null != handler){
                    Message msg = handler.obtainMessage();
                    msg.what = UploaderHandler.UPLOAD_SUCCESS;
                    msg.obj = uploaderID;
                    msg.sendToTarget();
                }

            }
        });
    }


    @Override
    public void startUpload() {
        Log.d(TAG, "startUpload() 方法启动");
        obj.setUploadingState(BasicUploadFile.APPLY_UPLOADING);

        // The URL is set before START_CALL is posted, and call() sets it again to the same value.
        new PreUploadThread(new PreUploadCallBack() {
            @Override
            public void prepared() {
                url = "https://files.host.example/" + IMAGE_UPLOAD_API+userToken;
                Message msg = localHandler.obtainMessage();
                msg.what = START_CALL;
                msg.sendToTarget();
            }
        }).start();
    }


}
