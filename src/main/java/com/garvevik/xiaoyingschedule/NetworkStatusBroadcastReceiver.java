/*
 * Reacts to connectivity broadcasts. When there is no active network, or it is not CONNECTED, it
 * pauses the running upload and download services, saves the paused status on a background thread
 * and refreshes the transfer lists if DocumentActivity is on screen. When connected, it starts
 * SocketService if no instance is registered, and reloads the upload and download queues if the
 * matching service is idle and DocumentActivity is current. Database work runs on
 * DocumentTableThread, which posts an action code (3 upload queue, 5 download queue, 13 status
 * update) to the receiver's handler. On that handler's thread the lists are pushed into the
 * activity and its adapters, and then the first queued document is resumed unless it is marked
 * failed.
 */
package com.garvevik.xiaoyingschedule;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.document.DocumentActivity;
import com.garvevik.xiaoyingschedule.document.DocumentDownloadFragment;
import com.garvevik.xiaoyingschedule.document.DocumentPushFragment;
import com.garvevik.xiaoyingschedule.document.DocumentTransportListFragment;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.service.DocumentDownloadService;
import com.garvevik.xiaoyingschedule.service.DocumentUploadService;

import java.io.Serializable;
import java.util.List;

/**
 * 监听网络状态的广播
 *
 */
public class NetworkStatusBroadcastReceiver extends BroadcastReceiver {
    private final String TAG = "NetworkStatusBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        //连接管理器
        Log.d(TAG, "__onReceive__context:" + context);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //当前连接的网络
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        //网络是否已经连接
        if (networkInfo == null) {
            Log.d("networkInfo", "networkInfo == null");
            disconnected(context);
        } else {
            NetworkInfo.State state = networkInfo.getState();
            // Any state other than CONNECTED, including CONNECTING, counts as disconnected, so
            // transfers are paused then as well.
            if (state != NetworkInfo.State.CONNECTED) {
                Log.d("networkInfo", "state != State.CONNECTED");
                disconnected(context);
            } else {
                Log.d("networkInfo", "state == State.CONNECTED");
                connected(context);

            }
        }

    }

    /**
     * 网络断开需要进行的操作
     */
    private void disconnected(Context context) {
        //如果有文件正在上传，暂停上传，并将文档标识为暂停上传状态
        uploadOnPause(context);
        //如果有文件正在下载，暂停下载，并将文档标识为暂停下载状态
        downloadOnPause(context);
    }

    // 暂停上传，并将文档标识为暂停上传状态(1002)
    private void uploadOnPause(Context context) {
        //判断上传服务是否在启动
        Service service = ServiceManager.getInstance().getService(
                DocumentUploadService.class);
        // ServiceManager returns the live instance only while the service runs, so nothing is
        // paused or saved when no upload is in progress.
        if (service != null) {
            DocumentUploadService uploadService = (DocumentUploadService) service;
            // pause() returns the document being transferred; that one object is then both saved
            // with UPLOADPAUSE and mirrored into the visible upload list.
            Document uploadingDocument = uploadService.pause();
            //修改文档的状态
            reviseRecord(context, uploadingDocument, SQLiteOpenHelper.UPLOADPAUSE);
            //修改上传队列中文档的状态(UI界面)
            updateUploadList(uploadingDocument, SQLiteOpenHelper.UPLOADPAUSE);
        }
    }

    //修改文档的状态
    private void reviseRecord(Context context, Document document, int value) {
        // The status is set on the Document before the thread starts, so the background update
        // writes the new value; action 13 selects the status-update branch in
        // DocumentTableThread.run.
        document.setStatus(value);
        DocumentTableThread tableThread = new DocumentTableThread(context, 13, document);
        tableThread.start();
    }

    //修改上传队列中文档的状态(UI界面)
    private void updateUploadList(Document document, int value) {
        // The on-screen list is touched only when DocumentActivity is the current activity;
        // otherwise only the database record changes.
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity instanceof DocumentActivity) {
            DocumentActivity Act = (DocumentActivity) activity;
            for (int i = 0; i < Act.uploadingDocuments.size(); i++) {
                Document uploadingDocuments = Act.uploadingDocuments.get(i);
                Log.d("NetworkStatusBroadcastReceiver", "__updateUploadList:" + (document == uploadingDocuments));
                // Matching is by id, not by reference, so a list entry is updated even when it is
                // a different Document instance from the one the service returned; the log line
                // above shows whether they are the same object.
                if (uploadingDocuments.getId().equals(document.getId())) {
                    uploadingDocuments.setStatus(value);
                }
            }
            //得到文档管理的界面
            Fragment fragment = Act.getSupportFragmentManager()
                    .findFragmentById(R.id.main_activity_container);
            if (fragment instanceof DocumentTransportListFragment) {
                DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
                //得到文档上传的界面
                DocumentPushFragment currentFragment = (DocumentPushFragment) documentFragment.adapter.instantiateItem(documentFragment.pagers, 1);
                //更新界面
                if (currentFragment.uploadingAdapter != null) {
                    currentFragment.uploadingAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // 暂停下载，并将文档标识为暂停下载状态(2002)
    private void downloadOnPause(Context context) {
        Service service = ServiceManager.getInstance().getService(
                DocumentDownloadService.class);
        if (service != null) {
            DocumentDownloadService downloadService = (DocumentDownloadService) service;
            Document downloadingDocument = downloadService.pause();
            //修改文档的状态
            reviseRecord(context, downloadingDocument, SQLiteOpenHelper.DOWNLOADPAUSE);
            //修改下载队列中文档的状态(UI界面)
            updateDownloadList(downloadingDocument, SQLiteOpenHelper.DOWNLOADPAUSE);
        }
    }

    //修改下载队列中文档的状态(UI界面)
    private void updateDownloadList(Document document, int value) {
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity instanceof DocumentActivity) {
            DocumentActivity Act = (DocumentActivity) activity;
            for (int i = 0; i < Act.downloadingDocuments.size(); i++) {
                Document downloadingDocument = Act.downloadingDocuments.get(i);
                Log.d("NetworkStatusBroadcastReceiver", "__updateDownloadList:" + (document == downloadingDocument));
                if (downloadingDocument.getId().equals(document.getId())) {
                    downloadingDocument.setStatus(value);
                }
            }
            Fragment fragment = Act.getSupportFragmentManager()
                    .findFragmentById(R.id.main_activity_container);
            if (fragment instanceof DocumentTransportListFragment) {
                DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
                //得到文档下载的界面
                DocumentDownloadFragment currentFragment = (DocumentDownloadFragment) documentFragment.adapter.instantiateItem(documentFragment.pagers, 0);
                //更新界面
                if (currentFragment.downloadingAdapter != null) {
                    currentFragment.downloadingAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 网络连接后需要进行的操作
     */
    private void connected(Context context) {
        //开启socket
        Service service = ServiceManager.getInstance().getService(SocketService.class);
        // Checking the registry first skips a repeated startService when the socket service is
        // already up.
        if (service == null) {
            //开启socket服务
            Intent serviceIntent = new Intent(context, SocketService.class);
            context.startService(serviceIntent);
        }
        //如果有上传未完成的文件，继续上传
        uploadOnResume(context);
        //如果有下载未完成的文件，继续下载
        downloadOnResume(context);
    }

    public void uploadOnResume(Context context) {
        //如果上传服务未在启动,则判断当前的处于暂停下的上传文档数量
        Service service = ServiceManager.getInstance().getService(
                DocumentUploadService.class);
        // The reload runs only when no upload service is running and DocumentActivity is current,
        // because the handler feeds that activity's list; on any other screen nothing is resumed
        // here.
        if (service == null) {
            //当前acitvity,判断是否是document界面
            Activity activity = AppManager.getInstance().currentActivity();
            if (activity instanceof DocumentActivity) {
                //开启异步
                DocumentTableThread thread = new DocumentTableThread(context,
                        3);
                // Action 3 reads every document in the upload queue off the main thread and hands
                // the list to the handler.
                thread.start();
            }
        }

    }

    public void downloadOnResume(Context context) {
        //如果下载服务未在启动,则判断当前的处于暂停下的下载文档数量
        Service service = ServiceManager.getInstance().getService(
                DocumentDownloadService.class);
        if (service == null) {
            //当前acitvity,判断是否是document界面
            Activity activity = AppManager.getInstance().currentActivity();
            if (activity instanceof DocumentActivity) {
                //开启异步
                DocumentTableThread thread = new DocumentTableThread(context,
                        5);
                thread.start();
            }
        }
    }

    /**
     * Each instance carries one action code; documents is filled only by actions 3 and 5 and then
     * sent back in the message bundle.
     */
    private class DocumentTableThread extends Thread {

        private int action;
        private List<Document> documents;
        private Document document;

        public DocumentTableThread(Context context, int action, Document document) {
            this.action = action;
            this.document = document;

        }

        public DocumentTableThread(Context context, int action) {
            this.action = action;

        }

        @Override
        public void run() {
            // The Context comes from AppManager at run time, not from the constructor arguments,
            // so it is whichever activity is current when the thread runs.
            Context context = AppManager.getInstance().currentActivity();
            switch (action) {
                //得到所有上传队列中的文档
                case 3:
                    documents = GlobeMethodForSQLiteOpenHelper.queryAllDocumentsOfUploading(context);
                    break;
                //得到所有下载队列中的文档
                case 5:
                    documents = GlobeMethodForSQLiteOpenHelper.queryAllDocumentsOfDownloading(context);
                    break;
                //修改文档的状态
                case 13:
                    // Action 13 leaves documents null, so the bundle is sent without a "documents"
                    // entry and the handler's default branch ignores it.
                    GlobeMethodForSQLiteOpenHelper.reviseDocumentStatus(context, document);
                    break;

                default:
                    break;
            }

            //将信息返回UI主线程，然后主线程进行下一步操作
            try {
                // The message's what carries the action so that handleMessage can route the
                // result; the work crosses to the thread the handler is bound to.
                Message m = handler.obtainMessage();
                Bundle b = new Bundle();
                if (documents != null)
                    b.putSerializable("documents", (Serializable) documents);
                m.what = action;
                m.setData(b);
                handler.sendMessage(m);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Created in a field initializer, so the handler is bound to the Looper of the thread that
     * constructs this receiver.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // Only actions 3 and 5 carry a list, and both are handled here.
            switch (msg.what) {
                //上传队列中的文档
                case 3:
                    queryUploadingDocuments(msg);
                    break;
                //下载队列中的文档
                case 5:
                    queryDownloadingDocuments(msg);
                    break;

                default:
                    break;

            }

            super.handleMessage(msg);
        }

        //文档上传的情况
        private void queryUploadingDocuments(Message msg) {
            Context context = AppManager.getInstance().currentActivity();
            //通过中间值msg得到documents
            List<Document> documents = (List<Document>) msg.getData().getSerializable("documents");
            //判断当前的activity是否是DocumentActivity
            if (context instanceof DocumentActivity) {
                DocumentActivity Act = (DocumentActivity) context;
                // Replaces the activity's list reference with the freshly queried one, which
                // updateUploadList iterates on the next disconnect.
                Act.uploadingDocuments = documents;
                //得到文档管理的界面
                Fragment fragment = Act.getSupportFragmentManager()
                        .findFragmentById(R.id.main_activity_container);
                //判断界面是否是DocumentTransportListFragment(文档管理界面)
                if (fragment instanceof DocumentTransportListFragment) {
                    DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
                    //得到文档上传的界面
                    DocumentPushFragment currentFragment = (DocumentPushFragment) documentFragment.adapter.instantiateItem(documentFragment.pagers, 1);
                    //如果上传适配器不为空
                    if (currentFragment.uploadingAdapter != null) {
                        currentFragment.uploadingAdapter.setDocuments(documents);
                        currentFragment.uploadingAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Only the head of the queue is considered: if it is marked UPLOADFAILED, nothing
            // starts, even if later entries could upload.
            if (documents.size() > 0) {
                Document document = documents.get(0);
                if (document.getStatus() != SQLiteOpenHelper.UPLOADFAILED) {
                    //开启文档上传service
                    Intent intentUploadService = new Intent(context, DocumentUploadService.class);
                    //传递document
                    intentUploadService.putExtra("document", documents.get(0));
                    // The first document travels to DocumentUploadService as an intent extra.
                    context.startService(intentUploadService);
                }
            }


        }

        //文档下载的情况
        private void queryDownloadingDocuments(Message msg) {
            Context context = AppManager.getInstance().currentActivity();
            //通过中间值msg得到documents
            List<Document> documents = (List<Document>) msg.getData().getSerializable("documents");
            //判断当前的activity是否是DocumentActivity
            if (context instanceof DocumentActivity) {
                DocumentActivity Act = (DocumentActivity) context;
                // The activity's download list becomes the queried list, and updateDownloadList
                // later matches against it by id.
                Act.downloadingDocuments = documents;
                Log.d("NetworkStatusBroadcastReceiver__queryDownloadingDocuments", "documents.size()：" + Act.downloadingDocuments.size());
                //获取当前的fragment
                Fragment fragment = Act.getSupportFragmentManager()
                        .findFragmentById(R.id.main_activity_container);
                Log.d("NetworkStatusBroadcastReceiver", "__fragment:" + fragment);
                //判断界面是否是DocumentTransportListFragment(文档管理界面)
                if (fragment instanceof DocumentTransportListFragment) {
                    DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
                    //得到文档下载的界面
                    DocumentDownloadFragment currentFragment = (DocumentDownloadFragment) documentFragment.adapter.instantiateItem(documentFragment.pagers, 0);
                    Log.d("NetworkStatusBroadcastReceiver", "__currentFragment.downloadingAdapter:" + currentFragment.downloadingAdapter);
                    //如果下载适配器不为空
                    if (currentFragment.downloadingAdapter != null) {
                        currentFragment.downloadingAdapter.setFiles(documents);
                        currentFragment.downloadingAdapter.notifyDataSetChanged();
                    }

                }
            }

            if (documents.size() > 0) {
                Document document = documents.get(0);
                // As with uploads, only the first document is checked, and a failed head leaves
                // the queue idle.
                if (document.getStatus() != SQLiteOpenHelper.DOWNLOADFAILED) {
                    //开启下载（开启下载service）
                    document.setStatus(SQLiteOpenHelper.DOWNLOADING);
                    document.startDownload(context);
                }
            }

        }

    };

}
