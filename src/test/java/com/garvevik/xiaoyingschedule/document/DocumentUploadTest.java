/*
 * Checks that a file of the phone, picked through the 上传文件 menu and the system picker, is uploaded
 * by the upload service to the stub drive server, in the folder the upload screen shows as its
 * destination. pick() drives the menu and returns the upload screen; the tests then either send
 * the file at once or first open the destination picker activity, whose result is handed back to
 * the documents screen with receiveResult. The server's records in FileRoutes and server.schemes
 * are then checked for the company, unit and folder ids, the file's bytes and the https scheme of
 * each API call. One test changes an employment flag in the server's store and restores it in a
 * finally block.
 */
package com.garvevik.xiaoyingschedule.document;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.FileRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A file of the phone goes to a folder of the drive and shows in its list. */
public class DocumentUploadTest extends DocumentTestBase {

    /** Picks a file through the menu 上传文件 and the system picker; the upload screen then sends it to where the user is. */
    private static DocumentUploadChooseFileResultFragment pick(DocumentActivity act, File file) {
        // The tabs fragment is read before the menu opens, since the picker result replaces the
        // container with the upload screen.
        DocumentFragment tabs = (DocumentFragment) current(act);
        click(act.rightTopImage);
        click(tabs.popupWindow.getContentView().findViewById(R.id.contact_menu_add_friend));
        click(tabs.popupWindow.getContentView().findViewById(R.id.document_pop_push_file));
        ShadowActivity.IntentForResult picker = shadowOf(act).getNextStartedActivityForResult();
        // The file picker must be requested with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(act).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return (DocumentUploadChooseFileResultFragment) current(act);
    }

    /** A company-wide employee uploads to the company's top folder; the file is stored whole and listed there. */
    @Test
    public void uploadToTheCompany() throws Exception {
        // 150 KiB, so the byte comparison below covers more than a tiny file.
        File file = localFile("季度总结.txt", 150 * 1024);
        DocumentActivity act = openDocuments("13923000001");
        DocumentFragment tabs = (DocumentFragment) current(act);
        DocumentCompanyFragment company = (DocumentCompanyFragment) tabs.adapter.instantiateItem(tabs.pagers, 0);
        // The company list must have loaded before picking, so the upload screen starts from the
        // company folder.
        waitFor("company documents", () -> names(company.fileNomalAdapter).contains("年度计划.xlsx"));

        DocumentUploadChooseFileResultFragment upload = pick(act, file);
        // With the company tab current, the destination defaults to the company's top folder,
        // shown as 公司文档.
        assertEquals("公司文档", ((TextView) upload.getView().findViewById(R.id.uploadDepartment)).getText().toString());
        assertTrue(rowTexts(findList(upload.getView())).contains("季度总结.txt"));
        click(upload.getView().findViewById(R.id.uploadChoosed));
        assertEquals("已加入上传列表", lastToast());
        // Only a started service is awaited here, not run, so the first upload is still pending
        // when the second one is tried.
        waitFor("the upload service", () -> shadowOf(act.getApplication()).peekNextStartedService() != null);

        // one upload at a time
        DocumentUploadChooseFileResultFragment second = pick(act, localFile("另一份.txt", 100));
        // A second send while the first upload's service is pending is refused with a toast.
        click(second.getView().findViewById(R.id.uploadChoosed));
        assertEquals("有文件正在上传，请稍后再试", lastToast());
        // Only now does the first upload actually run.
        runStartedServices();

        FileRoutes.DriveDocument d = onDrive("季度总结.txt");
        // The empty CatalogId and DepartmentId mark the company's top folder rather than a unit or
        // a subfolder.
        assertEquals("d23", d.CompanyId);
        assertEquals("https", server.schemes.get("/api/doc/upload"));
        assertEquals("", d.CatalogId);
        assertEquals("", d.DepartmentId);
        // The stored bytes equal the local file byte for byte.
        assertArrayEquals(Files.readAllBytes(file.toPath()), FileRoutes.byPath(d.Url + d.Name).bytes());

        DocumentFragment back = (DocumentFragment) current(act);
        DocumentCompanyFragment list = (DocumentCompanyFragment) back.adapter.instantiateItem(back.pagers, 0);
        // The list does not refresh by itself after an upload, so onRefresh is called before the
        // new file is looked for.
        list.onRefresh();
        waitFor("the new file listed", () -> names(list.fileNomalAdapter).contains("季度总结.txt"));
        // The new file is expected at index 1 of the refreshed list.
        assertEquals(1, names(list.fileNomalAdapter).indexOf("季度总结.txt"));
    }

    /** At the units' top nobody may upload; the member picks his unit and a folder in it, and the file goes there. */
    @Test
    public void uploadToAFolderOfTheUnit() throws Exception {
        File file = localFile("设计稿.txt", 2000);
        DocumentActivity act = openDocuments("13923000002");
        DocumentFragment tabs = (DocumentFragment) current(act);
        // Page 1 of the tabs is the units' documents, whose top level refuses uploads.
        tabs.pagers.setCurrentItem(1);
        idle();
        DocumentDepartmentFragment units = (DocumentDepartmentFragment) tabs.adapter.instantiateItem(tabs.pagers, 1);
        waitFor("department documents", () -> names(units.fileNomalAdapter).contains("研发资料"));

        DocumentUploadChooseFileResultFragment upload = pick(act, file);
        click(upload.getView().findViewById(R.id.uploadChoosed));
        // At the units' top, sending is refused with this toast.
        assertEquals("您没有在此处上传文件的权限", lastToast());

        // Tapping the destination opens the destination picker for a result.
        click(upload.getView().findViewById(R.id.uploadDepartment));
        ShadowActivity.IntentForResult choose = shadowOf(act).getNextStartedActivityForResult();
        DocumentChooseUploadDirectionActivity where = follow(choose.intent, DocumentChooseUploadDirectionActivity.class);
        DocumentChooseUploadDepartmentFragmnet unitChooser = (DocumentChooseUploadDepartmentFragmnet) where.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_container);
        waitFor("my unit", () -> rowTexts(unitChooser.departmentList).contains("技术部"));
        assertEquals("https", server.schemes.get("/api/employee/myjobs"));
        // The first row is the member's own unit, fetched through /api/employee/myjobs.
        unitChooser.departmentList.performItemClick(null, 0, 0);
        // The right top text moves from the unit step to the folder step.
        click(where.rightTopText);
        DocumentChooseUploadFolderFragment folders = (DocumentChooseUploadFolderFragment) where.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_container);
        waitFor("the unit's folders", () -> rowTexts(folders.folderList).contains("研发资料"));
        assertEquals("https", server.schemes.get("/api/doc/get"));
        folders.folderList.performItemClick(null, 0, 0);
        idle();
        // The second tap on the right top text ends the picker, which has to be finishing with its
        // result set.
        click(where.rightTopText);
        assertTrue(where.isFinishing());
        // The picker's result is handed to the documents screen by hand, as the system would.
        shadowOf(act).receiveResult(choose.intent, shadowOf(where).getResultCode(), shadowOf(where).getResultIntent());
        idle();
        // The destination now reads unit>folder.
        assertEquals("技术部>研发资料", ((TextView) upload.getView().findViewById(R.id.uploadDepartment)).getText().toString());

        click(upload.getView().findViewById(R.id.uploadChoosed));
        waitFor("the upload service", () -> shadowOf(act.getApplication()).peekNextStartedService() != null);
        runStartedServices();
        FileRoutes.DriveDocument d = onDrive("设计稿.txt");
        // dc5 and d23t are the ids of that folder and unit in the stub server's data.
        assertEquals("dc5", d.CatalogId);
        assertEquals("d23t", d.DepartmentId);
    }

    /** The folder picker made again (the phone turned) while a folder of the unit is open: it stays in that folder and unit. */
    @Test
    public void pickerMadeAgainKeepsTheFolder() throws Exception {
        DocumentActivity act = openDocuments("13923000002");
        DocumentUploadChooseFileResultFragment upload = pick(act, localFile("草案.txt", 100));
        click(upload.getView().findViewById(R.id.uploadDepartment));
        ShadowActivity.IntentForResult choose = shadowOf(act).getNextStartedActivityForResult();
        // A controller is used here instead of follow so the same picker can be recreated.
        ActivityController<DocumentChooseUploadDirectionActivity> screen = Robolectric.buildActivity(
                DocumentChooseUploadDirectionActivity.class, choose.intent).setup();
        DocumentChooseUploadDirectionActivity where = screen.get();
        DocumentChooseUploadDepartmentFragmnet unitChooser = (DocumentChooseUploadDepartmentFragmnet) where.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_container);
        waitFor("my unit", () -> rowTexts(unitChooser.departmentList).contains("技术部"));
        unitChooser.departmentList.performItemClick(null, 0, 0);
        click(where.rightTopText);
        DocumentChooseUploadFolderFragment folders = (DocumentChooseUploadFolderFragment) where.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_container);
        waitFor("the unit's folders", () -> rowTexts(folders.folderList).contains("研发资料"));
        folders.folderList.performItemClick(null, 0, 0);
        idle();
        String title = where.titleOnBar.getText().toString();
        assertTrue(title, title.endsWith("研发资料"));

        // Recreation destroys and rebuilds the picker; the new instance has to restore the open
        // folder by itself.
        screen.recreate();
        where = screen.get();
        idle();
        assertEquals(title, where.titleOnBar.getText().toString());
        click(where.rightTopText);
        assertTrue(where.isFinishing());
        Intent result = shadowOf(where).getResultIntent();
        // These are the extras the documents screen reads from the picker's result.
        assertEquals("dc5", result.getStringExtra("chooseFolderId"));
        assertEquals("d23t", result.getStringExtra("chooseDepartmentId"));
        assertEquals(5, result.getIntExtra("type", -1));
        shadowOf(act).receiveResult(choose.intent, shadowOf(where).getResultCode(), result);
        idle();
        assertEquals("技术部>研发资料", ((TextView) upload.getView().findViewById(R.id.uploadDepartment)).getText().toString());
    }

    /** The company's creator chooses among every unit of the company, or his own folders. */
    @Test
    public void creatorChoosesAUnitOrHisOwnFolders() throws Exception {
        // The flag is set on the stored employment of profile d23p2 at company d23, and the
        // finally block resets it whether or not the test passes.
        server.store.byProfile("d23p2").employment("d23").leader = true;
        try {
            DocumentActivity act = openDocuments("13923000002");
            DocumentUploadChooseFileResultFragment upload = pick(act, localFile("草图.txt", 100));
            click(upload.getView().findViewById(R.id.uploadDepartment));
            DocumentChooseUploadDirectionActivity where = follow(shadowOf(act).getNextStartedActivityForResult().intent, DocumentChooseUploadDirectionActivity.class);
            DocumentChooseUploadDepartmentFragmnet units = (DocumentChooseUploadDepartmentFragmnet) where.getSupportFragmentManager()
                    .findFragmentById(R.id.main_activity_container);
            // With the flag set, the picker lists every unit through /api/department/alldepartment
            // instead of only the member's own.
            waitFor("every unit", () -> rowTexts(units.departmentList).containsAll(Arrays.asList("技术部", "市场部")));
            assertEquals("https", server.schemes.get("/api/department/alldepartment"));
            // Ticking personal documents makes the next step list the user's own folders, fetched
            // through /api/psndoc/get.
            click(units.personDocumentIsChoosed);
            click(where.rightTopText);
            DocumentChooseUploadFolderFragment folders = (DocumentChooseUploadFolderFragment) where.getSupportFragmentManager()
                    .findFragmentById(R.id.main_activity_container);
            waitFor("my folders", () -> rowTexts(folders.folderList).contains("我的资料"));
            assertEquals("https", server.schemes.get("/api/psndoc/get"));
        } finally {
            server.store.byProfile("d23p2").employment("d23").leader = false;
        }
    }
}
