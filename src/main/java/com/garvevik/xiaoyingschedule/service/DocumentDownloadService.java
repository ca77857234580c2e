/*
 * Downloads one Document per intent, resuming from a byte offset stored under a single preferences
 * key. onHandleIntent prepares the final path and a ".dld" partial file beside it and restores the
 * offset, then GetLengthThread asks the server for the length. getLengthHandler, on the main
 * thread, records that size and calls startDownload, which runs ProgressDownloader from the
 * offset. DownloadProgressResponseListener turns per-request byte counts into totals and posts
 * them to processHandler. That handler updates the offset on the instance registered with
 * ServiceManager, forwards progress to the static callback, and finishes the download once the
 * total reaches the size.
 */
package com.garvevik.xiaoyingschedule.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.garvevik.xiaoyingschedule.CustomThreadForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.customclass.RescuableIntentService;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.document.DocumentActivity;
import com.garvevik.xiaoyingschedule.downloader.ProgressDownloader;
import com.garvevik.xiaoyingschedule.downloader.ProgressResponseListener;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;
import com.garvevik.xiaoyingschedule.uploader.NetworkSpeed;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DocumentDownloadService extends RescuableIntentService {

    private Document document;
    /**
     * Static, so one listener serves every instance; progress reaches it from processHandler on
     * the main looper, and while it is null no progress, speed, fail, cancel or complete reports
     * are made.
     */
    public static DownloadCallback downloadCallback;
    /**
     * Total bytes received for the current document across resumed requests; rescue persists it,
     * and onHandleIntent restores it only while a partial file exists.
     */
    private long downloadBreakPoint;
    public File fileDownloading;
    private File fileDownloaded;
    private ProgressDownloader downloader;
    private NetworkSpeed networkSpeed;
    private String nameEncode;
    private DownloadProgressResponseListener responseListener;
    private static final String TAG = "DocumentDownloadService";

    private String name;
    private String url;
    /**
     * One key for all documents, so only the most recent download's offset is kept.
     */
    private final String DOWNLOADBREAKPOINT = "downloadBreakPoint";
    private final String DOWNLOADEDBYTES = "downloadedbytes";
    /**
     * Length read by GetLengthThread; it is -1 when the server reports none, and it replaces a
     * document size of 0 in processHandler.
     */
    private long size;

    public DocumentDownloadService() {
        super("DocumentDownloadService");
    }

    public void setDownloadBreakPoint(long downloadBreakPoint) {
        this.downloadBreakPoint = downloadBreakPoint;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("DocumentDownloadService_onCreate()");
        // Registers this instance so processHandler can find it; once the service is stopped,
        // progress messages are dropped.
        ServiceManager.getInstance().addService(DocumentDownloadService.class, this);
        // Speed monitoring starts on creation, before any intent is handled.
        startNetworkSpeed();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        System.out.println("onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        System.out.println("DocumentDownloadService onDestroy");

        super.onDestroy();
    }

    @Override
    public void rescue() {

        // Clearing the reference makes a later startDownload build a new downloader; the offset is
        // then saved and a downloading document is marked paused.
        downloader = null;
        saveProcess();
        saveStatus();
    }

    /**
     * Stops the transfer and the speed monitor and asks ServiceManager to stop the service,
     * returning the current document to the caller.
     */
    public Document pause() {
        if (null != downloader) {
            downloader.pause();
        }
        destoryNetworkSpeed();
        ServiceManager.getInstance().stopService(DocumentDownloadService.class);
        return document;
    }

    public void cancel() {
        // The document table update runs on its own thread, so cancel does not wait for it.
        CustomThreadForTeam3.DocumentTableThread tableThread = new CustomThreadForTeam3.DocumentTableThread(this, 1, document.getId());
        tableThread.start();
        // The partial file is deleted before the downloader is cancelled, so a later download of
        // this document finds no partial file and starts from 0.
        if (fileDownloading != null && fileDownloading.exists()) {
            fileDownloading.delete();
        }
        if (null != downloader) {
            downloader.cancel();
        }
        if (null != downloadCallback) {
            downloadCallback.onDownloadCancel();
        }
        destoryNetworkSpeed();
        // Stops the service both directly and through ServiceManager.
        stopSelf();
        ServiceManager.getInstance().stopService(DocumentDownloadService.class);
    }

    private void saveProcess() {
        Log.d(TAG,"saveProcess__downloadBreakPoint:"+downloadBreakPoint);
        SharedPreferences sp = getSharedPreferences(getString(R.string.save_upload_and_download),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putLong(DOWNLOADBREAKPOINT, downloadBreakPoint);
        se.apply();
    }

    private void saveStatus() {
        System.out.println("saveStatus");
        // Only a DOWNLOADING document becomes DOWNLOADPAUSE and is written back; any other status
        // leaves the table untouched.
        if (document.getStatus() == SQLiteOpenHelper.DOWNLOADING) {
            System.out.println("document.getName():" + document.getName());
            document.setStatus(SQLiteOpenHelper.DOWNLOADPAUSE);
            CustomThreadForTeam3.DocumentTableThread thread = new CustomThreadForTeam3.DocumentTableThread(this, 13, document);
            thread.start();
        }
    }

    public void startNetworkSpeed() {
        Log.d(TAG,"startNetworkSpeed启动");
        if (networkSpeed == null) {
            networkSpeed = new NetworkSpeed(this, false);
        }
        // Setting the listener again replaces any earlier one; each speed reading goes to the
        // callback if one is set.
        networkSpeed.setSpeedListener(new NetworkSpeed.SpeedListener() {
            @Override
            public void getSpeed(long speed) {
                if (downloadCallback != null) {
                    downloadCallback.onDownloadUpdateSpeed(speed);
                }
            }
        });
        networkSpeed.start();
    }

    private void destoryNetworkSpeed() {
        Log.d(TAG,"destoryNetworkSpeed 网络监控结束");
        if (networkSpeed != null) {
            networkSpeed.stop();
        }
    }

    /**
     * Runs on the main thread and receives GetLengthThread's result: what 6514 carries the size,
     * and what 6515 marks a failed request.
     */
    private Handler getLengthHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6514:
                    // The thread stored the size as a boxed Long, which getLong reads back; it may
                    // be -1.
                    size = msg.getData().getLong("size");
                    System.out.println("size:" + size);
                    document.setSize(size);
                    // Rebuilds the partial file path from the name if it has been cleared.
                    if (fileDownloading == null) {
                        String filePath = GlobeMethodForTeam3.getFilePath(name);
                        fileDownloading = new File(filePath + ".dld");
                    }
                    startDownload();
                    break;
                // Sent by GetLengthThread when the length request fails.
                case 6515:
                    downloadFail(document);
                    break;
                default:
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG,"onHandleIntent");
        System.out.println("下载");
        // Runs on the intent worker thread; a missing document extra means nothing is downloaded.
        document = (Document) intent.getSerializableExtra("document");
        Log.d(TAG,"^%%$!@#@#$@#$文件代码:  " + document);
        if (document != null) {
            if (document.getName() == null) {
                // A null name gives an empty encoded name, so the request path is the document URL
                // alone.
                nameEncode = "";
            } else {
                nameEncode = Uri.encode(document.getName(), "UTF-8");
                Log.d(TAG,"编码后的名称  name:  " + nameEncode);
            }

            name = document.getName();
            url = document.getUrl();
            System.out.println("document.getSize():" + document.getSize());
            // Without usable external storage the user is told and the download is failed, which
            // also cancels it.
            if (!GlobeMethodForTeam3.checkSDCardStatus()) {
                ToastUtil.showToast(getString(R.string.SDCard_disable));
                downloadFail(document);
            } else {
                String filePath = GlobeMethodForTeam3.getFilePath(name);
                final File directory = new File(filePath).getParentFile();
                // A missing parent folder is created; if that fails, the download is failed before
                // any request is made.
                if (!directory.exists() && !directory.mkdirs()) {
                    System.out.println("Path to file could not be created");
                    downloadFail(document);
                } else {

                    // For a final path ".../a.pdf" the bytes go to ".../a.pdf.dld" while
                    // downloading.
                    fileDownloading = new File(filePath + ".dld");
                    fileDownloaded = new File(filePath);

                    // No partial file means the stored break point is reset to 0. There is one key
                    // for all documents, so a stored value beyond this partial file's end belongs to
                    // another download, and this one starts from 0.
                    if (!fileDownloading.exists()) {
                        SharedPreferences sp = getSharedPreferences(getString(R.string.save_upload_and_download),
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor se = sp.edit();
                        se.putLong(DOWNLOADBREAKPOINT, 0);
                        se.apply();
                    } else {
                        SharedPreferences sp = getSharedPreferences(getString(R.string.save_upload_and_download),
                                Context.MODE_PRIVATE);
                        downloadBreakPoint = sp.getLong(DOWNLOADBREAKPOINT, 0);
                        // For example, a stored offset of 5000 with a 3000-byte partial file
                        // restarts at 0.
                        if (downloadBreakPoint > fileDownloading.length()) {
                            downloadBreakPoint = 0;
                        }
                        Log.d(TAG,"onHandleIntent__downloadBreakPoint:"+downloadBreakPoint);
                    }
                    // The download itself starts only once getLengthHandler receives the size.
                    GetLengthThread getLengthThread = new GetLengthThread(url, nameEncode, getLengthHandler);
                    getLengthThread.start();
                }
            }
        }

    }


    /**
     * Builds the downloader on first use, with a listener that takes the current offset as its
     * start point; after that the existing downloader is resumed from the offset.
     */
    private void startDownload() {

        if (null == downloader) {
            responseListener = new DownloadProgressResponseListener(processHandler, document, downloadBreakPoint);
            downloader = new ProgressDownloader(
                    "http://api.example/api/bigfile/download?path="
                            + url + nameEncode, fileDownloading, responseListener);
            Log.d(TAG,"请求文件地址  http://api.example/api/bigfile/download?path="
                    + url + nameEncode);
            downloader.download(downloadBreakPoint);

        } else {

            downloader.download(downloadBreakPoint);
        }
    }

    private void downloadFail(Document document) {
        // cancel already deletes the partial file, stops speed monitoring and sends
        // onDownloadCancel, so the callback hears cancel and then fail.
        cancel();
        destoryNetworkSpeed();

        if (downloadCallback != null) {
            downloadCallback.onDownloadFail();
        }
    }

    /**
     * Reports failure to the callback first, then cancels, which also deletes the partial file.
     */
    public void alreadyDownloaded() {

        Log.d(TAG,"document"+document.toString());
        if (downloadCallback != null) {
            downloadCallback.onDownloadFail();
        }
        cancel();
    }

    public void reDownload() {
        // Restarts from the current offset only if the finished file was deleted; otherwise the
        // user is shown a message and nothing restarts.
        if (fileDownloaded.delete()) {
            startDownload();
        } else {
            ToastUtil.showToast(getString(R.string.document_40));
        }
    }

    private void downloadComplete(long downloadedBytes) {
        Log.d(TAG,"文件下载完成,执行downloadComplete(long downloadedBytes)  downloadedBytes: " + downloadedBytes);
        Log.d(TAG,"文件下载完成,文件名为: " + document.getName());
        Log.d(TAG,"文件下载完成,size:  " + size);
        Log.d(TAG,"文件下载完成,document.getSize():  " + document.getSize());
        Log.d(TAG,"文件下载完成,downloadedBytes:  " + downloadedBytes);
        destoryNetworkSpeed();
        // Marks the document downloaded and resets the stored offset to 0, so the next download
        // does not resume from this file's length.
        document.setStatus(SQLiteOpenHelper.DOWNLOADED);
        CustomThreadForTeam3.DocumentTableThread tableThread = new CustomThreadForTeam3.DocumentTableThread(this, 2, document);
        tableThread.start();
        SharedPreferences sp = getSharedPreferences(getString(R.string.save_upload_and_download),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putLong(DOWNLOADBREAKPOINT, 0);
        se.apply();

        if (downloadCallback != null) {
            downloadCallback.onDownloadComplete(downloadedBytes);
        } else if (AppManager.getInstance().getActivity(DocumentActivity.class) != null) {
            // The documents screen has shown no transfer list, whose callback moves the finished download: it is
            // moved here (as uploadComplete does for uploads), or the list would show it as running at 0B.
            DocumentActivity act = (DocumentActivity) AppManager.getInstance().getActivity(DocumentActivity.class);
            act.downloadingDocuments.remove(0);
            act.downloadedDocuments.add(0, document);
        }
        ServiceManager.getInstance().stopService(DocumentDownloadService.class);
    }

    /**
     * Main-thread handler for what 0, the progress messages posted by
     * DownloadProgressResponseListener.
     */
    private Handler processHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://进度更新
                    Document document = (Document) msg.getData().getSerializable("document");
                    long downloadedBytes = msg.getData().getLong("downloadedbytes");
                    boolean done = msg.getData().getBoolean("done");
                    // If no instance is registered, the message is dropped by the return below,
                    // and super.handleMessage is not called.
                    DocumentDownloadService service = (DocumentDownloadService) ServiceManager
                            .getInstance().getService(DocumentDownloadService.class);
                    if (service != null) {
                        service.setDownloadBreakPoint(downloadedBytes);
                        updateProcess(downloadedBytes, document);
                        // A document size of 0 takes the fetched size, which can be -1 when the
                        // length is unknown.
                        if (document != null && document.getSize() == 0) {
                            Log.d(TAG,"size修正为:  " + size);
                            document.setSize(size);
                        }
                        // With a known size, e.g. 2000, completion needs at least 2000 bytes; with
                        // a size of 0 or less, only the done flag ends the download.
                        if (document != null && (document.getSize() > 0 ? downloadedBytes >= document.getSize() : done)) {
                            downloadComplete(downloadedBytes);
                        }
                    } else {
                        return;
                    }
                    break;
                default:
                    break;

            }
            super.handleMessage(msg);
        }

        private void updateProcess(long downloadedBytes, Document document) {
            Log.d(TAG,"document内容为:  " + document.toString());
            if (downloadCallback != null) {
                downloadCallback.onDownloadUpdateProcess(downloadedBytes, document);
            }
        }
    };

    public interface DownloadCallback {
        void onDownloadComplete(long downloadedBytes);

        void onDownloadFail();

        void onDownloadUpdateProcess(long downloadedBytes, Document document);

        void onDownloadUpdateSpeed(long speed);

        void onDownloadCancel();
    }

    /**
     * Turns the downloader's per-request byte counts into totals from the resume point and posts
     * them to processHandler.
     */
    private class DownloadProgressResponseListener implements ProgressResponseListener {

        private Handler handler;
        private Document document;
        /**
         * Keeps the first non-zero length reported; later calls leave it unchanged.
         */
        private long downloadContentLength;
        private long downloadStartPoint;
        /**
         * Starts at 0, not at the resume point, so the first update always differs from the last
         * posted count and is sent.
         */
        private long downloadBreakPoint;//上次断点
        private long lastTime;//上次刷新UI的时间

        public DownloadProgressResponseListener(Handler handler, Document document, long downloadBreakPoint) {
            this.handler = handler;
            this.document = document;
            downloadStartPoint = downloadBreakPoint;
        }

        @Override
        public void onDownloadPreExecute(long contentLength) {
            if (downloadContentLength == 0) {
                downloadContentLength = contentLength;
            }
        }

        @Override
        public void onDownloadUpdate(long downloadedBytes, boolean done) {
            // downloadedBytes counts this request only; e.g. resuming at 1000 with 500 received
            // gives a total of 1500. Equal repeats are skipped unless they end a download of
            // unknown size.
            if (downloadedBytes != downloadBreakPoint - downloadStartPoint || (done && document.getSize() <= 0)) {
                downloadBreakPoint = downloadStartPoint + downloadedBytes;
                // Only totals below the size are throttled, so the update that reaches the size is
                // always posted; with a size of 0 or less, no update is throttled.
                if (downloadBreakPoint < document.getSize()) {
                    if (System.currentTimeMillis() - lastTime < 300) {//300毫秒刷新一次
                        return;
                    }
                    lastTime = System.currentTimeMillis();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("document", document);
                bundle.putLong(DOWNLOADEDBYTES, downloadBreakPoint);
                bundle.putBoolean("done", done);
                Message msg = new Message();
                msg.what = 0;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

        }
    }

    /**
     * Requests the download URL once only to read its length, then posts the result to the handler
     * given to it.
     */
    private class GetLengthThread extends Thread {
        /**
         * 文件地址 path
         */
        String path;
        long size;
        Handler handler;
        String nameEncode;

        public GetLengthThread(String path, String nameEncode, Handler handler) {
            super();
            this.path = path;
            this.nameEncode = nameEncode;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                URL url = new URL(
                        "http://api.example/api/bigfile/download?path="
                                + path + nameEncode);
                HttpURLConnection urlConn = (HttpURLConnection) url
                        .openConnection();
                urlConn.setRequestMethod("GET");
                // Connecting and reading each give up after 5 seconds, ending in an IOException
                // and a 6515 message.
                urlConn.setConnectTimeout(5000);
                urlConn.setReadTimeout(5000);
                // getContentLength() hides a failed request behind -1; the response code throws it.
                urlConn.getResponseCode();
                // The int length is -1 when the server sends no usable Content-Length; the
                // connection closes without the body being read.
                size = urlConn.getContentLength();
                urlConn.disconnect();
                Log.d(TAG,"请求获取大小的网络连接  " + url + "");
                Log.d(TAG,"从网络获取到的文件的大小  " + size + "");
                Log.d(TAG,"文件名称__解码后的  " + nameEncode + "");
                Bundle bundle = new Bundle();
                // The long is boxed to Long here, and getLengthHandler reads it with getLong.
                bundle.putSerializable("size", size);
                Message msg = new Message();
                msg.what = 6514;
                msg.setData(bundle);
                handler.sendMessage(msg);

            } catch (MalformedURLException e) {
                // On any error the failure is posted instead, and the download is reported failed.
                e.printStackTrace();
                handler.sendEmptyMessage(6515);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(6515);
            }
        }
    }
}
