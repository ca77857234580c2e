/*
 * Robolectric tests of the visit list, the visit detail and the visit map against the stub server.
 * They cover my visits, all visible visits, paged drafts, the limit on drafts, a visit's
 * attachments, comments and deletion, another user's visit, and a detail tapped before its data
 * arrives. Seeded visits, drafts and files go into the stub server's shared stores under their
 * locks, and added drafts are removed in finally. The leave-while-loading test swaps the default
 * uncaught exception handler, so that a crash on any thread is recorded and the handler is
 * restored afterwards. stored and bigFile put files into the stub file table, one directly and one
 * through the HTTP upload routes.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customermanagement.CustomerDetailFragment;
import com.garvevik.xiaoyingschedule.showoptions.ShowPicturesViewPagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import stubserver.CustomerRoutes;
import stubserver.FileRoutes;
import stubserver.VisitRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The visit records and drafts, a visit record, its place on the map. */
public class VisitRecordsTest extends VisitTestBase {

    /** My visits, everyone's visits I may see, my drafts two a page; "+" checks in, but not with ten drafts. */
    @Test
    public void browseMineAllAndDrafts() throws Exception {
        // Opens the visit list as the user with this phone number, who is principal p1 in the stub
        // data.
        CustomerVisitFragment visits = openVisits("13800000001");
        ListView rows = visits.getView().findViewById(R.id.lv_customer_visit);
        waitFor("my visits", () -> items(rows).contains("Amy"));
        // Each row gives four texts in order: customer, time, content and place. The newer visit,
        // 2024-05-06, comes before 2024-04-20.
        assertEquals(Arrays.asList("Amy", "2024-05-06 14:00:00", "介绍了新品，对方有兴趣", "杭州市上城区钱江新城",
                "陈经理", "2024-04-20 15:30:00", "上门拜访，参观了工厂", "上海市浦东新区张江路88号"), items(rows));
        ViewPager drafts = visits.getView().findViewById(R.id.vp_drafts);
        // Two drafts are seeded, and the page indicator shows when there are drafts.
        waitFor("my drafts", () -> drafts.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, visits.getView().findViewById(R.id.cl_indicator).getVisibility());
        assertTrue(screen(host).containsAll(Arrays.asList("草稿", "2024-05-09 10:10:00", "杭州市滨江区江南大道",
                "2024-05-08 15:20:00", "杭州市西湖区文三路")));

        // The all-visits tab titles each row as customer · visitor, and lists only visits whose
        // customers the user may see.
        click(host.customerVisitOfAll);
        waitFor("all visits", () -> items(rows).contains("Amy · 李四"));
        assertEquals(Arrays.asList("Amy · 李四", "Amy · 张三", "陈经理 · 张三"), titles(rows));
        assertFalse("王主任 is not a customer 张三 sees", items(rows).toString().contains("王主任"));

        // "+" opens the new field visit screen, and the back image returns to the list.
        click(host.rightTopImage);
        top(CustomerVisitCreateFragment.class);
        assertEquals("新建外勤拜访", host.titleOnBar.getText().toString());
        click(host.leftTopImage);
        top(CustomerVisitFragment.class);

        // with ten drafts a new check-in waits until one is done
        List<VisitRoutes.Draft> all = VisitRoutes.drafts(server.store);
        // Seven more drafts, dated 2024-05-01 to 2024-05-07, bring the total to ten.
        List<VisitRoutes.Draft> added = new java.util.ArrayList<>();
        for (int i = 0; i < 7; i++) {
            VisitRoutes.Draft d = new VisitRoutes.Draft();
            d.VisitId = "vd-many-" + i;
            d.companyId = "c1";
            d.PrincipalId = "p1";
            d.CheckInTime = "2024-05-0" + (1 + i) + " 08:00:00";
            d.Location = "杭州市";
            added.add(d);
        }
        // The draft list is shared with the stub server, so it is changed under its lock.
        synchronized (all) {
            all.addAll(added);
        }
        try {
            // The list is popped and reopened so that the drafts are fetched again.
            host.popFragment();
            visits = openVisits("13800000001");
            ViewPager ten = visits.getView().findViewById(R.id.vp_drafts);
            // Ten drafts at two a page make 5 pager pages.
            waitFor("ten drafts", () -> ten.getAdapter().getCount() == 5);
            click(host.rightTopImage);
            // With ten drafts, "+" only shows a toast and the visit list stays on top.
            assertEquals("请先保存草稿", lastToast());
            assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.main_activity_container) instanceof CustomerVisitFragment);
        } finally {
            // Removes the seven drafts so later tests see only the original two.
            synchronized (all) {
                all.removeAll(added);
            }
        }
    }

    /** My visit's pictures, voice and file open; a comment is sent (not while empty); I delete the visit. */
    @Test
    public void viewCommentOpenAndDeleteMyVisit() throws Exception {
        // The picture and the voice are placed in the file table directly, with the voice given a
        // stored duration of "12".
        FileRoutes.StoredFile photo = stored("门头.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 9});
        FileRoutes.StoredFile voice = stored("语音.mp3", new byte[]{1, 2});
        voice.duration = "12";
        // The contract goes through the HTTP upload routes and yields the id that the follow-up
        // references.
        String fileId = bigFile("合同.pdf", "%PDF-1.4 contract".getBytes());
        CustomerRoutes.Data data = customers();
        CustomerRoutes.Follow mine;
        // The visit and its attachment ids are set under the data's lock, as the stub server reads
        // this store.
        synchronized (data) {
            mine = data.addFollow(data.customer("cu-2"), server.store.byPhone("13800000001"), "6", "2024-05-10 16:00:00", "送去了合同");
            mine.Location = "杭州市上城区钱江新城";
            mine.PhotoIds = photo.id;
            mine.VoiceIds = voice.id;
            mine.FileIds = fileId;
        }
        CustomerVisitFragment visits = openVisits("13800000001");
        ListView rows = visits.getView().findViewById(R.id.lv_customer_visit);
        waitFor("my visits", () -> items(rows).contains("刘总"));
        tapRow(rows, "刘总");
        CustomerVisitDetailRecordFragment detail = top(CustomerVisitDetailRecordFragment.class);
        waitFor("the visit", () -> texts(detail.getView()).contains("送去了合同"));
        // The voice duration "12" is shown as 12", and an uncommented visit shows 评论（0） and 暂无评论.
        assertTrue(texts(detail.getView()).containsAll(Arrays.asList("刘总", "05-10 16:00", "杭州市上城区钱江新城",
                "12\"", "合同.pdf", "评论（0）", "暂无评论")));
        assertEquals("拜访详情", host.titleOnBar.getText().toString());

        GridView pictures = detail.getView().findViewById(R.id.gv_image_record);
        // Clicking the first picture cell starts the picture viewer with the list of image URLs.
        pictures.performItemClick(laidOut(pictures.getAdapter().getView(0, null, pictures)), 0, 0);
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowPicturesViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets one URL, built from the stub file id of the picture.
        assertEquals(Arrays.asList("http://img.visits.example/stubfile?id=" + photo.id), viewer.getStringArrayListExtra("imagePaths"));
        tapRow(detail.getView().findViewById(R.id.lv_file_record), "合同.pdf");
        // A one-element array lets the lambda hand the started intent out to the assertions.
        Intent[] opened = new Intent[1];
        waitFor("the file opened", () -> (opened[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("application/pdf", opened[0].getType());

        EditText comment = detail.getView().findViewById(R.id.et_add_comment);
        View send = detail.getView().findViewById(R.id.bt_send);
        // The send button stays disabled while the comment text is empty.
        assertFalse("nothing to send yet", send.isEnabled());
        comment.setText("合同盖章后寄回");
        click(send);
        waitFor("the comment", () -> texts(detail.getView()).contains("评论（1）"));
        assertTrue(texts(detail.getView()).containsAll(Arrays.asList("张三", "合同盖章后寄回")));
        // The comment is stored on the follow-up, and the count shown rises to 评论（1）.
        assertEquals("合同盖章后寄回", mine.comments.get(0).CommentContent);

        click(host.rightTopImage);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu on my own visit has exactly these two entries.
        assertEquals(Arrays.asList("编辑客户", "删除客户"), texts(menu.getContentView()));
        click(menu.getContentView().findViewById(R.id.popup_window_customer_detail_delete_tv));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定删除该拜访记录吗？"));
        // Confirming the dialog deletes the visit and returns to the list.
        click(confirm.findViewById(R.id.dialog_custom_confirm));
        CustomerVisitFragment back = top(CustomerVisitFragment.class);
        // The follow-up is gone from the store, and the customer's follow count is 0.
        assertNull(data.follow(mine.VisitId));
        assertEquals(0, data.customer("cu-2").FollowCounts);
        ListView after = back.getView().findViewById(R.id.lv_customer_visit);
        // The list is refreshed: 刘总 is gone, while the other visit, Amy, is still shown.
        waitFor("the visit gone", () -> !items(after).contains("刘总") && items(after).contains("Amy"));
    }

    /** Another's visit has no edit/delete menu; its customer opens (the older customer detail). */
    @Test
    public void anotherUsersVisit() throws Exception {
        CustomerVisitFragment visits = openVisits("13800000001");
        click(host.customerVisitOfAll);
        ListView rows = visits.getView().findViewById(R.id.lv_customer_visit);
        waitFor("all visits", () -> items(rows).contains("Amy · 李四"));
        tapRow(rows, "Amy · 李四");
        CustomerVisitDetailRecordFragment detail = top(CustomerVisitDetailRecordFragment.class);
        waitFor("the visit", () -> texts(detail.getView()).contains("陪同复访，确认了报价"));
        assertTrue(texts(detail.getView()).containsAll(Arrays.asList("评论（1）", "报价单已发")));
        // On someone else's visit the menu image is hidden, so there is no edit or delete.
        assertEquals(View.GONE, host.rightTopImage.getVisibility());
        click(detail.getView().findViewById(R.id.tv_customer_name));
        CustomerDetailFragment customer = top(CustomerDetailFragment.class);
        waitFor("the customer", () -> texts(customer.getView()).contains("星光广告有限公司"));
    }

    /** The time and place row of a visit shows the place on the map. */
    @Test
    public void visitPlaceOnTheMap() throws Exception {
        CustomerVisitFragment visits = openVisits("13800000001");
        ListView rows = visits.getView().findViewById(R.id.lv_customer_visit);
        waitFor("my visits", () -> items(rows).contains("Amy"));
        tapRow(rows, "Amy");
        CustomerVisitDetailRecordFragment detail = top(CustomerVisitDetailRecordFragment.class);
        waitFor("the visit", () -> texts(detail.getView()).contains("介绍了新品，对方有兴趣"));
        // The time and place row opens the map, which shows the short time, a 位置 label and the
        // place.
        click(detail.getView().findViewById(R.id.ll_time_and_location));
        CustomerVisitLocationFragment map = top(CustomerVisitLocationFragment.class);
        assertEquals("拜访位置", host.titleOnBar.getText().toString());
        assertEquals(Arrays.asList("05-06 14:00", "位置", "杭州市上城区钱江新城"), texts(map.getView()));
    }

    /** The time and place row tapped while the visit is still on its way does nothing; the visit then shows. */
    @Test
    public void placeTappedBeforeTheVisitArrives() throws Exception {
        CustomerVisitFragment visits = openVisits("13800000001");
        ListView rows = visits.getView().findViewById(R.id.lv_customer_visit);
        waitFor("my visits", () -> items(rows).contains("Amy"));
        // The row's index comes from the titles. It is clicked directly and the transaction is
        // run, so the detail is on top before its visit data has loaded.
        int amy = titles(rows).indexOf("Amy");
        rows.performItemClick(rows.getAdapter().getView(amy, null, rows), amy, 0);
        host.getSupportFragmentManager().executePendingTransactions();
        CustomerVisitDetailRecordFragment detail = (CustomerVisitDetailRecordFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_container);
        // Tapping the row before the visit arrives must leave the same detail fragment on top.
        click(detail.getView().findViewById(R.id.ll_time_and_location));
        assertTrue(top(CustomerVisitDetailRecordFragment.class) == detail);
        waitFor("the visit", () -> texts(detail.getView()).contains("介绍了新品，对方有兴趣"));
    }

    /** Leaving while my visits load: the request, failing afterwards, does not stop the app. */
    @Test
    public void leaveWhileTheVisitsLoad() throws Exception {
        // Sets up the login and opens the main screen by hand instead of through openVisits.
        loggedInAs("13800000001");
        main = openMain();
        click(workTile(main, "外勤拜访"));
        // as on a phone, an exception that nothing catches, on any thread, stops the app
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler phone = Thread.getDefaultUncaughtExceptionHandler();
        // Records instead of crashing, so that an exception on a background thread can be checked
        // afterwards.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            // the server is slow with the visits: the user leaves, and the app gives up waiting (30 s)
            synchronized (customers()) {
                ActivityController<CustomerVisitActivity> screen = Robolectric.buildActivity(CustomerVisitActivity.class,
                        shadowOf(main).getNextStartedActivity()).setup();
                waitFor("my visits asked", () -> asking("mycustomervisit"));
                screen.get().onBackPressed();
                assertTrue(screen.get().isFinishing());
                // The activity is paused, stopped and destroyed while its request is still
                // pending.
                screen.pause().stop().destroy();
                // Polls for up to 45 s, beyond the app's 30 s wait, until the request is no longer
                // pending.
                for (long end = System.currentTimeMillis() + 45000; asking("mycustomervisit") && System.currentTimeMillis() < end; ) {
                    idle();
                    Thread.sleep(50);
                }
            }
            assertFalse(asking("mycustomervisit"));
            // Gives late callbacks from the failed request time to run on the main looper.
            Thread.sleep(500);
            idle();
        } finally {
            // Restores the previous handler even if an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(phone);
        }
        // Passes only if nothing reached the recording handler; otherwise the message shows the
        // exception.
        assertNull(String.valueOf(crash[0]), crash[0]);
    }

    /**
     * Lays out each row view and takes its first text, which is the row's title.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(texts(laidOut(list.getAdapter().getView(i, null, list))).get(0));
        }
        return out;
    }

    /** A picture or voice already uploaded (served at stubfile?id=). */
    private static FileRoutes.StoredFile stored(String name, byte[] bytes) {
        FileRoutes.StoredFile f = new FileRoutes.StoredFile();
        // The id is "t" followed by the absolute hash of the name, so the same name always gives
        // the same id.
        f.id = "t" + Math.abs(name.hashCode());
        f.name = name;
        f.size = bytes.length;
        f.data.write(bytes, 0, bytes.length);
        // Registering the file in the shared table is what lets it be served by id.
        FileRoutes.files.put(f.id, f);
        return f;
    }

    /** A file uploaded as the file uploader does (token, then the bytes); its id. */
    private static String bigFile(String name, byte[] bytes) throws Exception {
        // The first request asks for an upload token, giving the file name and byte size.
        HttpURLConnection token = (HttpURLConnection) new URL("http://files.host.example/api/bigfile/getToken?name="
                + URLEncoder.encode(name, "UTF-8") + "&size=" + bytes.length).openConnection();
        com.google.gson.JsonObject t;
        try (InputStreamReader in = new InputStreamReader(token.getInputStream(), StandardCharsets.UTF_8)) {
            t = com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
        }
        HttpURLConnection up = (HttpURLConnection) new URL("http://files.host.example/api/bigfile/upload?token="
                + t.get("Token").getAsString()).openConnection();
        up.setDoOutput(true);
        up.setRequestMethod("POST");
        try (OutputStream out = up.getOutputStream()) {
            out.write(("{\"Data\":\"" + Base64.getEncoder().encodeToString(bytes) + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // The upload must succeed before the stored file is looked up.
        assertEquals(200, up.getResponseCode());
        // The stored path is the token response's Message followed by the name, and the file's id
        // is found by that path.
        return FileRoutes.byPath(t.get("Message").getAsString() + name).id;
    }
}
