/*
 * Uploads one video file in resumable chunks, then registers it with the server, and reports its
 * state through the Handler given to the constructor. startUpload requests an upload token.
 * checkFileStartPoint then sends an empty chunk, and save reads the start offset in the reply.
 * While that offset is not -1, the next chunk is read and Base64-encoded on a worker thread,
 * passed to a main-looper Handler and posted by handleUpload, whose reply returns to save. When
 * the server answers -1, a thumbnail is uploaded, and GetIDThread submits the file metadata and
 * sends UPLOAD_SUCCESS with the uploader id. All steps share isUploading, and when pause or cancle
 * clears it, the loop stops at its next check.
 */
package com.garvevik.xiaoyingschedule.uploader;

import android.app.Activity;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam6;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploader implements UploaderInterface {

    /**
     * Chunk size in raw bytes: 400 × 1024 = 409,600 per request. Base64 makes the encoded chunk
     * about a third larger.
     */
    private static final int BYTES_SIZE = 400 * 1024;

    /**
     * Copied from the ApplyObject after the constructor stamps it with the current time in
     * milliseconds. UPLOAD_SUCCESS messages carry this id so the handler can find this uploader in
     * its group.
     */
    private final String uploaderID;

    private OkHttpClient client;
    private String userToken;
    /**
     * Set true only by checkFileStartPoint. It is cleared by pause, by cancle, by a zero-length
     * file and by the final -1 reply, and it is checked before each chunk is posted and before the
     * next chunk is read.
     */
    private boolean isUploading;
    /**
     * Offset of the next byte to send, as last reported by the server in save. encode2Json seeks
     * to this offset.
     */
    private long startPoint;
    private long fileLength;
    private File uploadFile;
    private String uploadToken;
    /**
     * Chunk endpoint with the token appended. It is built in startUpload's token callback, so
     * checkFileStartPoint and handleUpload can only run after that reply.
     */
    private String url;
    private ApplyObject obj;
    private String filePath;

    /**
     * 服务器响应的API
     */
    private static final String UPLOAD_TOKEN_API = "api/bigfile/getToken?name=";

    private static final String UPLOAD_API = "api/bigfile/upload?token=";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private ProgressRequestBody.ProgressRequestListener progressListener;
    private Handler handler;
    /**
     * The most recent request, kept so that pause and cancle can cancel it.
     */
    private Call call;

    public ProgressRequestBody.ProgressRequestListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressRequestBody.ProgressRequestListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 处理将视频内容转换成json字符串的线程
     */
    private Handler encode2JsonHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This handler is bound to the main looper, so handleUpload runs on the main thread. A
            // chunk that finishes encoding after pause or cancle is dropped here.
            if (isUploading) {
                handleUpload(msg);
            }
        }
    };

    public static final String TAG = "VideoUploader";


    public VideoUploader(String userToken, ApplyObject obj, Handler handler) {
        this.userToken = userToken;
        this.obj = obj;
        this.filePath = obj.getPath();
        this.handler = handler;
        // The uploader id is written into obj before the path check, so obj carries the new id
        // even if the constructor throws.
        this.obj.setUploaderID(String.valueOf(System.currentTimeMillis()));
        this.uploaderID = this.obj.getUploaderID();
        if (TextUtils.isEmpty(this.filePath)) {
            throw new NullPointerException("filePath must not be null");
        }
        this.uploadFile = new File(filePath);
        // File.length returns 0 for a file that does not exist, and save treats a length of 0 as a
        // failed upload.
        this.fileLength = uploadFile.length();


        this.client = new OkHttpClient.Builder()

                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
                .build();
    }

    private long getStartPoint() {
        return startPoint;
    }

    private void setStartPoint(long startPoint) {
        this.startPoint = startPoint;
    }


    /**
     * 上传文件
     */
    public void upload() {

        // Each call starts a new thread that reads and encodes one chunk. The next call comes from
        // save once the server answers.
        EncodeToJsonThread encode2JsonThread = new EncodeToJsonThread();
        encode2JsonThread.start();
    }

    @Override
    public void pause() {
        Log.i(TAG, "upload pause!");
        //发送pause标志
        isUploading = false;
        if (this.call != null) {
            //并中断当前请求
            call.cancel();
        }
    }

    @Override
    public void cancle() {

        Log.i(TAG, "upload cancel!**************************");
        Log.i(TAG, "upload cancel!**************************" + " " + obj.getName());
        //发送pause标志
        isUploading = false;
        // Unlike pause, this also drops the call reference. The cancelled request's onFailure sees
        // isCanceled and returns without marking a failure.
        if (this.call != null) {
            //并中断当前请求
            call.cancel();
            call = null;
        }
    }

    @Override
    public String getUploaderID() {
        return uploaderID;
    }

    /**
     * 处理当前响应
     *
     * @param response 执行完传入response进行识别处理
     */
    private void save(Response response) {

        Log.i(TAG, "save.isSuccessful(): " + response.isSuccessful());
        if (response.isSuccessful()) {
            try {

                // string() reads the whole body and closes it, so the body cannot be read a second
                // time.
                String json = response.body().string();

                //Parse StartPoint from String
                Gson gson = new Gson();
                UploadResponse uploadResponse = gson.fromJson(json, UploadResponse.class);
                long start = uploadResponse.getStart();
                // A start of -1 means the server holds the whole file. Any other value is the
                // offset to resume from.
                if (start != -1) {

                    setStartPoint(start);

                    // A zero-length file cannot make progress and would divide by zero below, so
                    // it is marked failed with progress forced to 100.
                    if (fileLength < 1) {
                        //设置为上传错误
                        obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                        //标记上传出错
                        isUploading = false;
                        //更新进度
                        obj.setProgress(100);
                        updateProgress();

                    } else {


                        if (obj.getDocumentType() != 4) {//不为语音，进行进度计算和更新显示
                            // Example: a start of 409,600 in a 1,000,000-byte file gives 409,600 ×
                            // 100 / 1,000,000 = 40. The product is computed as a long before the
                            // cast to int. Document type 4 skips this display.
                            obj.setProgress((int) (start * 100 / fileLength));
                            updateProgress();

                        }

                        //判断是否继续上传
                        if (isUploading) {
                            // Continues the loop with the chunk at the new start point, unless
                            // pause or cancle has already cleared the flag.
                            upload();
                        }

                    }
                } else {
                    Log.d(TAG, "进入条件分支start == -1,递归理论上应该到达终点");
                    obj.setProgress(100);
                    //视频文件上传成功，但是依然要进行缩略图的上传和ID的获取，所以依然保持正在上传
                    updateProgress();

                    // A MINI_KIND thumbnail is generated from the local file and uploaded as an
                    // image, because GetIDThread needs its URL.
                    ProgressUploader.UploadImageThread uploadImageThread = new ProgressUploader.UploadImageThread(userToken,
                            ThumbnailUtils.createVideoThumbnail(uploadFile.getAbsolutePath(),
                                    MediaStore.Video.Thumbnails.MINI_KIND),
                            CustomThreadForTeam6.updateSuffix(uploadFile.getName()), "IMAGE");
                    uploadImageThread.setUploadImageCallBack(new ProgressUploader.UploadImageThread.UploadImageCallBack() {
                        @Override
                        public void onResponse(String thumbUrl) {
                            Log.d(TAG, "缩略图链接: " + thumbUrl);
                            obj.setThumbnailUrl(thumbUrl);

                            // GetIDThread is started through the handler, after the thumbnail URL
                            // has been stored in obj.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    VideoUploader.GetIDThread getIDThread = new VideoUploader.GetIDThread();
                                    getIDThread.start();
                                }
                            });

                        }
                    });
                    // isUploading is cleared right after the thumbnail upload starts, so no
                    // further chunk is read. obj stays in the uploading state until the id reply
                    // arrives.
                    uploadImageThread.start();
                    //停止标记
                    isUploading = false;



                }


            } catch (IOException e) {
                e.printStackTrace();
                obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                updateProgress();
            }
        } else {
            Log.d(TAG, "未接收到response");
            // The body of a failed response is never read, so the response is closed here to
            // release it.
            response.close();
            obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
            updateProgress();
            showUploadFailToast();


        }

    }


    private void showUploadFailToast() {


        // The toast goes to whichever activity AppManager reports as current and is shown on that
        // activity's UI thread.
        Activity activity = AppManager.getInstance().currentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("视频上传失败");
            }
        });

    }


    /**
     * 传递进度信息和要更新的obj信息
     */
    private void updateProgress() {
        // Sends obj in a Bundle under the key applyObject with what set to UPDATE_LIST_ITEM, which
        // UploaderHandler routes to its subclass's updateProgress.
        Message msg = handler.obtainMessage();
        msg.what = UploaderHandler.UPDATE_LIST_ITEM;
        Bundle bundle = new Bundle();
        bundle.putSerializable("applyObject", obj);
        msg.setData(bundle);


        msg.sendToTarget();


    }


    /**
     * 根据传入的JSON字符串来发送post请求Upload
     *
     * @param msg 子线程传递JSON字符串进来，进行Upload的发送
     */
    private void handleUpload(Message msg) {
        String jsonString = msg.getData().getString("jsonString");
        // A message without jsonString is posted with an empty body instead of failing.
        if (jsonString == null) {
            jsonString = "";
        }
        //包装完整的请求体
        RequestBody requestBody = RequestBody.create(JSON_TYPE, jsonString);

        // The body is wrapped in ProgressRequestBody so that progressListener can follow the bytes
        // written.
        Request request = new Request.Builder()
                .url(url)
                .post(new ProgressRequestBody(requestBody, progressListener))
                .build();

        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // pause and cancle cancel this call, so a cancelled call is not reported as a
                // failure.
                if (call.isCanceled()) {
                    return;
                }
                Log.e(TAG, "upload failed: ", e);
                e.printStackTrace();
                obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                updateProgress();
                showUploadFailToast();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                save(response);
            }
        });
    }


    @Override
    public void startUpload() {


        // The state becomes uploading before the token request. The file name is URL-encoded and
        // sent together with the file size.
        obj.setUploadingState(BasicUploadFile.APPLY_UPLOADING);
        String nameEncode = Uri.encode(uploadFile.getName(), "UTF-8");
        Request request = new Request.Builder()
                .post(new FormBody.Builder().build())
                .url("http://webapi.uploads.example/" + "api/bigfile/getToken?name=" + nameEncode + "&size=" + fileLength)
                .build();

        // This request uses a default client, not the client field with its configured timeouts.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                updateProgress();
                showUploadFailToast();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String json = response.body().string();
                if (response.isSuccessful()) {

                    Log.i(TAG, "get token response json: " + json);
                    Gson gson = new Gson();
                    UploadTokenResponse uploadResponse = gson.fromJson(json, UploadTokenResponse.class);
                    // The reply's message is stored in obj as the file URL, and GetIDThread later
                    // sends it as saveUrl. The token completes the chunk endpoint.
                    uploadToken = uploadResponse.getToken();
                    obj.setURL(uploadResponse.getMessage());


                    url = "http://webapi.uploads.example/" + UPLOAD_API + uploadToken;
                    checkFileStartPoint();

                } else {

                    Log.e(TAG, "接收失败");
                    obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                    updateProgress();
                    showUploadFailToast();

                }

            }
        });


    }


    /**
     * 判断文件的开始点
     */
    private void checkFileStartPoint() {
        // Set before the probe so that the save which handles its reply continues into the chunk
        // loop.
        isUploading = true;
        UploadRequest uploadRequest = new UploadRequest();
        // An UploadRequest with empty data sends no file bytes. save handles its reply like any
        // chunk reply, and that reply supplies the first start offset.
        uploadRequest.setEmptyData();
        Gson gson = new Gson();
        String jsonEmpty = gson.toJson(uploadRequest);
        System.out.println(jsonEmpty);

        RequestBody requestBody = RequestBody.create(JSON_TYPE, jsonEmpty);

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // The client is rebuilt with the same timeouts the constructor used, and it replaces the
        // field that handleUpload uses.
        client = new OkHttpClient.Builder()

                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
                .build();

        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                Log.e(TAG, "upload failed: ", e);
                obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                updateProgress();
                showUploadFailToast();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                save(response);
            }
        });

    }


    /**
     * 将文件从当前开始点起的一块内容(最多BYTES_SIZE字节)经Base64编码后转换成对应的json字符串
     */
    private void encode2Json() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] byteBuf = new byte[BYTES_SIZE]; // 400KB
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(uploadFile, "r");
            // Reads at most BYTES_SIZE bytes starting at startPoint. A read at or past the end of
            // the file returns -1.
            randomAccessFile.seek(getStartPoint());
            int count = randomAccessFile.read(byteBuf);
            if (count != -1) {

                byte[] base64ByteBuf;
                // A short final read is trimmed first so that unused buffer bytes are not encoded.
                // For example, a read of 1,000 bytes gives a 1,000-byte copy.
                if (count != byteBuf.length)
                    base64ByteBuf =
                            Base64.encode(Arrays.copyOf(byteBuf, count), Base64.DEFAULT);
                else base64ByteBuf = Base64.encode(byteBuf, Base64.DEFAULT);
                Log.i(TAG, "base64ByteBuf.length:" + base64ByteBuf.length);
                Log.i(TAG, "obj.getName:" + obj.getName());
                baos.write(base64ByteBuf, 0, base64ByteBuf.length);
                baos.flush();

                UploadRequest data = new UploadRequest();
                data.setData(new StringBuffer(baos.toString()));

                Message message = new Message();
                Bundle messageParam = new Bundle();
                Gson gson = new Gson();
                String jsonString = gson.toJson(data);
                messageParam.putString("jsonString", jsonString);
                message.setData(messageParam);
                // The JSON goes to the main-looper handler, which posts it only if isUploading is
                // still true.
                encode2JsonHandler.sendMessage(message);

            } else {



                // With nothing left to read, an UploadRequest with empty data is still sent, and
                // the server's reply decides whether the loop ends.
                Log.d("encode2Json","进入结束循环");//因此仍然会上传一次的
                UploadRequest data = new UploadRequest();
                data.setData(new StringBuffer(baos.toString()));

                Message message = new Message();
                Bundle messageParam = new Bundle();
                Gson gson = new Gson();
                String jsonString = gson.toJson(data);
                messageParam.putString("jsonString", jsonString);
                message.setData(messageParam);
                encode2JsonHandler.sendMessage(message);



            }

            Log.i(TAG, "Encoding to base64 bytes finishes!");


            baos.close();
            randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
            obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
            updateProgress();
            showUploadFailToast();
        }
    }


    /**
     * 获取已上传文件的ID
     */
    private class GetIDThread extends Thread {

        /**
         * Endpoint that stores the uploaded file's metadata and returns its id. run appends the
         * user token.
         */
        private final String APPLY_GETID = "api/file/save4id?Token=";

        @Override
        public void run() {

            String getIDUrl = "https://webapi.uploads.example/"
                    + APPLY_GETID + userToken;


            // Gathers metadata from the earlier steps: the name and its extension, the URL from
            // the token reply, the thumbnail URL and the length in bytes.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fileName", obj.getName());
                jsonObject.put("exten", CustomThreadForTeam6.getExtensionName(obj.getName()));
                jsonObject.put("saveUrl", obj.getURL());
                jsonObject.put("imageUrl", obj.getThumbnailUrl());
                jsonObject.put("size", fileLength);


            } catch (JSONException e) {
                e.printStackTrace();

                obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                updateProgress();
                showUploadFailToast();
                return;
            }

            getUploadId(getIDUrl, jsonObject);

        }

        private void getUploadId(String getIDUrl, JSONObject jsonObject) {

            OkHttp3Utils.getInstance().doPostByJson(getIDUrl,
                    jsonObject.toString(), new OkHttp3Utils.NetCallback() {

                        @Override
                        public void onFailure(IOException e) {

                            Log.d(TAG, "网络访问失败,获取ID字段失败");
                            obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                            updateProgress();
                            showUploadFailToast();

                        }

                        @Override
                        public void onSuccess(String content) {

                            try {
                                Log.d(TAG, "content信息详细内容for李明" + content);
                                JSONObject jsonObject = new JSONObject(content);
                                int code = jsonObject.getInt("Code");
                                // Code 0 carries the new file id in Data. The item is marked
                                // uploaded, and UPLOAD_SUCCESS with this uploaderID lets
                                // UploaderHandler cancel this uploader and remove it from its
                                // group.
                                if (code == 0) {
                                    obj.setId(jsonObject.getString("Data"));
                                    //设置为视频文件上传成功
                                    obj.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
                                    updateProgress();
                                    //表明上传成功
                                    Message msg = handler.obtainMessage();
                                    msg.what = UploaderHandler.UPLOAD_SUCCESS;
                                    msg.obj = uploaderID;
                                    msg.sendToTarget();
                                } else if (code == 1) {

                                    // Code 1 is treated as a failed upload.
                                    Log.d(TAG, "网络访问成功,但是获取ID字段失败");
                                    obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                                    updateProgress();
                                    showUploadFailToast();
                                }
                                //发生了异常也要报错误信息
                            } catch (JSONException e) {
                                // A reply that is not JSON, or that lacks Code or Data, is also
                                // reported as a failure.
                                e.printStackTrace();
                                obj.setUploadingState(BasicUploadFile.APPLY_UPLOAD_FAIL);
                                updateProgress();
                                showUploadFailToast();
                            }

                        }
                    });

        }


    }


    /**
     * 将要上传的视频文件转换成一个Json格式的字符串，做为post请求的RequestBody使用
     */
    private class EncodeToJsonThread extends Thread {
        /**
         * Runs encode2Json off the main thread because it reads and encodes up to 400 KB of file
         * data.
         */
        @Override
        public void run() {
            encode2Json();
        }
    }

}
