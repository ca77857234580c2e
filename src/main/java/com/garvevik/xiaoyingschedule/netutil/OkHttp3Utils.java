/*
 * Wraps one shared OkHttpClient for the app's HTTP work: form, JSON and multipart POSTs, GETs,
 * whole-file downloads and ranged (resumable) downloads. Requests are built on the caller's thread
 * and enqueued, so every response handler runs on an OkHttp background thread, and toasts are
 * posted to the UI thread of AppManager's current activity. A static Activity context, stored by
 * getInstance(Context), lets startProgress show a progress dialog; stopProgress hides it and
 * clears the context. Successful bodies go through handleServerException, which reads the server's
 * JSON "Code"/"Message" envelope, except on the V2 paths, where the body goes straight to the
 * callback's parseNetworkResponse. Two callback families exist: the nested NetCallback on the
 * deprecated paths and BaseHttpCallBack elsewhere.
 */
package com.garvevik.xiaoyingschedule.netutil;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.baidulocation.LocationApplication;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.netutil.callback.BaseHttpCallBack;
import com.garvevik.xiaoyingschedule.netutil.exception.ReturnMessageException;
import com.garvevik.xiaoyingschedule.uploader.ProgressRequestBody;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.apache.http.conn.ConnectTimeoutException;

public class OkHttp3Utils {
    /**
     * Volatile so the double-checked locking in both getInstance methods never hands another
     * thread a partly built instance.
     */
    private volatile static OkHttp3Utils mInstance;
    /**
     * Built once in the constructor and reused by every call, so all requests share its connection
     * pool and dispatcher; okHttpCancelByTag walks that dispatcher.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Sent as the "ClientType" header by doPost, doGet and the doPostByJson variants that take no
     * header map.
     */
    private static final String clientType = "3";
    /**
     * Every file part built by SetFileRequestBody is typed as PNG, whatever the file really
     * contains.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Static and shared by all calls: holds the last Activity passed to getInstance(Context), and
     * stopProgress sets it back to null after the first response. A non-Activity context leaves it
     * unchanged.
     */
    private static Context mContext1;
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * When false, checkResponseMessage skips one error toast and then sets the flag back to true,
     * so clearing it affects only the next error reply.
     */
    public static boolean needShowErrorToast = true;
    /**
     * Written by doFailure on the OkHttp thread and read later by the UI runnable; when an
     * exception matches no branch it keeps the text from the previous failure, or "" before the
     * first one.
     */
    String messageToast = "";

    /**
     * Timeouts are 15 s to connect, 30 s to read and 60 s to write; newBuilder keeps every other
     * default of the plain client.
     */
    private OkHttp3Utils() {
        // 1、创建一个OkHttpClient对象
        mOkHttpClient = new OkHttpClient();
        // 2、配置OkHttpClient
        mOkHttpClient = mOkHttpClient.newBuilder()
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(60, TimeUnit.SECONDS)//设置写的超时时间
                .build();
    }


    /**
     * The Activity is recorded even when the instance already exists, so the caller that runs last
     * decides which Activity the next progress dialog uses.
     */
    public static OkHttp3Utils getInstance(Context context) {
        OkHttp3Utils inst = mInstance;
        if (context instanceof Activity) {
            mContext1 = context;
        }
        // Double-checked locking: a cheap unsynchronized read first, then a second read under the
        // class lock, so two threads racing here still create only one client.
        if (inst == null) {
            synchronized (OkHttp3Utils.class) {
                inst = mInstance;
                if (inst == null) {
                    inst = new OkHttp3Utils();
                    mInstance = inst;
                }
            }
        }
        return inst;
    }

    /**
     * Same lazy singleton, but mContext1 is not touched: a call made through this shows a dialog
     * only if an earlier getInstance(Context) left an Activity there.
     */
    public static OkHttp3Utils getInstance() {
        OkHttp3Utils inst = mInstance;
        if (inst == null) {
            synchronized (OkHttp3Utils.class) {
                inst = mInstance;
                if (inst == null) {
                    inst = new OkHttp3Utils();
                    mInstance = inst;
                }
            }
        }
        return inst;
    }

    /**
     * 开启进度条
     */
    private void startProgress() {
        // read once: a response on another thread may clear mContext1 between the check and the use
        Context context = mContext1;
        if (context instanceof Activity) {
            CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(context);
        }
    }

    /**
     * 停止进度条
     */
    private void stopProgress() {
        // The context is cleared when the first response arrives, so a later call shows no dialog
        // unless getInstance(Context) runs again before it.
        if (mContext1 instanceof Activity) {
            mContext1 = null;
            CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
        }
    }

    /**
     * 处理返回结果错误码
     *
     * @param response
     * @param callback
     */
    private void setResponseError(Response response, final NetCallback callback) {
        // This only reports a non-2xx status. The body of such a response is not parsed
        // afterwards, so it reaches the callback once.
        if (!response.isSuccessful()) {
            // The toast is posted with runOnUiThread because this runs on OkHttp's callback
            // thread.
            AppManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("服务器异常");
                }
            });
            callback.onFailure(new IOException());
        }
    }

    /**
     * 处理返回结果错误码
     *
     * @param response
     * @param callback
     */
    private void setResponseError(Response response, final BaseHttpCallBack callback) {
        // Same as the NetCallback overload but passes a plain Exception. doRequest closes the
        // response after this, and doRequestV2 hands it to checkResponseMessageV2, which closes a
        // non-2xx reply.
        if (!response.isSuccessful()) {
            AppManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("服务器异常");
                }
            });
            callback.onFailure(new Exception());
        }
    }

    /**
     * Each map entry becomes one header; a null map gives empty Headers. Request.Builder.headers
     * replaces what the builder held, so the result is the request's whole header set.
     */
    private Headers SetHeaders(Map<String, String> headersParams) {
        Headers headers = null;
        Headers.Builder headersbuilder = new Headers.Builder();

        if (headersParams != null) {
            Iterator<String> iterator = headersParams.keySet().iterator();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                headersbuilder.add(key, headersParams.get(key));

            }
        }
        headers = headersbuilder.build();
        return headers;

    }

    /**
     * URL-encoded form body with one field per entry; a null map gives an empty form.
     */
    private RequestBody SetPostRequestBody(Map<String, String> BodyParams) {
        RequestBody RequestBody = null;
        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
        if (BodyParams != null) {
            Iterator<String> iterator = BodyParams.keySet().iterator();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                formEncodingBuilder.add(key, BodyParams.get(key));

            }
        }
        RequestBody = formEncodingBuilder.build();
        return RequestBody;

    }

    /**
     * Each body param becomes a text part. Each file entry adds a text part holding the path and
     * then a file part named "<i>.png", where i counts from 1 in map iteration order. Example:
     * {"avatar": "/sdcard/a.jpg"} gives the text part avatar=/sdcard/a.jpg plus a file part avatar
     * with filename 1.png.
     */
    private RequestBody SetFileRequestBody(Map<String, String> BodyParams, Map<String, String> filePathParams) {
        RequestBody RequestBody = null;
        MultipartBody.Builder MultipartBodyBuilder = new MultipartBody.Builder();
        MultipartBodyBuilder.setType(MultipartBody.FORM);
        if (BodyParams != null) {
            Iterator<String> iterator = BodyParams.keySet().iterator();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                MultipartBodyBuilder.addFormDataPart(key, BodyParams.get(key));
            }
        }
        if (filePathParams != null) {
            Iterator<String> iterator = filePathParams.keySet().iterator();
            String key = "";
            int i = 0;
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                i++;
                MultipartBodyBuilder.addFormDataPart(key, filePathParams.get(key));
                // create is static and is resolved through the type, so the local variable named
                // RequestBody being null here has no effect. The file is only opened when OkHttp
                // writes the body.
                RequestBody RequestBodyFile = RequestBody.create(MEDIA_TYPE_PNG, new File(filePathParams.get(key)));
                MultipartBodyBuilder.addFormDataPart(key, i + ".png", RequestBodyFile);
            }
        }
        RequestBody = MultipartBodyBuilder.build();
        return RequestBody;

    }

    /**
     * 创建文件RequestBody
     *
     * @param contentType MediaType
     * @param file        准备上传的文件
     * @param listener    上传进度回调
     * @return
     */
    public static RequestBody createCustomRequestBody(final MediaType contentType, final File file, final ProgressListener listener) {
        // Streams the file in chunks of up to 2048 bytes and reports progress after each chunk.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Reported to OkHttp as Content-Length. It is the file's size at the moment this
                // is called.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    // remaining starts at the full length and drops by each chunk read. Example:
                    // for a 5000-byte file where every read is full, the listener gets remaining
                    // 2952, then 904, then 0, and done is true only on the last call.
                    Long remaining = contentLength();
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (Exception e) {
                    // Read or write errors are printed and then rethrown as IOException, so
                    // OkHttp sees the upload as failed.
                    e.printStackTrace();
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                } finally {
                    // Closing in finally releases the file handle after both success and failure.
                    if (source != null) {
                        source.close();
                    }
                }
            }
        };
    }


    private String setGetUrlParams(Map mapParams) {
        String strParams = "";
        if (mapParams != null) {
            Iterator iterator = mapParams.keySet().iterator();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                strParams += ("&" + key + "=" + mapParams.get(key));

            }
        }
        return strParams;
    }

    /**
     * Sends params as a form body with the ClientType header. The reply goes through
     * setResponseError and deResponse.
     */
    @Deprecated
    public void doPost(String reqUrl, Map headersParams, Map params, final NetCallback callback) {
        startProgress();

        Request.Builder RequestBuilder = new Request.Builder();
        RequestBuilder.url(reqUrl);
        RequestBuilder.method("POST", SetPostRequestBody(params));
        Map<String, String> map = new HashMap<String, String>();
        map.put("ClientType", clientType);
        RequestBuilder.headers(SetHeaders(map));
        Request request = RequestBuilder.build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once. Both handlers below run on an OkHttp worker thread, not on the
        // UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the steps run in this order: hide the dialog, toast the cause through
                // doFailure, then tell the callback.
                stopProgress();
                doFailure(e);
                callback.onFailure(e);
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                stopProgress();
                // A non-2xx reply gets its failure from setResponseError, and deResponse then only
                // closes it. A 2xx reply skips setResponseError and is parsed by deResponse.
                setResponseError(response, callback);
                deResponse(response, callback);

            }
        });
    }

    @Deprecated
    public void doPostByJson(String reqUrl, String json, final NetCallback callback) {
        startProgress();
        Log.d("json11", String.valueOf(json));
        // A null json is sent as an empty body rather than passed to RequestBody.create.
        String paramsJson = json == null ? "" : json;
        Request.Builder RequestBuilder = new Request.Builder();
        RequestBuilder.url(reqUrl);
        RequestBuilder.method("POST", postJson(paramsJson));
        Map<String, String> map = new HashMap<String, String>();
        map.put("ClientType", clientType);
        RequestBuilder.headers(SetHeaders(map));
        Request request = RequestBuilder.build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                stopProgress();
                doFailure(e);
                callback.onFailure(e);
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                stopProgress();
                setResponseError(response, callback);
                deResponse(response, callback);
            }
        });
    }

    /**
     * Shared helper that wraps a string in a body typed application/json; charset=utf-8.
     */
    private RequestBody postJson(String json) {
        return RequestBody.create(JSON, json);
    }

    /**
     * Uses doRequest, so a 2xx body must also pass the Code check in checkResponseMessage before
     * onSuccess.
     */
    public void doPostByJson(String reqUrl, String json, final BaseHttpCallBack callback) {
        startProgress();
        Log.v("reqUrl", reqUrl);
        String paramsJson = json == null ? "" : json;
        Request.Builder RequestBuilder = new Request.Builder();
        RequestBuilder.url(reqUrl);
        RequestBuilder.method("POST", postJson(paramsJson));
        Map<String, String> map = new HashMap<String, String>();
        map.put("ClientType", clientType);
        RequestBuilder.headers(SetHeaders(map));
        Request request = RequestBuilder.build();
        doRequest(request, callback);
    }

    /**
     * The caller's header map is the whole header set here; ClientType is added only if the map
     * holds it, and a null map sends no custom headers.
     */
    public void doPostByJson(String reqUrl, Map header, String json, final BaseHttpCallBack callback) {
        startProgress();
        Log.v("reqUrl", reqUrl);
        String paramsJson = json == null ? "" : json;
        Request.Builder RequestBuilder = new Request.Builder();
        RequestBuilder.url(reqUrl);
        RequestBuilder.method("POST", postJson(paramsJson));
        RequestBuilder.headers(SetHeaders(header));
        Request request = RequestBuilder.build();
        doRequest(request, callback);
    }


    /**
     * Shared dispatch for the BaseHttpCallBack variants of doPostByJson and doGet. A network error
     * shows a doFailure toast and goes to onFailure; a non-2xx reply goes to setResponseError; a
     * 2xx reply goes to checkResponseMessage.
     */
    private void doRequest(Request request, final BaseHttpCallBack callback) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                stopProgress();
                doFailure(e);
                callback.onFailure(e);
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                stopProgress();
                if (!response.isSuccessful()) {
                    setResponseError(response, callback);
                    // The body is never read on this path, so closing the response is what
                    // releases the connection.
                    response.close();
                    return;
                }
                checkResponseMessage(response, callback);
            }
        });
    }

    /**
     * Tags the request with callback.getTag() so okHttpCancelByTag can find it, and returns the
     * Call so the caller can also cancel it directly. Headers come only from headersParams.
     */
    public Call doGetV2(String reqUrl, Map headersParams, final BaseHttpCallBack callback) {
        startProgress();
        LogUtils.v("okhttp", "getUrl:" + reqUrl);
        Request.Builder requestBuilder = intRequestBuilder(callback.getTag(), reqUrl, headersParams);
        Request request = requestBuilder.build();
        return doRequestV2(request, callback);
    }

    @Deprecated
    public void doGet(String reqUrl, Map headersParams, Map params, final NetCallback callback) {
        startProgress();

        Request.Builder RequestBuilder = new Request.Builder();
        String getUrl = reqUrl + setGetUrlParams(params);
        RequestBuilder.url(getUrl);
        Map<String, String> map = new HashMap<String, String>();
        map.put("ClientType", clientType);
        RequestBuilder.headers(SetHeaders(map));
        Request request = RequestBuilder.build();
        System.out.println("reqUrl:" + reqUrl);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                stopProgress();
                doFailure(e);
                callback.onFailure(e);
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                stopProgress();
                setResponseError(response, callback);
                deResponse(response, callback);
            }
        });
    }

    /**
     * Sends the ClientType header and goes through doRequest, so the reply gets the same Code
     * handling as doPostByJson.
     */
    public void doGet(String reqUrl, Map headersParams, final BaseHttpCallBack callback) {
        startProgress();
        LogUtils.v("okhttp", "getUrl:" + reqUrl);
        Request.Builder RequestBuilder = new Request.Builder();
        RequestBuilder.url(reqUrl);
        Map<String, String> map = new HashMap<String, String>();
        map.put("ClientType", clientType);
        RequestBuilder.headers(SetHeaders(map));
        Request request = RequestBuilder.build();
        doRequest(request, callback);
    }

    /**
     * Outcomes are: raw content to onSuccess on "0", a silent IOException on "1", and otherwise an
     * IOException plus a toast of the server text. Exceptions are only printed, so a malformed
     * body reaches neither callback method. A non-2xx reply, already reported by setResponseError,
     * is only closed.
     */
    private void deResponse(Response response, NetCallback callback) {
        if (!response.isSuccessful()) {
            response.close();
            return;
        }
        try {
            // string() reads the whole body and closes it; the body cannot be read a second time.
            String content = response.body().string();
            System.out.println("contentcontent:" + content);
            final String message = handleServerException(content);
            System.out.println("json22:" + content);
            switch (message) {
                case "0":
                    callback.onSuccess(content);
                    break;
                case "1":
                    IOException e = new IOException();
                    callback.onFailure(e);
                    break;
                default:
                    IOException ex = new IOException();
                    callback.onFailure(ex);
                    // Guards against having no tracked activity, which would leave nowhere to post
                    // the toast.
                    if (AppManager.getInstance().currentActivity() != null) {
                        AppManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(message);
                            }
                        });
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析服务器返回的数据
     *
     * @param json
     * @return "0" 表示成功，"1" 表示无法识别的结果，其他为服务器返回的错误信息
     */
    public static String handleServerException(String json) {
        String data;
        // Worked outcomes: {"Code":0} and {"Code":600002} both give "0";
        // {"Code":5,"Message":"bad"} gives "bad"; {"Code":5} gives "1"; {} and an empty or null
        // string give "1".
        if (!TextUtils.isEmpty(json)) {
            JsonParser parsePoint = new JsonParser();
            // Gson throws on malformed JSON, on a top-level array or primitive, and later on a
            // Code that is not numeric. Those exceptions propagate to the caller's catch block.
            JsonObject jsonObject = parsePoint.parse(json).getAsJsonObject();
            if (jsonObject.get("Code") != null) {
                if (jsonObject.get("Code").getAsInt() == 600002) {
                    data = "0";
                } else if (jsonObject.get("Code").getAsInt() == 0) {
                    data = "0";
                } else {
                    if (jsonObject.get("Message") != null) {
                        data = jsonObject.get("Message").getAsString();
                    } else {
                        data = "1";
                    }
                }
            } else {
                data = "1";
            }
        } else {
            data = "1";
        }
        return data;
    }

    /**
     * 网络访问失败时提示原因
     *
     * @param e
     */
    private void doFailure(IOException e) {
        // The toast text is chosen in order: no connectivity first, then the exception type.
        LogUtils.v("IOException", "type:" + e.getCause() + "e:" + e.toString());
        if (AppManager.getInstance().currentActivity() != null) {
            // Connectivity is checked first, so when the device is offline the no_network text
            // wins even for a timeout or a refused connection.
            if (!GlobeData.isConnected(LocationApplication.getContext())) {
                messageToast = AppManager.getInstance().currentActivity().getString(R.string.no_network);
            } else if (e instanceof ConnectException) {
                messageToast = AppManager.getInstance().currentActivity().getString(R.string.network_failed);
            } else if (e instanceof ConnectTimeoutException) {
                // Both timeout exception types produce the same text.
                messageToast = "网络连接超时";
            } else if (e instanceof SocketTimeoutException) {
                messageToast = "网络连接超时";
            }
            // Posted even when no branch matched, in which case the text from the previous failure
            // is shown again.
            AppManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(messageToast);
                }
            });
        }
    }

    /**
     * 上传图片文件
     *
     * @param reqUrl
     * @param BodyParams
     * @param filePathParams
     * @param callback
     */
    public void doUpFiles(String reqUrl, Map BodyParams, Map filePathParams, final NetCallback callback) {
        // Starts no progress dialog and does no Code check. A non-2xx response is reported to
        // onFailure; any other reply body is passed to onSuccess.
        RequestBody requestBody = SetFileRequestBody(BodyParams, filePathParams);
        // post() sets the method to POST with the multipart body built above.
        Request request = new Request.Builder()
                .url(reqUrl)
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    // The status code goes into the message, for example "HTTP 500".
                    callback.onFailure(new IOException("HTTP " + response.code()));
                    return;
                }
                callback.onSuccess(response.body().string());

            }
        });
    }

    /**
     * 检查服务器返回的错误码
     */
    private void checkResponseMessage(Response response, final BaseHttpCallBack callback) {

        // A "0" result is converted by parseNetworkResponse and passed to onSuccess; "1" gives a
        // plain Exception; any other text gives a ReturnMessageException carrying the server's
        // message. The outer catch also routes errors from reading the body or parsing the JSON to
        // onFailure.
        try {
            String content = response.body().string();
            final String message = handleServerException(content);
            Log.i("okHttpUtil", "message:" + message);
            switch (message) {
                case "0":
                    try {
                        // parseNetworkResponse turns the raw body into the callback's own result
                        // type. It runs on the OkHttp thread, and an IOException it throws goes to
                        // onFailure instead of onSuccess.
                        Object result = callback.parseNetworkResponse(content);
                        callback.onSuccess(result);
                    } catch (IOException ex) {
                        callback.onFailure(ex);
                        ex.printStackTrace();
                    }
                    break;
                case "1":
                    callback.onFailure(new Exception());
                    break;
                default:
                    callback.onFailure(new ReturnMessageException(message));
                    System.out.println("needShowErrorToast:" + needShowErrorToast);
                    // A false flag suppresses only this toast and is then set back to true.
                    if (needShowErrorToast) {
                        AppManager.getInstance().currentActivity().runOnUiThread(() -> ToastUtil.showToast(message));
                    } else {
                        needShowErrorToast = true;
                    }
                    break;
            }
        } catch (Exception e) {
            callback.onFailure(e);
            e.printStackTrace();
        }
    }

    /**
     * Both methods are called on an OkHttp background thread, so an implementation must post any
     * UI work itself.
     */
    abstract public static class NetCallback {
        abstract public void onFailure(IOException e);

        abstract public void onSuccess(String json);
    }

    /**
     * 下载文件，文件已存在时直接返回
     *
     * @param reqUrl
     * @param fileName
     * @param destFileDir
     * @param callBack    void
     */
    public void downLoadFile(final String reqUrl, String fileName, String destFileDir, final ReqCallBack callBack) {
        // Creates the whole missing directory chain before the target file is made.
        File fileDir = new File(destFileDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        final File file = new File(destFileDir, fileName);
        // Any file already present, whatever its size, counts as finished: success is reported at
        // once on the caller's thread and nothing is fetched. The dialog is hidden here without
        // clearing mContext1.
        if (file.exists()) {
            if (mContext1 instanceof Activity) {
                CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
            }
            callBack.onDownloadSuccess(file);
        } else {
            try {
                // An empty placeholder file is created before the request starts, and a creation
                // error is reported to onDownloadFail.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                callBack.onDownloadFail(e);
            }
            Request request = new Request.Builder().url(reqUrl).build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The placeholder is removed so that the exists() check above does not treat
                    // it as a finished download on the next call.
                    file.delete();
                    callBack.onDownloadFail(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    // A non-2xx reply deletes the placeholder for the same reason and reports, for
                    // example, "HTTP 404".
                    if (!response.isSuccessful()) {
                        response.close();
                        file.delete();
                        callBack.onDownloadFail(new IOException("HTTP " + response.code()));
                        return;
                    }
                    try {
                        long total = response.body().contentLength();
                        long current = 0L;
                        is = response.body().byteStream();
                        // Opening the stream truncates the placeholder before the body is copied
                        // into it in 2048-byte chunks.
                        fos = new FileOutputStream(file);
                        System.out.println();
                        while ((len = is.read(buf)) != -1) {
                            current += len;
                            fos.write(buf, 0, len);
                        }
                        // Flushed before onDownloadSuccess so the written bytes are passed on
                        // before the callback runs; the streams are closed in finally.
                        fos.flush();
                        callBack.onDownloadSuccess(file);
                    } catch (IOException e) {
                        // A read or write error deletes the partial file so that a later call
                        // downloads it again rather than returning it.
                        file.delete();
                        callBack.onDownloadFail(e);
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Called on an OkHttp thread, except when the file already exists, in which case success is
     * reported on the caller's thread.
     */
    public interface ReqCallBack {
        //成功
        void onDownloadSuccess(File file);

        //失败
        void onDownloadFail(Exception e);
    }
    /**
     * onDownloading gets the raw Response and the starting byte offset; the implementation reads
     * the body, writes from that offset and closes the response.
     */
    public interface DownloadPointCallBack {
        void onDownloading(Response response, long startPoints);

        //失败
        void onDownloadFail(Exception e);

        //成功
        void onDownloadSuccess(File file);
    }
    /**
     * 断点下载文件
     *
     * @param reqUrl
     * @param fileName
     * @param destFileDir
     * @param callBack    void
     * @Title: downloadPoint
     * @Description: 断点下载文件
     */
    public Call downloadPoint(String reqUrl, String fileName, String destFileDir, long totalSize, final DownloadPointCallBack callBack) {
        // The resume offset is the length of the file already on disk, or 0 when there is none.
        // Example: 1048576 bytes on disk send "bytes=1048576-".
        long startPoints = 0;
        File fileDir = new File(destFileDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(destFileDir, fileName);
        if (file.exists()) {
            startPoints = file.length();
        }
        // The Range header asks for everything from the offset to the end. The response is passed
        // on without a status check, so the callback sees a 206 partial reply and a 200 full reply
        // alike.
        Request request = new Request.Builder().url(reqUrl).header("RANGE", "bytes=" + startPoints + "-").build();
        Call call = mOkHttpClient.newCall(request);
        // Copied into a final local so the anonymous Callback can capture it.
        final long finalStartPoints = startPoints;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onDownloadFail(e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callBack.onDownloading(response, finalStartPoints);
            }
        });
        // Returned so the caller can cancel the transfer; a later call resumes from whatever
        // length was written.
        return call;
    }

    /**
     * Package-private listener used by createCustomRequestBody; remainingBytes counts down to 0,
     * and done is true only at that point.
     */
    interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }

    /**
     * Posts json wrapped in ProgressRequestBody so the listener sees upload progress. No dialog is
     * started and no tag is set; the reply goes through doRequestV2 without the Code check.
     */
    public void doUpFiles(String reqUrl, String json, final BaseHttpCallBack callback, ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        Request request = new Request.Builder().url(reqUrl)
                .post(new ProgressRequestBody(postJson(json), progressRequestListener)).build();
        doRequestV2(request, callback);
    }

    /**
     * The tag lets okHttpCancelByTag match the request later; the header map replaces the
     * builder's headers.
     */
    private Request.Builder intRequestBuilder(Object tag, String reqUrl, Map headersParams) {
        Request.Builder RequestBuilder = new Request.Builder();
        RequestBuilder.tag(tag);
        RequestBuilder.url(reqUrl);
        RequestBuilder.headers(SetHeaders(headersParams));
        return RequestBuilder;
    }

    /**
     * Like the four-argument doPostByJson, but the request is tagged and goes through doRequestV2,
     * so the body reaches parseNetworkResponse without the Code/Message check.
     */
    public void doPostByJsonV2(String reqUrl, Map header, String json, final BaseHttpCallBack callback) {
        startProgress();
        Log.v("reqUrl", reqUrl);
        String paramsJson = json == null ? "" : json;
        Request.Builder requestBuilder = intRequestBuilder(callback.getTag(), reqUrl, header);
        requestBuilder.method("POST", postJson(paramsJson));
        Request request = requestBuilder.build();
        doRequestV2(request, callback);
    }

    /**
     * Unlike doRequest there is no doFailure toast on network errors. Both 2xx and non-2xx replies
     * go to setResponseError and then to checkResponseMessageV2.
     */
    private Call doRequestV2(Request request, final BaseHttpCallBack callback) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                stopProgress();
                callback.onFailure(e);
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                stopProgress();
                // setResponseError acts only on a non-2xx reply, and checkResponseMessageV2 then
                // just closes it, so each reply reaches the callback once.
                setResponseError(response, callback);
                checkResponseMessageV2(response, callback);
            }
        });
        return call;
    }

    private void checkResponseMessageV2(Response response, final BaseHttpCallBack callback) {
        if (response.isSuccessful()) {
            System.out.println("responseresponse:" + response.body());
            try {
                String content = response.body().string();
                Log.i("okHttpUtil", content.length() + "");
                // 日志分段输出，每段最多4000字符
                if (content.length() > 4000) {
                    for (int i = 0; i < content.length(); i += 4000) {
                        if (i + 4000 < content.length())
                            Log.i("okHttpUtil" + i, "response:" + content.substring(i, i + 4000));
                        else
                            Log.i("okHttpUtil" + i, "response:" + content.substring(i, content.length()));
                    }
                } else {
                    Log.i("okHttpUtil", "response:" + content);
                }
                try {
                    Object result = callback.parseNetworkResponse(content);
                    callback.onSuccess(result);
                } catch (IOException ex) {
                    callback.onFailure(ex);
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                callback.onFailure(e);
                e.printStackTrace();
            }
        } else {
            response.close();
        }
    }

    /**
     * Cancels every call whose request tag equals the given handler; only requests built through
     * intRequestBuilder carry such a tag. A cancelled call gets its Callback.onFailure, which also
     * stops the progress dialog.
     */
    public void okHttpCancelByTag(Handler handler) {
        if (handler != null) {
            for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
                if (call.request().tag().equals(handler)) {
                    call.cancel();
                }
            }
            // Queued calls are checked too, because the dispatcher holds back calls beyond its
            // concurrency limit and those have not started running yet.
            for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
                if (call.request().tag().equals(handler)) {
                    call.cancel();
                }
            }
        }
    }
}
