/*
 * Robolectric tests drive the customer detail screens against a stub server and check three
 * things: visible text, started intents and the stub's data afterwards. The first test goes from
 * the home list to the detail and a follow record, adds a comment, and passes results back by hand
 * so the detail reloads. The second test posts a picture and a file to the stub file endpoints,
 * attaches them to a new record and opens it directly. The third test deletes a customer through
 * the menu. Changes to the data all happen inside `synchronized (data)`, the monitor this stub
 * data is guarded by in every test.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.settings.ShowPicturesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import stubserver.CustomerRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's detail (info and follow-up records, delete) and a follow-up record with comments and attachments. */
public class CustomerDetailTest extends CustomerTestBase {

    /** The detail from the home list; a record opens, takes a comment, and the detail reloads. */
    @Test
    public void detailRecordsAndComments() throws Exception {
        CustomerManagementActivity home = openCustomers("13800000001");
        ListView due = home.findViewById(R.id.customer_management_follow_customer_lv);
        // Loading runs asynchronously against the stub server, so each check polls with `waitFor`
        // until the expected text is present.
        waitFor("the customers to follow", () -> items(due).contains("陈经理"));
        tapRow(due, "陈经理");
        // The row starts the detail for a result, so the intent comes from the for-result queue,
        // and `follow` builds the activity from it.
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        CustomerDetailActivity detail = follow(opened, CustomerDetailActivity.class);
        waitFor("the detail", () -> screen(detail).contains("陈经理"));
        // The summary line must agree with the records below: two records, and the newest is dated
        // 2024-05-01 10:00.
        assertTrue(screen(detail).containsAll(Arrays.asList("已跟进2次  最近跟进：2024-05-01 10:00:00", "客户资料", "跟进记录",
                "打电话", "发短信", "写跟进")));
        // `page` returns the info tab's fragment once its view exists, and `texts` gathers every
        // text on that view.
        List<String> info = texts(page(detail, CustomerDetailInfoFragment.class).getView());
        assertTrue(info.toString(), info.containsAll(Arrays.asList("陈建华", "13911110001", "华东机电有限公司", "采购主管",
                "上海市浦东新区张江路88号", "上海市浦东新区张江高科", "年采购量大，关注交期", "重要客户", "展会", "张三", "2人可见",
                "李四", "统一跟进时间", "7天后09:30")));

        ListView records = page(detail, CustomerFollowRecordFragment.class).getView().findViewById(R.id.follow_list);
        waitFor("the records", () -> items(records).contains("会话沟通"));
        // Each record yields six items in order: owner, type, time, content, the comment label and
        // the comment count. The newest record comes first, so its count of 1 is the one the
        // comment below raises to 2.
        assertEquals(Arrays.asList("张三", "会话沟通", "2024-05-01 10:00", "电话沟通了采购需求，下周寄样品", "评论 ", "1",
                "张三", "外勤拜访", "2024-04-20 15:30", "上门拜访，参观了工厂", "评论 ", "0"), items(records));
        click(rowWith(records, "会话沟通"));
        CustomerFollowDetailActivity record = next(detail, CustomerFollowDetailActivity.class);
        waitFor("the record", () -> screen(record).contains("电话沟通了采购需求，下周寄样品"));
        assertTrue(screen(record).containsAll(Arrays.asList("陈经理", "会话沟通", "负责人：张三", "评论 1", "李四", "样品尽快安排")));

        // Sending with an empty input must be refused with a toast. `idle` lets the main looper
        // run before the toast is read.
        EditText comment = record.findViewById(R.id.comment_et);
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertEquals("评论不能为空", lastToast());
        comment.setText("明天我去送样品");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The count going from 1 to 2 shows the comment reached the server and the record
        // reloaded.
        waitFor("the comment", () -> screen(record).contains("评论 2"));
        assertTrue(screen(record).contains("明天我去送样品"));
        // A successful send clears the input.
        assertEquals("", comment.getText().toString());

        record.onBackPressedSupport();
        // The record's result is handed to the detail by hand. The detail then reloads its
        // records, and the first row's count now reads "2", which is the value the wait below
        // matches.
        returnResult(detail, record);
        waitFor("the detail reloaded", () -> items((ListView) page(detail, CustomerFollowRecordFragment.class).getView()
                .findViewById(R.id.follow_list)).contains("2"));
        // The detail sets `RESULT_OK` on its own result once a record has changed under it.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** A record's picture opens in the viewer; its file downloads and opens, or shows its name when no app can. */
    @Test
    public void recordAttachments() throws Exception {
        // A session token is issued for the seeded user, so the uploads below are made as that
        // user.
        String token = server.store.newToken(server.store.byPhone("13800000001"));
        String picture = upload(token, "plan.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 9, 9});
        String file = uploadBig(token, "合同.pdf", "%PDF-1.4 contract".getBytes());
        // `data` is the customer stub's mutable state for this store.
        CustomerRoutes.Data data = CustomerRoutes.data(server.store);
        CustomerRoutes.Follow f;
        synchronized (data) {
            // The record is added to customer cu-2 by the logged-in user with status "5". The
            // screen shows that status as the type label asserted below.
            f = data.addFollow(data.customer("cu-2"), server.store.byPhone("13800000001"), "5", "2024-05-10 16:00:00", "寄出合同");
            // Each id field holds a single upload id, so the record has exactly one picture and
            // one file.
            f.PhotoIds = picture;
            f.FileIds = file;
        }
        // Logging in must come before the screen opens, so that its requests carry a session.
        // `FOLLOW_ID` alone selects the record.
        loggedInAs("13800000001");
        CustomerFollowDetailActivity record = follow(new Intent(RuntimeEnvironment.getApplication(), CustomerFollowDetailActivity.class)
                .putExtra("FOLLOW_ID", f.VisitId), CustomerFollowDetailActivity.class);
        // Waiting for the file name makes sure the attachment section has loaded before anything
        // is tapped.
        waitFor("the record", () -> screen(record).contains("合同.pdf"));
        assertTrue(screen(record).containsAll(Arrays.asList("刘总", "其他", "寄出合同", "暂无评论")));

        android.widget.GridView pictures = record.findViewById(R.id.image_grid_view);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        Intent viewer = shadowOf(record).getNextStartedActivity();
        assertEquals(ShowPicturesActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a thumbnail address built from the picture id with size and mode
        // parameters appended: 500 wide, 500 high, mode c.
        assertEquals("http://img.app-host.example/stubfile?id=" + picture + "&w=500&h=500&m=c", viewer.getStringArrayListExtra("imagePaths").get(0));

        ListView files = record.findViewById(R.id.file_list_view);
        tapRow(files, "合同.pdf");
        // Tapping the file downloads it before starting anything, so the test polls until an
        // activity start is queued.
        waitFor("opened", () -> shadowOf(record).peekNextStartedActivity() != null);
        Intent view = shadowOf(record).getNextStartedActivity();
        // With activity checks off, Robolectric lets the view intent through. Its MIME type
        // follows the .pdf name.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // `checkActivities(true)` makes starting an intent that no activity resolves throw
        // `ActivityNotFoundException`. The screen answers that by opening its own preview.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(files, "合同.pdf");
        waitFor("no app for it", () -> shadowOf(record).peekNextStartedActivity() != null);
        PreviewFileActivity preview = next(record, PreviewFileActivity.class);
        assertTrue(screen(preview).containsAll(Arrays.asList("查看文件", "合同.pdf", "该文件暂不支持预览")));
    }

    /** The principal deletes a customer from the detail's menu; someone else's customer has no menu. */
    @Test
    public void deleteCustomer() throws Exception {
        CustomerRoutes.Data data = CustomerRoutes.data(server.store);
        CustomerRoutes.Customer c = new CustomerRoutes.Customer();
        c.CustomerId = "cu-del";
        c.companyId = "c1";
        c.CustomerName = "临时客户";
        c.PrincipalId = "p1";
        c.visibleIds.add("p1");
        synchronized (data) {
            data.customers.add(c);
        }
        loggedInAs("13800000001");
        CustomerDetailActivity other = follow(new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("CUSTOMER_ID", "cu-3"), CustomerDetailActivity.class);
        waitFor("Amy", () -> screen(other).contains("Amy"));
        assertEquals(android.view.View.GONE, other.mMenuRl.getVisibility());

        CustomerDetailActivity detail = follow(new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("CUSTOMER_ID", "cu-del"), CustomerDetailActivity.class);
        waitFor("the detail", () -> screen(detail).contains("临时客户"));
        click(detail.mMenuRl);
        chooseItem(1);
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定删除该客户？"));
        click(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor("deleted", detail::isFinishing);
        assertEquals("删除成功", lastToast());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertNull(data.customer("cu-del"));
    }

    /** The page (fragment) of the detail's tabs of the type. */
    private static Fragment page(CustomerDetailActivity detail, Class<? extends Fragment> type) {
        // `screen` is called first so that pending work runs and the tab pages exist before the
        // fragment manager is searched.
        screen(detail);
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, and the first one of the type wins.
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        // A missing page fails the test here, instead of as a null reference later.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** An image uploaded as ImageUploader does; returns its id. */
    private static String upload(String token, String name, byte[] bytes) throws Exception {
        // The body carries the bytes Base64-encoded, together with the name and category "1". The
        // reply's `Data.ID` is the new picture's id.
        String body = "{\"data\":\"" + Base64.getEncoder().encodeToString(bytes) + "\",\"fileName\":\"" + name + "\",\"category\":\"1\"}";
        String reply = post("http://files.host.example/api/file/FileUpload?Token=" + token, body);
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("Data").get("ID").getAsString();
    }

    /** A file uploaded in one piece as FileUploader does (token, piece, save); returns its id. */
    private static String uploadBig(String token, String name, byte[] bytes) throws Exception {
        // Step one asks for an upload token for the URL-encoded name and byte length. The reply's
        // `Token` addresses the piece, and its `Message` is the saved location used in step three.
        String started = post("http://files.host.example/api/bigfile/getToken?name=" + URLEncoder.encode(name, "UTF-8") + "&size=" + bytes.length, "");
        com.google.gson.JsonObject t = com.google.gson.JsonParser.parseString(started).getAsJsonObject();
        // Step two sends the whole content as one Base64 piece.
        post("http://files.host.example/api/bigfile/upload?token=" + t.get("Token").getAsString(),
                "{\"Data\":\"" + Base64.getEncoder().encodeToString(bytes) + "\"}");
        // Step three registers the saved location under the user's token, and the reply's `Data`
        // is the file id.
        String saved = post("http://files.host.example/api/file/save4id?Token=" + token,
                "{\"saveUrl\":\"" + t.get("Message").getAsString() + "\",\"fileName\":\"" + name + "\"}");
        return com.google.gson.JsonParser.parseString(saved).getAsJsonObject().get("Data").getAsString();
    }

    /**
     * Posts the JSON as UTF-8 and returns the whole reply as UTF-8 text. `getInputStream` throws
     * on an error status, so a failing stub endpoint fails the test.
     */
    private static String post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
