/*
 * Checks attachment uploads, company drive document uploads and downloads, and how transfers react
 * when the network goes and comes back. Under Robolectric, starting a service only records its
 * intent, so runStartedServices drains those intents and builds and starts each matching service;
 * every test calls it after starting a transfer. States and Callback record what the uploaders and
 * the download service report, and tests poll with waitFor, reading private service fields by
 * reflection to find the running uploader or document. The server is put out of reach by pointing
 * http.proxyHost at loopback port 9, and the properties are cleared in finally so later requests
 * go direct.
 */
package com.garvevik.xiaoyingschedule.work;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.SocketService;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.entity.ApplyFile;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.entity.ApplyVideo;
import com.garvevik.xiaoyingschedule.entity.ApplyVoice;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;
import com.garvevik.xiaoyingschedule.service.CustomUploadService;
import com.garvevik.xiaoyingschedule.service.DocumentDownloadService;
import com.garvevik.xiaoyingschedule.service.DocumentUploadService;
import com.garvevik.xiaoyingschedule.uploader.ProgressUploader;
import com.garvevik.xiaoyingschedule.uploader.UploaderHandler;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.OkHttpClient;
import stubserver.FileRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploads and downloads: the attachment uploaders through CustomUploadService, and the document transfers. */
public class TransferTest extends WorkTestBase {

    /**
     * Set in device() before each test.
     */
    private Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // Mounted external storage lets getExternalCacheDir and the services' file paths resolve.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding with size gives the same bytes for the same size, so content can be compared
        // after the round trip.
        new Random(size).nextBytes(bytes);
        File f = new File(app.getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    /** Runs the services the app started, as the system would. */
    private void runStartedServices() {
        Intent intent;
        // Drains the recorded start intents until none is left, including any a service started
        // while running. Intents for other classes are taken off the queue without being run, and
        // each intent gets a new service instance started with start id 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(CustomUploadService.class.getName())) {
                Robolectric.buildService(CustomUploadService.class, intent).create().startCommand(0, 1);
            } else if (name.equals(DocumentUploadService.class.getName())) {
                Robolectric.buildService(DocumentUploadService.class, intent).create().startCommand(0, 1);
            } else if (name.equals(DocumentDownloadService.class.getName())) {
                Robolectric.buildService(DocumentDownloadService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response body for a byte-for-byte comparison with the source file.
            return in.readAllBytes();
        }
    }

    /** Records the states an upload reports to its caller's handler. */
    static class States extends UploaderHandler {
        /**
         * Every state reported through updateProgress, in arrival order, mixed across all uploads
         * sharing this handler.
         */
        final List<Integer> seen = new ArrayList<>();
        /** The uploaders that reported their upload complete. */
        final List<String> done = new ArrayList<>();

        @Override
        protected void updateProgress(Message msg) {
            // The state is read from the ApplyObject carried in the message data under
            // "applyObject".
            ApplyObject o = (ApplyObject) msg.getData().getSerializable("applyObject");
            seen.add(o.getUploadingState());
        }

        @Override
        protected void removeUploaderIngroup(Message msg) {
            done.add((String) msg.obj);
            // Calls the base method after recording, so the handler's own removal still happens.
            super.removeUploaderIngroup(msg);
        }
    }

    /** Attachments (image, file in parts, voice, video) are uploaded through the service, report their states and are served back. */
    @Test
    public void attachmentsUploadThroughTheService() throws Exception {
        loggedInAs("13800000001");
        String token = SharedPreferencesUtil.readString("userData_Token");
        // 1,024,000 bytes, large enough to be sent in parts.
        File pdf = file("合同.pdf", 1024 * 1000);
        File png = file("photo.png", 3000);
        File amr = file("voice.amr", 5000);
        ApplyFile doc = new ApplyFile(pdf.getName(), Uri.fromFile(pdf), pdf.getPath());
        ApplyImage image = new ApplyImage(png.getName(), Uri.fromFile(png), png.getPath());
        ApplyVoice voice = new ApplyVoice(amr.getName(), Uri.fromFile(amr), amr.getPath());
        States states = new States();
        doc.setUploadingState(ApplyObject.APPLY_UPLOAD_PRESTART);
        doc.startUpload(app, token, states);
        image.startUpload(app, token, states);
        voice.startUpload(app, token, states);
        // Before the services run the state is still PRESTART, so startUpload by itself does not
        // move it.
        assertEquals(ApplyObject.APPLY_UPLOAD_PRESTART, doc.getUploadingState());
        runStartedServices();
        waitFor("uploaded", () -> doc.getUploadingState() == ApplyObject.APPLY_UPLOADED && doc.getId() != null
                && image.getId() != null && voice.getId() != null);
        assertEquals(ApplyObject.APPLY_UPLOADED, doc.getUploadingState());
        assertEquals(ApplyObject.APPLY_UPLOADED, image.getUploadingState());
        assertEquals(ApplyObject.APPLY_UPLOADED, voice.getUploadingState());
        // The three uploads report into one list and can finish quickly, so either state counts as
        // proof that progress was reported.
        assertTrue(states.seen.contains(ApplyObject.APPLY_UPLOADING) || states.seen.contains(ApplyObject.APPLY_UPLOADED));
        // The server records the scheme of each save4id request; this upload's went over https.
        assertEquals("https", server.schemes.get("/api/file/save4id"));

        // the file came in parts and is served whole, by its save url and by the download path
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), get("http://webapi.app-host.example/bf" + doc.getURL() + Uri.encode(pdf.getName())));
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), get("http://api.example/api/bigfile/download?path=" + doc.getURL() + Uri.encode(pdf.getName())));
        // The stored file belongs to the account that was logged in.
        assertEquals("p1", FileRoutes.files.get(doc.getId()).owner);
        assertTrue(get("http://img.example/" + image.getURL()).length > 0);
        assertArrayEquals(Files.readAllBytes(amr.toPath()), get("http://img.oa-host.example/" + voice.getURL()));

        // an expired session fails the upload
        ApplyImage late = new ApplyImage(png.getName(), Uri.fromFile(png), png.getPath());
        late.startUpload(app, "expired", states);
        runStartedServices();
        waitFor("failed", () -> late.getUploadingState() == ApplyObject.APPLY_UPLOAD_FAIL);
        assertEquals(Integer.valueOf(ApplyObject.APPLY_UPLOAD_FAIL), states.seen.get(states.seen.size() - 1));
        // a file in parts goes up, but gets no id: it fails, and is never reported complete
        ApplyFile lateDoc = new ApplyFile(pdf.getName(), Uri.fromFile(pdf), pdf.getPath());
        lateDoc.startUpload(app, "expired", states);
        runStartedServices();
        waitFor("failed", () -> lateDoc.getUploadingState() == ApplyObject.APPLY_UPLOAD_FAIL);
        // Runs pending main-thread messages, so a late completion report would already be in done
        // when it is checked.
        idle();
        assertFalse(states.done.contains(lateDoc.getUploaderID()));
        assertTrue(states.done.contains(doc.getUploaderID()));

        // a video goes up in parts, without a thumbnail here, and is complete once it has its id
        File mp4 = file("clip.mp4", 1024 * 500);
        ApplyVideo video = new ApplyVideo(mp4.getName(), Uri.fromFile(mp4), mp4.getPath());
        // Clears the recorded scheme so the check at the end reflects the video upload's own
        // request.
        server.schemes.remove("/api/file/save4id");
        video.startUpload(app, token, states);
        runStartedServices();
        waitFor("video uploaded", () -> states.done.contains(video.getUploaderID()));
        assertNotNull(video.getId());
        assertEquals(ApplyObject.APPLY_UPLOADED, video.getUploadingState());
        // The bytes stored under the video's id equal the source file, so every part arrived in
        // order.
        assertArrayEquals(Files.readAllBytes(mp4.toPath()), FileRoutes.files.get(video.getId()).bytes());
        assertEquals("https", server.schemes.get("/api/file/save4id"));
    }

    /** Puts a file on the company drive's upload list and starts its upload. */
    private Document driveUpload(File f, String token) {
        // The record is added to the database with status UPLOADING before the upload starts;
        // later checks look it up there by name. The handler is null, so no states are reported
        // back.
        Document d = new Document();
        d.setName(f.getName());
        d.setFilePath(f.getPath());
        d.setModule(4);
        d.setSize(f.length());
        d.setStatus(SQLiteOpenHelper.UPLOADING);
        GlobeMethodForSQLiteOpenHelper.addDocument(app, d);
        d.startUpload(main, token, null);
        runStartedServices();
        return d;
    }

    /** A document goes to the company drive in parts and comes back into the download folder; one whose upload loses the server is reported failed. */
    @Test
    public void documentUploadAndDownload() throws Exception {
        openWork("13800000001", "张三");
        String token = SharedPreferencesUtil.readString("userData_Token");
        File pdf = file("季度报告.pdf", 250 * 1024);
        Document up = driveUpload(pdf, token);
        // A one-element array lets the polling lambda hand the found entry out.
        FileRoutes.DriveDocument[] drive = new FileRoutes.DriveDocument[1];
        waitFor("registered on the drive", () -> {
            // Locks the list while scanning it, so a concurrent add from a server thread cannot
            // break the iteration.
            synchronized (FileRoutes.documents) {
                for (FileRoutes.DriveDocument d : FileRoutes.documents) {
                    if (d.Name.equals(pdf.getName())) {
                        drive[0] = d;
                    }
                }
            }
            return drive[0] != null;
        });
        assertEquals("c1", drive[0].CompanyId);
        assertEquals(pdf.length(), drive[0].Size);
        // The drive stores the file under its Url followed by its Name; its bytes must equal the
        // source.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), FileRoutes.byPath(drive[0].Url + drive[0].Name).bytes());
        // The service leaves ServiceManager once its upload is over, so null means it has ended.
        waitFor("upload service done", () -> ServiceManager.getInstance().getService(DocumentUploadService.class) == null);

        // the same name again: the drive already has it
        up.startUpload(main, token, null);
        runStartedServices();
        waitFor("refused", () -> org.robolectric.shadows.ShadowToast.showedToast("已存在同名文件"));

        // download it into the app's folder
        File target = new File(GlobeMethodForTeam3.getFilePath(pdf.getName()));
        // Deleting any earlier copy makes target.exists() prove this download wrote it.
        target.delete();
        long[] done = {-1};
        // The service reports through this static callback; done stays -1 until completion.
        DocumentDownloadService.downloadCallback = new Callback() {
            @Override
            public void onDownloadComplete(long downloadedBytes) {
                done[0] = downloadedBytes;
            }
        };
        Document down = new Document();
        down.setId(drive[0].Id);
        down.setName(drive[0].Name);
        down.setUrl(drive[0].Url);
        down.startDownload(main);
        runStartedServices();
        // Completes only when the reported byte count equals the source length and the file
        // exists.
        waitFor("downloaded", () -> done[0] == pdf.length() && target.exists());
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(target.toPath()));
        // The temporary ".dld" file must be gone once the download finishes.
        assertFalse(new File(target.getPath() + ".dld").exists());

        // with the server out of reach (requests go to a proxy that refuses them) the length request fails: the
        // download is reported failed and the service ends
        boolean[] failed = {false};
        DocumentDownloadService.downloadCallback = new Callback() {
            @Override
            public void onDownloadFail() {
                failed[0] = true;
            }
        };
        // With the proxy at a refusing port, the length request fails and onDownloadFail must be
        // called.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            down.startDownload(main);
            runStartedServices();
            waitFor("the failure reported", () -> failed[0]);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // After the failure the download service is no longer registered.
        assertEquals(null, ServiceManager.getInstance().getService(DocumentDownloadService.class));

        // the server goes out of reach while a bigger document goes up in parts: the upload is reported failed and
        // the service ends (it stayed in the uploading state for good before)
        File big = file("年度报告.pdf", 1024 * 1024);
        Document more = driveUpload(big, token);
        // Reads the service's private uploader to learn when parts are going up.
        java.lang.reflect.Field uploaderField = DocumentUploadService.class.getDeclaredField("uploader");
        uploaderField.setAccessible(true);
        ProgressUploader[] uploader = new ProgressUploader[1];
        waitFor("parts going up", () -> {
            try {
                uploader[0] = (ProgressUploader) uploaderField.get(ServiceManager.getInstance().getService(DocumentUploadService.class));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            // startPoint above 0 means at least one part has been sent, so the failure hits
            // mid-upload.
            return uploader[0] != null && uploader[0].getStartPoint() > 0;
        });
        java.lang.reflect.Field clientField = ProgressUploader.class.getDeclaredField("client");
        clientField.setAccessible(true);
        OkHttpClient client = (OkHttpClient) clientField.get(uploader[0]);
        // Waits until no call is in flight, so the proxy change affects the next part rather than
        // one already running.
        while (client.dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10); // the next part waits for the main thread, which runs only in waitFor
        }
        // Drops pooled connections, so the next part must open a new connection and goes through
        // the refusing proxy.
        client.connectionPool().evictAll();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            waitFor("the upload failed", () -> ServiceManager.getInstance().getService(DocumentUploadService.class) == null);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // The failure must also reach the database, with the document's status set to
        // UPLOADFAILED.
        waitFor("failed in the list", () -> {
            for (Document d : GlobeMethodForSQLiteOpenHelper.queryAllDocumentsOfUploading(app)) {
                if (d.getName().equals(big.getName())) {
                    return d.getStatus() == SQLiteOpenHelper.UPLOADFAILED;
                }
            }
            return false;
        });
    }

    /** Losing the network pauses a running download (status 2002); getting it back starts the push service. */
    @Test
    public void networkChangesPauseTransfers() throws Exception {
        openWork("13800000001", "张三");
        // a download whose length probe got no answer: it waits, registered, for the network
        Document down = new Document();
        // The id "waiting" and the path "/missing/" give a download whose length probe gets no
        // answer, so it stays registered and waits.
        down.setId("waiting");
        down.setName("暂缺.txt");
        down.setUrl("/missing/");
        down.setStatus(SQLiteOpenHelper.DOWNLOADING);
        GlobeMethodForSQLiteOpenHelper.addDocument(app, down);
        down.startDownload(app);
        runStartedServices();
        // The service's private document field is set once it has picked up the download.
        java.lang.reflect.Field current = DocumentDownloadService.class.getDeclaredField("document");
        current.setAccessible(true);
        waitFor("download started", () -> {
            Service s = ServiceManager.getInstance().getService(DocumentDownloadService.class);
            try {
                return s != null && current.get(s) != null;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network, announced by the broadcast, must stop the download
        // service.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(null, ServiceManager.getInstance().getService(DocumentDownloadService.class));
        // the push service's connection went with the network, and the service with it
        stopPushService();
        // The paused state must be written to the database for this document.
        waitFor("paused in the list", () -> {
            for (Document d : GlobeMethodForSQLiteOpenHelper.queryAllDocumentsOfDownloading(app)) {
                if ("waiting".equals(d.getId())) {
                    return d.getStatus() == SQLiteOpenHelper.DOWNLOADPAUSE;
                }
            }
            return false;
        });

        // Once reconnected, the next recorded service start is the SocketService.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SocketService.class.getName(), started.getComponent().getClassName());
    }

    /** A download callback that only records what a test asks for. */
    static class Callback implements DocumentDownloadService.DownloadCallback {
        @Override
        public void onDownloadComplete(long downloadedBytes) {
        }

        @Override
        public void onDownloadFail() {
        }

        @Override
        public void onDownloadUpdateProcess(long downloadedBytes, Document document) {
        }

        @Override
        public void onDownloadUpdateSpeed(long speed) {
        }

        @Override
        public void onDownloadCancel() {
        }
    }
}
