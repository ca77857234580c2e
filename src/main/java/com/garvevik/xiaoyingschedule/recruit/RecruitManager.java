/*
 * Opens another app through an explicit launcher component, and when that launch throws, offers to
 * download its installer. Confirming asks for storage write permission, gets the DownloadManager,
 * then checks a previously saved download id. Depending on that download's status, it installs the
 * finished file, starts a new download or leaves a running one alone. A new download's id is
 * saved, and a receiver waits for its notification click or completion. The receiver is released
 * on completion or when the owning activity is destroyed. downloadManager must be assigned before
 * checkLocalFile runs, and the context must be an Activity, and a NewMainActivity for
 * prepareUpdate.
 */
package com.garvevik.xiaoyingschedule.recruit;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;

import java.io.File;

public class RecruitManager implements View.OnClickListener {
    private Context context;
    private final String TAG = "RecruitManager";
    private Activity activity;
    private DownloadManager downloadManager;
    /**
     * Holds the id of the latest enqueued download; stays -1 until update runs.
     */
    private long id = -1;
    /**
     * Non-null only while registered. Both unregister paths clear it so the other one skips it.
     */
    private BroadcastReceiver receiver;
    private RecruitDialog dialog;
    /**
     * A negative value, so it cannot collide with DownloadManager's positive status codes.
     */
    private static final int STATUS_UN_FIND = -1;

    public RecruitManager(Context context) {
        this.context = context;
        this.activity = (Activity) context;
    }

    public void openWinrecruit() {
        // An explicit component makes the launch fail with an exception when that package or
        // activity is absent, and the catch turns that into the download offer.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        ComponentName cn = new ComponentName("com.jallarix.winrecruit", "com.jallarix.winrecruit.ui.MainActivity");

        intent.setComponent(cn);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showDialog();
        }
    }

    private void showDialog() {
        RecruitDialog.Builder builder = new RecruitDialog.Builder(activity);
        // A fresh dialog is built on each call and kept in the field so onClick can dismiss it.
        dialog = builder.create();
        // These lookups work because create has already added the content view.
        TextView hintTv = (TextView) dialog.findViewById(R.id.dialog_custom_hint);
        TextView confirmTv = (TextView) dialog.findViewById(R.id.dialog_custom_confirm);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.dialog_custom_cancel);
        hintTv.setText(context.getString(R.string.not_found_app));
        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_custom_cancel :
                dialog.dismiss();
                break;
            case R.id.dialog_custom_confirm :
                // Starting the update happens before dismissal; the dialog closes either way.
                prepareUpdate();
                dialog.dismiss();
                break;
        }
    }

    public void prepareUpdate() {
        // If this returns false, requestPermissionListener runs the same two steps once it reports
        // allRight.
        boolean permissionState = RxPermissionsUtils.requestPermissions((NewMainActivity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0, requestPermissionListener);
        if(permissionState) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            checkLocalFile();
        }
    }

    private void checkLocalFile() {
        // If the download state check fails, only the settings screen is shown and nothing is
        // queued.
        if(!DownloaderUtils.checkDownloadState(context)) {
            DownloaderUtils.showDownloadSetting(context);
        } else {
            long downloadId = DownloaderUtils.getLocalDownloadId(context);
            LogUtils.d(TAG, "local download id is " + downloadId);
            // A saved id of -1 leads straight to a new download.
            if (downloadId != -1) {
                int status = getDownloadStatus(downloadId);

                LogUtils.d(TAG, "status:" + status);
                // An unknown or failed download is started again. Paused, pending and running ones
                // are only logged, so the existing download goes on. A successful one is
                // installed.
                switch (status) {
                    case STATUS_UN_FIND:
                        LogUtils.d(TAG, "downloadId=" + downloadId + " ,status = STATUS_UN_FIND");
                        update();
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        LogUtils.d(TAG, "downloadId=" + downloadId + " ,status = STATUS_PAUSED");
                        break;
                    case DownloadManager.STATUS_PENDING:
                        LogUtils.d(TAG, "downloadId=" + downloadId + " ,status = STATUS_PENDING");
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        LogUtils.d(TAG, "downloadId=" + downloadId + " ,status = STATUS_RUNNING");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        LogUtils.d(TAG, "downloadId=" + downloadId + " ,status = STATUS_SUCCESSFUL");
                        // getUriForDownloadedFile can return null, so the install is guarded; the
                        // URI passed on is the file-path form from getApkFilePathUri.
                        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                        Uri realUri = getApkFilePathUri(uri, downloadId);
                        if (uri != null) {
                            DownloaderUtils.install(context, realUri);
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        LogUtils.d(TAG, "download failed " + downloadId);
                        update();
                        break;
                    default:
                        LogUtils.d(TAG, "downloadId=" + downloadId + " ,status = " + status);
                        break;
                }
            } else {
                update();
            }
        }
    }

    /**
     * Reads the status column of the first row for this id. It returns STATUS_UN_FIND when the
     * cursor is null or empty, for example when the record has been removed. The finally block
     * closes the cursor even on the early return.
     */
    private int getDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                c.close();
            }
        }
        return STATUS_UN_FIND;
    }


    private Uri getApkFilePathUri(Uri contentUri, long downLoadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downLoadId);
        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {

                        String downloadFileLocalUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (downloadFileLocalUri != null) {

                            File mFile = new File(Uri.parse(downloadFileLocalUri).getPath());
                            String uriString = mFile.getAbsolutePath();
                            contentUri = Uri.parse("file://" + uriString);
                        }
                    }
                }
            } finally {
                c.close();
            }
        }

        return contentUri;
    }

    /**
     * Order matters: enqueue, then persist the id so a later checkLocalFile finds it, then listen
     * for broadcasts about that exact id.
     */
    private void update() {
        id = startDownload();
        LogUtils.i(TAG, "id:" + id);
        DownloaderUtils.saveDownloadId(context, id);
        registerReceiver(id, downloadManager);
    }

    private long startDownload() {
        // Builds the request from a config with a fixed file URL. The result goes into the app's
        // external files directory under a fixed APK name, with a notification that stays visible
        // through completion.
        DownloaderConfig updaterConfig = new DownloaderConfig.Builder()
                .setTitle(context.getString(R.string.app_name))
                .setDescription(context.getString(R.string.downloading))
                .setFileUrl("https://www.files.example/Addmore/WinShareDownloadFile")
                .setCanMediaScanner(true)
                .build();
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(updaterConfig.getFileUrl()));
        int types = updaterConfig.getAllowedNetworkTypes();
        req.setAllowedNetworkTypes(types);
        req.setAllowedOverRoaming(updaterConfig.isAllowedOverRoaming());
        if(updaterConfig.isCanMediaScanner()) req.allowScanningByMediaScanner();
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        req.setVisibleInDownloadsUi(updaterConfig.isShowDownloadUI());
        req.setDestinationInExternalFilesDir(context, "", "WinSharedRoom.apk");
        req.setTitle(updaterConfig.getTitle());
        req.setDescription(updaterConfig.getDescription());
        return downloadManager.enqueue(req);
    }

    /**
     * The receiver captures myDownloadReference and ignores broadcasts about other downloads.
     */
    private void registerReceiver(long myDownloadReference, DownloadManager downloadManager) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.d(TAG, "intent.getAction():" + intent.getAction());
                if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                    String extraID = DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS;
                    // A click may carry several ids; details open for each one that matches this
                    // download.
                    long ids[] = intent.getLongArrayExtra(extraID);
                    for (long reference : ids) {
                        if (reference == myDownloadReference) {
                            DownloaderUtils.downloadDetails(context);
                        }
                    }
                } else if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    // A missing extra yields -1, which never equals an id returned by enqueue.
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if(myDownloadReference == downloadId) {
                        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                        Uri realUri = getApkFilePathUri(uri, downloadId);
                        LogUtils.d(TAG, "uri:" + uri);
                        LogUtils.d(TAG, "realUri:" + realUri);
                        DownloaderUtils.install(context, realUri);
                    }
                    // Any completion broadcast ends listening. The receiver unregisters itself and
                    // nulls the field, so onActivityDestroyed does not unregister it again.
                    context.unregisterReceiver(this);
                    receiver = null;
                }
            }
        };
        IntentFilter clickFilter = new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // One receiver instance is registered under two filters, one per action.
        context.registerReceiver(receiver,clickFilter);
        IntentFilter complateFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(receiver, complateFilter);
        // Application-wide lifecycle callbacks release the receiver if the activity dies before
        // the download completes.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // These callbacks fire for every activity in the app; only the owning activity's
                // destruction is acted on, and then the callback removes itself.
                if (a != activity) return;
                if (receiver != null) {
                    context.unregisterReceiver(receiver);
                    receiver = null;
                }
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        });
    }

    /**
     * Handles the asynchronous permission result when prepareUpdate could not proceed at once;
     * per-permission responses are ignored.
     */
    RxPermissionsUtils.RequestPermissionListener requestPermissionListener = new RxPermissionsUtils.RequestPermissionListener() {
        @Override
        public void requestEachPermissionsResponse(int requestCode, int status, String name) {
        }

        @Override
        public void requestPermissionsResponse(int requestCode, boolean allRight) {
            if(allRight) {
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                checkLocalFile();
            }
        }
    };

}
