/*
 * Drives the Work tab's job-seeking tile twice against Robolectric's package manager. First the
 * target component is registered with a MAIN/LAUNCHER filter and the tap must start it directly.
 * Then it is removed, and the tap must show a dialog whose confirm button queues exactly one
 * download request. The test then acts as the download manager: it takes the request id the app
 * kept in its preferences, fetches the request URI, writes the bytes to the requested destination,
 * marks the request successful and broadcasts completion. The app must answer with a
 * package-archive view intent. Activity checking is on for the launch assertions and off before
 * the broadcast.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Work tab's 求职 opens the job-seeking app, or downloads it for installing. */
public class JobSeekingTest extends ConferenceTestBase {

    /**
     * The component the tile must start; registering it with a launcher intent filter is what puts
     * the app on the phone for the first tap.
     */
    private static final ComponentName APP = new ComponentName("com.jallarix.winrecruit", "com.jallarix.winrecruit.ui.MainActivity");

    /** With the app on the phone it opens; without it, the download is offered, done and handed to the installer. */
    @Test
    public void openOrDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an unresolvable component fails, so the first
        // assertion passes only if this exact component resolves.
        shadowOf(app).checkActivities(true);
        // installed
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(APP);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Besides the bare activity entry, the filter gives the component a MAIN/LAUNCHER intent,
        // so queries for launcher activities can find it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(APP, launcher);
        NewMainActivity main = tapTile("13800000001", "求职");
        assertEquals(APP, shadowOf(main).getNextStartedActivity().getComponent());

        // not installed: the dialog, then the system's download manager fetches the installer
        shadowOf(app.getPackageManager()).removeActivity(APP);
        // Before the tap, the downloads provider package is installed and write-storage granted,
        // setting up the environment the download path runs in.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = tapTile("13800000001", "求职");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("未找到可以打开此文件的应用", ((TextView) dialog.findViewById(R.id.dialog_custom_hint)).getText().toString());
        click(dialog.findViewById(R.id.dialog_custom_confirm));
        assertTrue(!dialog.isShowing());

        // Exactly one request must be queued, so a tap that enqueued twice would fail here.
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        assertEquals(1, shadowDm.getRequestCount());
        // The id comes from the app's own preferences rather than from the shadow, so the
        // completion broadcast below names the request the app remembered; -1 is only the fallback
        // when nothing was stored.
        long id = app.getSharedPreferences("recruit_downloader", Context.MODE_PRIVATE).getLong("download_id", -1);
        DownloadManager.Request request = shadowDm.getRequest(id);
        ShadowDownloadManager.ShadowRequest r = shadowOf(request);
        assertEquals("https://www.files.example/Addmore/WinShareDownloadFile", r.getUri().toString());
        // The destination Uri's path is used as a local file, and its last segment must be the
        // expected APK name.
        File apk = new File(r.getDestination().getPath());
        assertEquals("WinSharedRoom.apk", apk.getName());

        // the download manager's part: fetch, store, report completion
        byte[] bytes;
        // Reads the whole body behind the request URI, standing in for the download manager's
        // transfer.
        try (InputStream in = new URL(r.getUri().toString()).openStream()) {
            bytes = in.readAllBytes();
        }
        // The destination directory may not exist yet, and FileOutputStream throws
        // FileNotFoundException without it.
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(bytes);
        }
        r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Checking is switched off so the install intent, which nothing in this environment
        // handles, is recorded instead of failing.
        shadowOf(app).checkActivities(false);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The broadcast must be handled before the started activities are read, hence the idle
        // step here.
        idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Byte equality shows that the file handed to the installer is exactly what was fetched
        // and left unchanged.
        assertArrayEquals(bytes, Files.readAllBytes(apk.toPath()));
    }
}
