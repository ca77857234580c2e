/*
 * Exercises the write actions on documents: new folder, download, move, rename and delete. Each
 * test opens the module as an employee, picks a row through manage and an action through choose,
 * and then checks the toast or popup, the scheme of the request the stub recorded, and the stub
 * drive's records. Each test works on its own records (dc10, dc6, dc11, dc12, dc13 and dc14), so
 * one test's changes do not shift another's expected lists. The download test also runs the
 * started download service by hand and checks the bytes written to the download folder.
 */
package com.garvevik.xiaoyingschedule.document;

import android.widget.EditText;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;


import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.FileRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New folder, download, move, rename and delete, each on records only its test uses. */
public class DocumentManageTest extends DocumentTestBase {

    /**
     * Returns the company tab's fragment only once its list holds the given name, so callers act
     * on a filled list.
     */
    private static DocumentCompanyFragment companyTab(DocumentActivity act, String until) {
        DocumentFragment tabs = (DocumentFragment) current(act);
        DocumentCompanyFragment company = (DocumentCompanyFragment) tabs.adapter.instantiateItem(tabs.pagers, 0);
        waitFor("company documents", () -> names(company.fileNomalAdapter).contains(until));
        return company;
    }

    /** 新建文件夹 at the company's top; an empty name is refused, a taken one too; the folder is listed. */
    @Test
    public void createFolder() throws Exception {
        DocumentActivity act = openDocuments("13923000001");
        DocumentFragment tabs = (DocumentFragment) current(act);
        companyTab(act, "年度计划.xlsx");
        click(act.rightTopImage);
        // In this popup the row with id contact_menu_scan opens the new-folder form.
        click(tabs.popupWindow.getContentView().findViewById(R.id.contact_menu_scan));
        DocumentCreateNewFolderFragment create = (DocumentCreateNewFolderFragment) current(act);
        assertEquals("新建文件夹", act.titleOnBar.getText().toString());
        // The form names the place the folder will go: the company's top, shown as 公司文档.
        assertEquals("公司文档", ((TextView) create.getView().findViewById(R.id.document_create_new_folder_catalogue)).getText().toString());
        click(act.rightTopText);
        // An empty name is refused at once, so the toast is asserted right after the click.
        assertEquals("请输入名称", lastToast());

        ((EditText) create.getView().findViewById(R.id.document_create_new_folder_name)).setText("制度文件");
        click(act.rightTopText);
        // The refusal of a taken name comes later than the click, so its toast is waited for.
        waitFor("refused", () -> "已存在同名文件夹".equals(lastToast()));

        ((EditText) create.getView().findViewById(R.id.document_create_new_folder_name)).setText("合同");
        click(act.rightTopText);
        // A name that is accepted closes the form and returns to the tabs.
        waitFor("back to the list", () -> current(act) instanceof DocumentFragment);
        assertEquals("https", server.schemes.get("/api/doc/addcatalog"));
        DocumentCompanyFragment company = companyTab(act, "合同");
        // Newest first with folders first: the new 合同 now heads the list, before 制度文件.
        assertEquals(Arrays.asList("合同", "制度文件"), names(company.fileNomalAdapter).subList(0, 2));
    }

    /** 下载 puts the file into the download folder; later, a second 下载 of it asks whether to download it again. */
    @Test
    public void download() throws Exception {
        DocumentActivity act = openDocuments("13923000001");
        DocumentCompanyFragment company = companyTab(act, "公司简介.docx");
        File target = new File(GlobeMethodForTeam3.getFilePath("公司简介.docx"));
        // Removes any copy left by an earlier run, so the existence check below can only pass
        // through this download.
        target.delete();
        choose(act, manage(act, company.fileCompanyList, "公司简介.docx"), R.id.document_download);
        assertEquals("已加入下载列表", lastToast());
        // another download while this one runs is refused
        choose(act, manage(act, company.fileCompanyList, "年度计划.xlsx"), R.id.document_download);
        assertEquals("有文件正在下载，请稍后再试", lastToast());
        // The download runs in a service, and Robolectric only records services as started;
        // runStartedServices then runs them.
        waitFor("the download service", () -> shadowOf(act.getApplication()).peekNextStartedService() != null);
        runStartedServices();
        waitFor("downloaded", () -> target.exists());
        // The bytes written must be exactly the stub file's text.
        assertEquals("云档科技有限公司简介", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

        // back in the module later: the file is already here
        act.finish();
        DocumentActivity again = openDocuments("13923000001");
        DocumentCompanyFragment list = companyTab(again, "公司简介.docx");
        // The already-downloaded question depends on both transfer lists, so they must be read
        // before 下载 is chosen again.
        waitFor("transfer lists read", () -> again.downloadedDocuments != null && again.downloadingDocuments != null);
        choose(again, manage(again, list.fileCompanyList, "公司简介.docx"), R.id.document_download);
        TextView title = again.popupWindow.getContentView().findViewById(R.id.enterprise_architecture_popupwindow_title);
        assertEquals("文件已下载,是否确定重新下载?", title.getText().toString());
        // Answering no closes the popup and starts nothing.
        click(again.popupWindow.getContentView().findViewById(R.id.enterprise_architecture_popupwindow_confirm_no));
        assertFalse(again.popupWindow.isShowing());
    }

    /** A unit's member moves a file of his unit into its folder. */
    @Test
    public void moveIntoAFolder() throws Exception {
        DocumentActivity act = openDocuments("13923000002");
        DocumentFragment tabs = (DocumentFragment) current(act);
        tabs.pagers.setCurrentItem(1);
        idle();
        DocumentDepartmentFragment units = (DocumentDepartmentFragment) tabs.adapter.instantiateItem(tabs.pagers, 1);
        waitFor("department documents", () -> names(units.fileNomalAdapter).contains("待归档.txt"));
        choose(act, manage(act, units.filedepartmentList, "待归档.txt"), R.id.document_move);
        DocumentMoveFragment move = (DocumentMoveFragment) current(act);
        assertEquals("移动至部门文档", act.titleOnBar.getText().toString());
        waitFor("the unit's folders", () -> rowTexts(move.folderList).contains("研发资料"));
        // Row 0 of the move list is the unit's folder 研发资料; clicking it opens a move fragment for
        // that folder.
        move.folderList.performItemClick(null, 0, 0);
        DocumentMoveFragment into = (DocumentMoveFragment) current(act);
        assertEquals("移动至研发资料", act.titleOnBar.getText().toString());
        click(act.rightTopText);
        // dc10 is the moved file's record and dc5 the folder's; the move is done when the record's
        // CatalogId names the folder.
        waitFor("moved", () -> "dc5".equals(record("dc10").CatalogId));
        // Also checks that the move request went over https.
        assertEquals("https", server.schemes.get("/api/doc/remove"));
        waitFor("back to the lists", () -> current(act) instanceof DocumentFragment);
    }

    /** The documents screen made again (the phone turned) while a folder of the move is open: the move still goes into that folder. */
    @Test
    public void moveMadeAgainKeepsTheFolder() throws Exception {
        ActivityController<DocumentActivity> screen = documentsScreen("13923000002");
        DocumentActivity act = screen.get();
        DocumentFragment tabs = (DocumentFragment) current(act);
        tabs.pagers.setCurrentItem(1);
        idle();
        DocumentDepartmentFragment units = (DocumentDepartmentFragment) tabs.adapter.instantiateItem(tabs.pagers, 1);
        waitFor("department documents", () -> names(units.fileNomalAdapter).contains("接口说明.txt"));
        choose(act, manage(act, units.filedepartmentList, "接口说明.txt"), R.id.document_move);
        DocumentMoveFragment move = (DocumentMoveFragment) current(act);
        waitFor("the unit's folders", () -> rowTexts(move.folderList).contains("研发资料"));
        move.folderList.performItemClick(null, 0, 0);
        idle();
        assertEquals("移动至研发资料", act.titleOnBar.getText().toString());

        // Recreating the activity while the folder is chosen must keep the move target: the title
        // and the record below show it still goes into 研发资料.
        screen.recreate();
        DocumentActivity again = screen.get();
        assertTrue(current(again) instanceof DocumentMoveFragment);
        assertEquals("移动至研发资料", again.titleOnBar.getText().toString());
        click(again.rightTopText);
        // Here the moved file is record dc6, and its CatalogId must turn into the folder's dc5.
        waitFor("moved", () -> "dc5".equals(record("dc6").CatalogId));
        waitFor("back to the lists", () -> current(again) instanceof DocumentFragment);
    }

    /** 重命名 keeps the extension; the same or an empty name sends nothing; the row shows the new name. */
    @Test
    public void rename() throws Exception {
        DocumentActivity act = openDocuments("13923000001");
        DocumentCompanyFragment company = companyTab(act, "草稿.docx");
        choose(act, manage(act, company.fileCompanyList, "草稿.docx"), R.id.document_rename);
        EditText name = act.popupWindow.getContentView().findViewById(R.id.enterprise_document_manage_popupwindow_folder_rename);
        // The field shows only the base name; the extension is kept aside and joined back on
        // confirm.
        assertEquals("草稿", name.getText().toString());
        click(act.popupWindow.getContentView().findViewById(R.id.enterprise_document_manage_popupwindow_folder_yes));
        // Confirming the unchanged name sends nothing, and the popup stays open.
        assertTrue(act.popupWindow.isShowing());
        // Clears the field; confirming an empty name is refused the same way.
        click(act.popupWindow.getContentView().findViewById(R.id.enterprise_document_manage_popupwindow_folder_delete));
        click(act.popupWindow.getContentView().findViewById(R.id.enterprise_document_manage_popupwindow_folder_yes));
        assertTrue(act.popupWindow.isShowing());
        name.setText("定稿");
        click(act.popupWindow.getContentView().findViewById(R.id.enterprise_document_manage_popupwindow_folder_yes));
        // 定稿 plus the kept extension gives 定稿.docx in the list.
        waitFor("renamed in the list", () -> names(company.fileNomalAdapter).contains("定稿.docx"));
        assertEquals("https", server.schemes.get("/api/doc/renamefile"));
        assertEquals("定稿.docx", record("dc11").Name);
        // On the drive the file's path follows the new name, while its content stays the old text.
        assertEquals("草稿", new String(FileRoutes.byPath("/dc11/定稿.docx").bytes(), StandardCharsets.UTF_8));
    }

    /** 删除 asks first; the file leaves the list and the drive; a folder goes with what is in it. */
    @Test
    public void delete() throws Exception {
        DocumentActivity act = openDocuments("13923000001");
        DocumentCompanyFragment company = companyTab(act, "过期通知.txt");
        choose(act, manage(act, company.fileCompanyList, "过期通知.txt"), R.id.document_delete);
        // Delete asks first; only the yes button of the confirm popup sends the request.
        click(act.popupWindow.getContentView().findViewById(R.id.enterprise_architecture_popupwindow_confirm_yes));
        waitFor("gone from the list", () -> !names(company.fileNomalAdapter).contains("过期通知.txt"));
        // The record is gone from the stub drive, not just hidden in the list.
        assertNull(record("dc12"));
        assertEquals("https", server.schemes.get("/api/doc/delete"));
        act.finish();

        DocumentActivity mine = openDocuments("13923000002");
        DocumentFragment tabs = (DocumentFragment) current(mine);
        tabs.pagers.setCurrentItem(2);
        idle();
        DocumentPersonnelFragment personal = (DocumentPersonnelFragment) tabs.adapter.instantiateItem(tabs.pagers, 2);
        waitFor("personal documents", () -> names(personal.fileNomalAdapter).contains("旧资料"));
        // 旧资料 is a folder in the personal tab, chosen through the same manage and choose steps.
        choose(mine, manage(mine, personal.fileCompanyList, "旧资料"), R.id.document_delete);
        click(mine.popupWindow.getContentView().findViewById(R.id.enterprise_architecture_popupwindow_confirm_yes));
        waitFor("gone from the list", () -> !names(personal.fileNomalAdapter).contains("旧资料"));
        // dc13 is the folder and dc14 its content; both records must be gone.
        assertNull(record("dc13"));
        assertNull(record("dc14"));
    }

    private static FileRoutes.DriveDocument record(String id) {
        // Holds the list's monitor while iterating, so the loop does not overlap other code that
        // locks the same list.
        synchronized (FileRoutes.documents) {
            for (FileRoutes.DriveDocument d : FileRoutes.documents) {
                if (d.Id.equals(id)) {
                    return d;
                }
            }
        }
        // null when no record has the id, which is what the delete checks assert with assertNull.
        return null;
    }
}
