package com.garvevik.xiaoyingschedule.document;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;

import android.content.Intent;
import android.os.Environment;

import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.service.DocumentDownloadService;
import com.garvevik.xiaoyingschedule.service.DocumentUploadService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.FileRoutes;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The document screens as a logged-in user reaches them: Work tab, tile 企业文档. */
public abstract class DocumentTestBase extends AppTestBase {

    /** A fresh process: no screen of an earlier test holds the progress dialog, the request helper or a service. */
    @Before
    public void freshStatics() throws Exception {
        java.lang.reflect.Field ctx = com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils.class.getDeclaredField("mContext1");
        ctx.setAccessible(true);
        ctx.set(null, null);
        java.lang.reflect.Field dialog = CustomCircleProgressBarDialogManager.class.getDeclaredField("customCircleProgressbarDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
        java.lang.reflect.Field services = com.garvevik.xiaoyingschedule.ServiceManager.class.getDeclaredField("services");
        services.setAccessible(true);
        services.set(null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the transfer lists live in the app's database, which outlives Robolectric's per-test application
        GlobeMethodForSQLiteOpenHelper.deleteTableData(RuntimeEnvironment.getApplication(), SQLiteOpenHelper.DOCUMENTS_TABLE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Runs the transfer services the app started, as the system would. */
    protected static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(DocumentUploadService.class.getName())) {
                Robolectric.buildService(DocumentUploadService.class, intent).create().startCommand(0, 1);
            } else if (name.equals(DocumentDownloadService.class.getName())) {
                Robolectric.buildService(DocumentDownloadService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** A file of the phone, with some bytes. */
    protected static File localFile(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        new java.util.Random(size).nextBytes(bytes);
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    /** The drive record of that name, once it is there. */
    protected static FileRoutes.DriveDocument onDrive(String name) {
        FileRoutes.DriveDocument[] found = new FileRoutes.DriveDocument[1];
        waitFor(name + " on the drive", () -> {
            synchronized (FileRoutes.documents) {
                for (FileRoutes.DriveDocument d : FileRoutes.documents) {
                    if (d.Name.equals(name)) {
                        found[0] = d;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the arrow of the list's row of that name: the screen of what may be done with it. */
    protected static DocumentSelectManageWayActivity manage(DocumentActivity act, ListView list, String name) {
        DocumentFileNormalAdapter adapter = (DocumentFileNormalAdapter) list.getAdapter();
        int row = names(adapter).indexOf(name);
        View v = adapter.getView(row, null, list);
        View arrow = v.findViewById(R.id.document_item_file_arrow_layout);
        click(arrow != null ? arrow : v.findViewById(R.id.document_item_folder_arrow_layout));
        return follow(shadowOf(act).peekNextStartedActivityForResult().intent, DocumentSelectManageWayActivity.class);
    }

    /** Taps one of the actions and hands its result to the documents screen. */
    protected static void choose(DocumentActivity act, DocumentSelectManageWayActivity way, int action) {
        click(way.findViewById(action));
        org.junit.Assert.assertTrue(way.isFinishing());
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent,
                shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());
        idle();
    }

    protected static Fragment current(DocumentActivity act) {
        idle();
        return act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
    }

    protected static List<String> names(DocumentFileNormalAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Document d : adapter.getFiles()) {
            out.add(d.getName());
        }
        return out;
    }

    @After
    public void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idle();
        }
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
    }

    /** Logs in, opens the main screen, taps the tile 企业文档 and follows the screen it starts. */
    protected static DocumentActivity openDocuments(String phone) throws Exception {
        return documentsScreen(phone).get();
    }

    /** The documents screen from its tile, as a controller that can make it again (the phone turned). */
    protected static ActivityController<DocumentActivity> documentsScreen(String phone) throws Exception {
        loggedInAs(phone);
        NewMainActivity main = openMain();
        click(workTile(main, "企业文档"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("no activity was started", started);
        ActivityController<DocumentActivity> screen = Robolectric.buildActivity(DocumentActivity.class, started).setup();
        idle();
        return screen;
    }

}
