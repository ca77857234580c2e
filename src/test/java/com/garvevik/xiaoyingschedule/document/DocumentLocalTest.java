package com.garvevik.xiaoyingschedule.document;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The downloaded documents (tab 本地): open, search, rename, delete. */
public class DocumentLocalTest extends DocumentTestBase {

    private static File downloaded(String name, String text) throws Exception {
        File f = new File(GlobeMethodForTeam3.getFilePath(name));
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** The arrow of the row, the operation screen's choice (left 8 rename, right 9 delete) handed back to the list. */
    private static void operate(DocumentActivity act, ListView list, int row, int side) {
        View v = list.getAdapter().getView(row, null, list);
        click(v.findViewById(R.id.document_item_file_arrow_layout));
        ShadowActivity.IntentForResult op = shadowOf(act).getNextStartedActivityForResult();
        DocumentOperationLocalFileActivity screen = follow(op.intent, DocumentOperationLocalFileActivity.class);
        click(screen.findViewById(side));
        shadowOf(act).receiveResult(op.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** The downloaded files are listed and open in another app; one is renamed (a taken name is refused), one deleted. */
    @Test
    public void openRenameAndDelete() throws Exception {
        File minutes = downloaded("会议纪要.txt", "纪要");
        File quote = downloaded("报价单.pdf", "报价");
        DocumentActivity act = openDocuments("13923000002");
        DocumentFragment tabs = (DocumentFragment) current(act);
        tabs.pagers.setCurrentItem(3);
        idle();
        DocumentLocationFragment local = (DocumentLocationFragment) tabs.adapter.instantiateItem(tabs.pagers, 3);
        waitFor("local files", () -> rows(local.fileCompanyList).containsAll(Arrays.asList("会议纪要.txt", "报价单.pdf")));
        assertEquals("本地文档", act.titleOnBar.getText().toString());

        int row = rows(local.fileCompanyList).indexOf("报价单.pdf") == 0 ? 0 : 1;
        local.fileCompanyList.performItemClick(null, row, 0);
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());

        // rename: a taken name is refused, a new one renames the file
        int minutesRow = 1 - row;
        operate(act, local.fileCompanyList, minutesRow, R.id.document_transport_left_layout);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.dialog_input_post_type_name);
        assertEquals("会议纪要.txt", name.getText().toString());
        name.setText("报价单.pdf");
        click(rename.findViewById(R.id.dialog_post_type_confirm));
        assertEquals("修改失败，文件名称已存在", lastToast());
        operate(act, local.fileCompanyList, minutesRow, R.id.document_transport_left_layout);
        rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_input_post_type_name)).setText("周会纪要.txt");
        click(rename.findViewById(R.id.dialog_post_type_confirm));
        assertEquals("修改成功", lastToast());
        assertFalse(minutes.exists());
        assertTrue(new File(GlobeMethodForTeam3.getFilePath("周会纪要.txt")).exists());
        waitFor("renamed in the list", () -> rows(local.fileCompanyList).contains("周会纪要.txt"));

        // delete
        int quoteRow = rows(local.fileCompanyList).indexOf("报价单.pdf") == 0 ? 0 : 1;
        operate(act, local.fileCompanyList, quoteRow, R.id.document_transport_right_layout);
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.okButton));
        assertEquals("删除成功", lastToast());
        assertFalse(quote.exists());
        waitFor("gone from the list", () -> !rows(local.fileCompanyList).contains("报价单.pdf"));
    }

    /** The search box of the tab finds local files by a part of their name and opens them through the FileProvider. */
    @Test
    public void searchLocalFiles() throws Exception {
        downloaded("采购合同.docx", "合同");
        downloaded("采购清单.xlsx", "清单");
        downloaded("年终总结.txt", "总结");
        DocumentActivity act = openDocuments("13923000002");
        DocumentFragment tabs = (DocumentFragment) current(act);
        tabs.pagers.setCurrentItem(3);
        idle();
        DocumentLocationFragment local = (DocumentLocationFragment) tabs.adapter.instantiateItem(tabs.pagers, 3);
        waitFor("local files", () -> rows(local.fileCompanyList).contains("年终总结.txt"));
        click(local.v.findViewById(R.id.custom_search_layout_ll));
        DocumentSearchLocalFileFragment search = (DocumentSearchLocalFileFragment) current(act);
        waitFor("the files read", () -> search.fileCompanyList.getAdapter() != null);
        search.searchEditText.setText("采购");
        search.onEditorAction(search.searchEditText, 0, null);
        assertEquals(Arrays.asList("采购合同.docx", "采购清单.xlsx"), rowNames(search));
        search.fileCompanyList.performItemClick(null, 0, 0);
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().getPath().endsWith(search.searchFiles.get(0).getName()));
        // handed to the other app as a content address it may read, not a file:// one (refused from Android 7 on)
        assertEquals("content", open.getData().getScheme());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Storage not (yet) allowed, so no file is read: a search on the tab's search box finds nothing and the screen stays. */
    @Test
    public void searchWithoutStorageAllowed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        DocumentActivity act = openDocuments("13923000002");
        DocumentFragment tabs = (DocumentFragment) current(act);
        tabs.pagers.setCurrentItem(3);
        idle();
        DocumentLocationFragment local = (DocumentLocationFragment) tabs.adapter.instantiateItem(tabs.pagers, 3);
        click(local.v.findViewById(R.id.custom_search_layout_ll));
        DocumentSearchLocalFileFragment search = (DocumentSearchLocalFileFragment) current(act);
        search.searchEditText.setText("采购");
        search.onEditorAction(search.searchEditText, 0, null);
        idle();
        assertTrue(search.searchFiles.isEmpty());
        assertSame(search, current(act));
    }

    private static java.util.List<String> rowNames(DocumentSearchLocalFileFragment search) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (com.garvevik.xiaoyingschedule.entity.Document d : search.searchFiles) {
            out.add(d.getName());
        }
        java.util.Collections.sort(out);
        return out;
    }

    /** The rows of the local list; the app refills its list on a pool thread, so a read may meet it half done and is repeated. */
    private static java.util.List<String> rows(android.widget.ListView list) {
        while (true) {
            try {
                return rowTexts(list);
            } catch (IndexOutOfBoundsException refilling) {
                Thread.yield();
            }
        }
    }
}
