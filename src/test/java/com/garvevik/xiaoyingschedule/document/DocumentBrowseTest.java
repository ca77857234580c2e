/*
 * Drives the documents module as three employees and checks what each one sees: the company list
 * and its order, a folder and the bar title, the sort screen's result, the department, personal
 * and search views, and which file actions the rights allow. Each test opens the screen by phone
 * number, reaches a tab's fragment through the pager's adapter, then waits until the expected
 * names appear before asserting, because the lists fill only after their requests return. The
 * rights test changes the stub store and restores it in a finally block, so a failed assertion
 * leaves the store as it was.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Intent;
import android.widget.EditText;

import com.garvevik.xiaoyingschedule.R;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company, department and personal documents, a folder, the sort screen and the search. */
public class DocumentBrowseTest extends DocumentTestBase {

    /** As a company-wide employee: company documents newest first (folders first), a folder, sort by name, every unit's documents. */
    @Test
    public void companyDocumentsFolderAndSort() throws Exception {
        DocumentActivity act = openDocuments("13923000001");
        DocumentFragment tabs = tabs(act);
        // instantiateItem on page 0 yields the company tab's fragment, whose adapter the waits and
        // assertions below read.
        DocumentCompanyFragment company = (DocumentCompanyFragment) tabs.adapter.instantiateItem(tabs.pagers, 0);
        waitFor("company documents", () -> names(company.fileNomalAdapter).contains("年度计划.xlsx"));
        // The stub server records the scheme of each request path, so this proves the document
        // list was fetched over https.
        assertEquals("https", server.schemes.get("/api/doc/get"));
        // Folders come first, then files newest first; the one folder, 制度文件, heads the list, and
        // it is also row 0 for the click below.
        assertEquals(Arrays.asList("制度文件", "过期通知.txt", "草稿.docx", "公司简介.docx", "年度计划.xlsx"), names(company.fileNomalAdapter));
        assertEquals("公司文档", act.titleOnBar.getText().toString());

        // a folder opens its own list
        company.fileCompanyList.performItemClick(null, 0, 0);
        // Lets the fragment change started by the click run before current(act) reads the top
        // fragment.
        idle();
        DocumentNextFolderFragment folder = (DocumentNextFolderFragment) current(act);
        waitFor("the folder's files", () -> names(folder.fileNomalAdapter).contains("员工手册.pdf"));
        assertEquals("制度文件", act.titleOnBar.getText().toString());
        // Going back rebuilds the view, so the tabs and the company fragment are read again and
        // the waits look at what is shown now, not at the instance from before.
        click(act.leftTopImage);
        DocumentFragment back = tabs(act);
        DocumentCompanyFragment again = (DocumentCompanyFragment) back.adapter.instantiateItem(back.pagers, 0);
        waitFor("company documents again", () -> names(again.fileNomalAdapter).contains("年度计划.xlsx"));

        // menu 排序方式 -> the sort screen -> 按名称排序
        click(act.rightTopImage);
        // In this popup the row with id contact_menu_dicussion is 排序方式; the sort screen is started
        // for a result.
        click(back.popupWindow.getContentView().findViewById(R.id.contact_menu_dicussion));
        ShadowActivity.IntentForResult sortIntent = shadowOf(act).getNextStartedActivityForResult();
        DocumentSortActivity sort = follow(sortIntent.intent, DocumentSortActivity.class);
        click(sort.findViewById(R.id.document_sort_by_name));
        assertTrue(sort.isFinishing());
        // Robolectric does not deliver a result by itself: the sort screen's result code and
        // intent are handed to the documents activity here, as on a real return.
        shadowOf(act).receiveResult(sortIntent.intent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        // Newest first puts 草稿.docx at index 2; by name it moves to index 1, right after the
        // folder, so that index shows the new order has landed.
        waitFor("sorted by name", () -> names(again.fileNomalAdapter).indexOf("草稿.docx") == 1);
        // This name order follows the pinyin of the first characters: cǎo, gōng, guò, nián, with
        // the folder still in front.
        assertEquals(Arrays.asList("制度文件", "草稿.docx", "公司简介.docx", "过期通知.txt", "年度计划.xlsx"), names(again.fileNomalAdapter));

        // the department tab: a company-wide post sees every unit's documents, each row with its unit
        back.pagers.setCurrentItem(1);
        // Lets the page change settle before page 1's fragment is taken.
        idle();
        DocumentDepartmentFragment units = (DocumentDepartmentFragment) back.adapter.instantiateItem(back.pagers, 1);
        waitFor("department documents", () -> names(units.fileNomalAdapter).contains("客户名单.xlsx"));
        assertEquals("部门文档", act.titleOnBar.getText().toString());
        // rowTexts gathers every text of each row, so the unit names 技术部 and 市场部 are found beside
        // the documents they hold.
        assertTrue(rowTexts(units.filedepartmentList).containsAll(Arrays.asList("研发资料", "技术部", "客户名单.xlsx", "市场部")));
    }

    /** The documents screen made again (the phone turned) while a folder is open: the folder and its files come back. */
    @Test
    public void folderMadeAgain() throws Exception {
        // The controller is kept, not only the activity, so the screen can be recreated below.
        ActivityController<DocumentActivity> screen = documentsScreen("13923000001");
        DocumentActivity act = screen.get();
        DocumentFragment tabs = tabs(act);
        DocumentCompanyFragment company = (DocumentCompanyFragment) tabs.adapter.instantiateItem(tabs.pagers, 0);
        waitFor("company documents", () -> names(company.fileNomalAdapter).contains("制度文件"));
        company.fileCompanyList.performItemClick(null, 0, 0);
        idle();
        assertTrue(current(act) instanceof DocumentNextFolderFragment);

        // recreate destroys the activity and builds a new one from its saved state, as on
        // rotation; act and company are stale afterwards, so everything is read from again.
        screen.recreate();
        DocumentActivity again = screen.get();
        DocumentNextFolderFragment folder = (DocumentNextFolderFragment) current(again);
        waitFor("the folder's files", () -> names(folder.fileNomalAdapter).contains("员工手册.pdf"));
        assertEquals("制度文件", again.titleOnBar.getText().toString());
    }

    /** As a unit's member: only the unit's documents; the personal tab; the search box finds documents in any folder. */
    @Test
    public void departmentPersonalAndSearch() throws Exception {
        DocumentActivity act = openDocuments("13923000002");
        DocumentFragment tabs = tabs(act);
        DocumentDepartmentFragment units = (DocumentDepartmentFragment) tabs.adapter.instantiateItem(tabs.pagers, 1);
        waitFor("department documents", () -> names(units.fileNomalAdapter).contains("接口说明.txt"));
        // For a unit member the department list follows the request for the employee's jobs, which
        // must also go over https.
        assertEquals("https", server.schemes.get("/api/employee/myjobs"));
        assertEquals(Arrays.asList("研发资料", "待归档.txt", "接口说明.txt"), names(units.fileNomalAdapter));
        DocumentCompanyFragment company = (DocumentCompanyFragment) tabs.adapter.instantiateItem(tabs.pagers, 0);
        // A unit member sees nothing on the company tab: its adapter holds no rows.
        assertEquals(0, company.fileNomalAdapter.getCount());

        tabs.pagers.setCurrentItem(2);
        idle();
        DocumentPersonnelFragment mine = (DocumentPersonnelFragment) tabs.adapter.instantiateItem(tabs.pagers, 2);
        waitFor("personal documents", () -> names(mine.fileNomalAdapter).contains("周报.txt"));
        assertEquals("https", server.schemes.get("/api/psndoc/get"));
        assertTrue(names(mine.fileNomalAdapter).containsAll(Arrays.asList("我的资料", "旧资料", "周报.txt")));

        // search: personal and visible company documents, wherever they are
        click(mine.v.findViewById(R.id.custom_search_layout_ll));
        // Tapping the search bar replaces the tabs with the search fragment.
        DocumentSearchFragment search = (DocumentSearchFragment) current(act);
        EditText key = search.getView().findViewById(R.id.custom_searchview_et);
        key.setText("笔记");
        // Each change of the text runs a search, so the results are awaited, not read at once.
        waitFor("search results", () -> rowTexts(findList(search.getView())).contains("旧笔记.txt"));
        assertEquals("https", server.schemes.get("/api/psndoc/get"));
        // A hit also shows where it sits: 旧笔记.txt lies in the personal folder 旧资料.
        assertTrue(rowTexts(findList(search.getView())).contains("个人文档/旧资料"));
        key.setText("没有这个");
        // A key that matches nothing shows the no-file view instead of rows.
        waitFor("no results", () -> search.getView().findViewById(R.id.document_company_nofile).isShown());
    }

    /**
     * The rights decide what a file offers: a colleague of a unit without rights gets every action greyed and disabled;
     * the company's creator (its admin: adminProfileId is oneself) sees every unit and may do all.
     */
    @Test
    public void rightsDecideTheActions() throws Exception {
        DocumentActivity act = openDocuments("13923000003");
        DocumentFragment tabs = tabs(act);
        tabs.pagers.setCurrentItem(1);
        idle();
        DocumentDepartmentFragment units = (DocumentDepartmentFragment) tabs.adapter.instantiateItem(tabs.pagers, 1);
        waitFor("department documents", () -> names(units.fileNomalAdapter).contains("客户名单.xlsx"));
        assertEquals(Arrays.asList("客户名单.xlsx"), names(units.fileNomalAdapter));
        DocumentSelectManageWayActivity way = manage(act, units.filedepartmentList, "客户名单.xlsx");
        // Without rights, all four actions (download, move, rename, delete) must be disabled.
        for (int row : new int[]{R.id.document_download, R.id.document_move, R.id.document_rename, R.id.document_delete}) {
            assertFalse(way.findViewById(row).isEnabled());
        }
        assertEquals("https", server.schemes.get("/api/module/get_moduleauth"));
        // Besides being disabled, the rename label is drawn in the grey colour _cccccc.
        assertEquals(way.getResources().getColor(R.color._cccccc), ((android.widget.TextView) way.findViewById(R.id.text_document_rename)).getCurrentTextColor());
        // Both screens are closed so that the same phone can open the module afresh as the leader.
        way.finish();
        act.finish();

        // the same colleague as the company's leader, whom the Work tab then keeps as the company's admin
        server.store.byProfile("d23p3").employment("d23").leader = true;
        // The leader flag lives in the stub store; the finally block resets it even when an
        // assertion fails.
        try {
            DocumentActivity creator = openDocuments("13923000003");
            // As leader the Work tab treats this employee as the company's admin, and the screen
            // marks them as creator.
            assertTrue(creator.isCreator);
            DocumentFragment all = tabs(creator);
            all.pagers.setCurrentItem(1);
            idle();
            DocumentDepartmentFragment every = (DocumentDepartmentFragment) all.adapter.instantiateItem(all.pagers, 1);
            // Now both units' files are listed, not only 客户名单.xlsx.
            waitFor("every unit's documents", () -> names(every.fileNomalAdapter).containsAll(Arrays.asList("客户名单.xlsx", "接口说明.txt")));
            way = manage(creator, every.filedepartmentList, "接口说明.txt");
            for (int row : new int[]{R.id.document_download, R.id.document_move, R.id.document_rename, R.id.document_delete}) {
                assertTrue(way.findViewById(row).isEnabled());
            }
        } finally {
            server.store.byProfile("d23p3").employment("d23").leader = false;
        }
    }

    /**
     * Casts the top fragment; a ClassCastException means the tabs are not on top, for instance
     * while a folder or the search is still open.
     */
    static DocumentFragment tabs(DocumentActivity act) {
        return (DocumentFragment) current(act);
    }
}
