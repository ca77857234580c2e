/*
 * Drives the transfer list of the documents screen end to end: each test starts a real transfer (a
 * download from the company list, or an upload through the system picker), opens the transfer list
 * from the top-right menu, and works each row through its popup, where the left choice pauses or
 * resumes and the right one deletes. Every step is checked three ways: the row texts on screen,
 * the activity's in-memory lists (downloadingDocuments, uploadedDocuments and so on), and the
 * database queries of GlobeMethodForSQLiteOpenHelper. Started services only run when
 * runStartedServices is called, so each test controls the order of pausing, resuming and
 * transferring.
 */
package com.garvevik.xiaoyingschedule.document;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import stubserver.FileRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The transfer list (menu 传输列表): pause and go on with a transfer, delete its record. */
public class DocumentTransportTest extends DocumentTestBase {

    /**
     * The tabs fragment is taken before the click, because once the menu item is tapped the
     * container holds the transfer list instead; the title check confirms that swap.
     */
    private static DocumentTransportListFragment transfers(DocumentActivity act) {
        DocumentFragment tabs = (DocumentFragment) current(act);
        click(act.rightTopImage);
        click(tabs.popupWindow.getContentView().findViewById(R.id.contact_menu_anonymous));
        DocumentTransportListFragment list = (DocumentTransportListFragment) current(act);
        assertEquals("传输列表", act.titleOnBar.getText().toString());
        return list;
    }

    /** Taps the arrow of the row and then the popup's left (pause / go on) or right (delete) choice. */
    private static PopupWindow rowMenu(ListView list, int row) {
        // A new row view is built with no recycled view, so its arrow carries the listener for
        // exactly this row.
        View v = list.getAdapter().getView(row, null, list);
        click(v.findViewById(R.id.document_item_file_arrow_layout));
        // The latest popup of the application is the one the arrow click just showed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Finds the status of the first row with that name in a query result.
     */
    private static int status(List<Document> rows, String name) {
        for (Document d : rows) {
            if (d.getName().equals(name)) {
                return d.getStatus();
            }
        }
        // -1 matches no status, so a waitFor on a pause status keeps polling until the record
        // exists and is paused.
        return -1;
    }

    /** Downloads: a running download is paused (等待下载) and goes on to the end; the finished one is deleted with its file.
     *  One that ends while the transfer list is closed is listed as downloaded. */
    @Test
    public void pauseResumeAndDeleteADownload() throws Exception {
        DocumentActivity act = openDocuments("13923000001");
        DocumentFragment tabs = (DocumentFragment) current(act);
        // The company tab is page 0 of the tabs pager; instantiateItem hands back the fragment the
        // pager already holds there.
        DocumentCompanyFragment company = (DocumentCompanyFragment) tabs.adapter.instantiateItem(tabs.pagers, 0);
        waitFor("company documents", () -> names(company.fileNomalAdapter).contains("年度计划.xlsx"));
        // The target is removed first so that target.exists() below can only turn true through
        // this download.
        File target = new File(GlobeMethodForTeam3.getFilePath("年度计划.xlsx"));
        target.delete();
        // Choosing 下载 on the manage screen queues the download, but its service is not run yet.
        choose(act, manage(act, company.fileCompanyList, "年度计划.xlsx"), R.id.document_download);

        DocumentTransportListFragment list = transfers(act);
        DocumentDownloadFragment downloads = (DocumentDownloadFragment) list.adapter.instantiateItem(list.pagers, 0);
        assertTrue(rowTexts(downloads.transportingList).contains("年度计划.xlsx"));
        // Row 0 is the only transfer in the list, the download just queued.
        PopupWindow menu = rowMenu(downloads.transportingList, 0);
        assertTrue(texts(menu.getContentView()).contains("暂停"));
        click(menu.getContentView().findViewById(R.id.document_transport_left_layout));
        assertTrue(rowTexts(downloads.transportingList).contains("等待下载"));
        // The screen text changes at once, but the database status is polled until it reads
        // DOWNLOADPAUSE.
        waitFor("paused in the database", () -> status(GlobeMethodForSQLiteOpenHelper.queryAllDocumentsOfDownloading(act), "年度计划.xlsx") == SQLiteOpenHelper.DOWNLOADPAUSE);
        // the small file is paused before its service ran; the resume below starts it again
        shadowOf(act.getApplication()).clearStartedServices();

        menu = rowMenu(downloads.transportingList, 0);
        // Once the transfer is paused, the same left choice reads 继续 instead of 暂停.
        assertTrue(texts(menu.getContentView()).contains("继续"));
        click(menu.getContentView().findViewById(R.id.document_transport_left_layout));
        // Resuming starts the download service again, and it is only run here.
        runStartedServices();
        // Done means the file is on disk and the finished list holds one record, while the running
        // list is empty.
        waitFor("downloaded", () -> target.exists() && act.downloadedDocuments.size() == 1);
        assertEquals(0, act.downloadingDocuments.size());
        assertTrue(rowTexts(downloads.transportedList).containsAll(java.util.Arrays.asList("年度计划.xlsx", "已下载到本地")));

        menu = rowMenu(downloads.transportedList, 0);
        // A finished row has nothing to pause, so its popup hides the left choice.
        assertFalse(menu.getContentView().findViewById(R.id.document_transport_left_layout).isShown());
        click(menu.getContentView().findViewById(R.id.document_transport_right_layout));
        ((CheckBox) act.popupWindow.getContentView().findViewById(R.id.checkBox1)).setChecked(true);
        // Confirming with checkBox1 ticked is expected to remove the local file together with the
        // record, as the wait below checks.
        click(act.popupWindow.getContentView().findViewById(R.id.enterprise_architecture_popupwindow_confirm_yes));
        // The in-memory list is emptied as the confirm click returns; the file and the database
        // record are polled.
        assertEquals(0, act.downloadedDocuments.size());
        waitFor("record and file gone", () -> !target.exists()
                && GlobeMethodForSQLiteOpenHelper.queryAllDocumentsOfDownloaded(act).isEmpty());

        // on a new documents screen, a download that ends before the transfer list is opened is listed there as done
        DocumentActivity again = openDocuments("13923000001");
        // This is a second documents screen opened under the same login.
        DocumentFragment newTabs = (DocumentFragment) current(again);
        DocumentCompanyFragment newCompany = (DocumentCompanyFragment) newTabs.adapter.instantiateItem(newTabs.pagers, 0);
        // The download starts only after this screen has loaded both transfer lists, so its finish
        // is recorded in them.
        waitFor("company documents and transfer lists", () -> names(newCompany.fileNomalAdapter).contains("年度计划.xlsx")
                && again.downloadingDocuments != null && again.downloadedDocuments != null);
        choose(again, manage(again, newCompany.fileCompanyList, "年度计划.xlsx"), R.id.document_download);
        runStartedServices();
        // The wait is for the file only; the transfer list is opened afterwards, so the finished
        // record has to come from what the screen stored.
        waitFor("downloaded", () -> target.exists());
        DocumentTransportListFragment done = transfers(again);
        DocumentDownloadFragment doneDownloads = (DocumentDownloadFragment) done.adapter.instantiateItem(done.pagers, 0);
        // The whole download tab is checked in order: the section header, the name, the status,
        // and the size of the stub server's file.
        assertEquals(java.util.Arrays.asList("已下载", "年度计划.xlsx", "已下载到本地", "12B"), texts(doneDownloads.getView()));
    }

    /** Uploads: a running upload is paused (等待上传), goes on and reaches the drive; its record is then deleted. */
    @Test
    public void pauseResumeAndDeleteAnUpload() throws Exception {
        // Twelve MiB is large enough that the upload is still running when the pause is tapped.
        File file = localFile("项目录像.dat", 12 * 1024 * 1024);
        DocumentActivity act = openDocuments("13923000002");
        DocumentFragment tabs = (DocumentFragment) current(act);
        // With tab 2 shown, the upload goes to the personal space, which the d.personal assertion
        // confirms.
        tabs.pagers.setCurrentItem(2);
        idle();
        click(act.rightTopImage);
        click(tabs.popupWindow.getContentView().findViewById(R.id.contact_menu_add_friend));
        click(tabs.popupWindow.getContentView().findViewById(R.id.document_pop_push_file));
        ShadowActivity.IntentForResult picker = shadowOf(act).getNextStartedActivityForResult();
        // The picker result carries a file Uri, as the system picker would return it.
        shadowOf(act).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        DocumentUploadChooseFileResultFragment upload = (DocumentUploadChooseFileResultFragment) current(act);
        click(upload.getView().findViewById(R.id.uploadChoosed));
        waitFor("the upload service", () -> shadowOf(act.getApplication()).peekNextStartedService() != null);

        DocumentTransportListFragment list = transfers(act);
        // Uploads are page 1 of the transfer list's pager.
        list.pagers.setCurrentItem(1);
        idle();
        DocumentPushFragment uploads = (DocumentPushFragment) list.adapter.instantiateItem(list.pagers, 1);
        runStartedServices();
        // Pausing only after some bytes have gone out makes this a pause in mid-transfer.
        waitFor("the upload under way", () -> act.uploadingDocuments.get(0).getUploadedTotalBytes() > 0);
        assertTrue(rowTexts(uploads.transportingList).contains("项目录像.dat"));
        PopupWindow menu = rowMenu(uploads.transportingList, 0);
        assertTrue(texts(menu.getContentView()).contains("暂停"));
        click(menu.getContentView().findViewById(R.id.document_transport_left_layout));
        assertTrue(rowTexts(uploads.transportingList).contains("等待上传"));
        // As with the download, the database status is polled until it reads UPLOADPAUSE.
        waitFor("paused in the database", () -> status(GlobeMethodForSQLiteOpenHelper.queryAllDocumentsOfUploading(act), "项目录像.dat") == SQLiteOpenHelper.UPLOADPAUSE);

        menu = rowMenu(uploads.transportingList, 0);
        assertTrue(texts(menu.getContentView()).contains("继续"));
        click(menu.getContentView().findViewById(R.id.document_transport_left_layout));
        // The resume starts the upload service again, and runStartedServices runs it.
        runStartedServices();
        FileRoutes.DriveDocument d = onDrive("项目录像.dat");
        assertTrue(d.personal);
        // Equal lengths show that the upload did not stop or restart partway: the paused and
        // resumed upload reached the drive whole.
        assertEquals(file.length(), FileRoutes.byPath(d.Url + d.Name).bytes().length);
        waitFor("listed as uploaded", () -> act.uploadedDocuments.size() == 1 && act.uploadingDocuments.isEmpty());
        assertTrue(rowTexts(uploads.transportedList).contains("项目录像.dat"));

        menu = rowMenu(uploads.transportedList, 0);
        click(menu.getContentView().findViewById(R.id.document_transport_right_layout));
        // Here the confirm is tapped without the checkbox, and only the record's removal is
        // checked.
        click(act.popupWindow.getContentView().findViewById(R.id.enterprise_architecture_popupwindow_confirm_yes));
        assertEquals(0, act.uploadedDocuments.size());
        waitFor("record gone", () -> GlobeMethodForSQLiteOpenHelper.queryAllDocumentsOfUploaded(act).isEmpty());
    }
}
