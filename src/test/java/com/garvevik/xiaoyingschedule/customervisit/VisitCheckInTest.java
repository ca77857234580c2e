/*
 * Robolectric tests that drive the customer-visit screens end to end against the stub server:
 * checking in at a located place with a chosen customer, paging the customer chooser, completing a
 * draft with attachments, editing a visit, deleting a draft, and adding follow-ups from the
 * customer detail. The tests share the stub server's stores with the app: the customer data, the
 * visit drafts and the uploaded files. Any test that adds rows to those stores does so under the
 * store's lock and, where shown, removes them again in a finally block. The stub.location system
 * properties change the place the location service reports and are cleared afterwards. The private
 * helpers seed and find drafts, page through draft cards, attach files and check upload state.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.baidulocation.LocationApplication;
import com.garvevik.xiaoyingschedule.customermanagement.ChooseFollowUpTypeFragment;
import com.garvevik.xiaoyingschedule.customermanagement.CustomerDetailFragment;
import com.garvevik.xiaoyingschedule.customermanagement.SearchCustomerFragment;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.CustomerRoutes;
import stubserver.FileRoutes;
import stubserver.VisitRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check in, the visit's customer, complete / edit / delete, follow-ups from the older customer detail. */
public class VisitCheckInTest extends VisitTestBase {

    /**
     * Runs before each test, so the location, storage and audio permissions are already held and
     * the screens do not stop at a permission request.
     */
    @Before
    public void grant() {
        // Granting RECORD_AUDIO here is what lets the press-and-hold voice recording in
        // completeADraft start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** "+" locates through the application's location service, a customer is chosen, 签到 keeps a draft. */
    @Test
    public void checkInWithACustomer() throws Exception {
        // These three properties make the stub location report district 西湖区, address 黄龙体育中心 and
        // latitude 30.2702. The screen joins the city, district and address, and the map is
        // expected to show 杭州市西湖区黄龙体育中心.
        System.setProperty("stub.location.district", "西湖区");
        System.setProperty("stub.location.address", "黄龙体育中心");
        System.setProperty("stub.location.lat", "30.2702");
        // The properties are cleared in finally even if an assertion fails. Otherwise later tests
        // would see this place instead of the default 杭州市上城区钱江新城.
        try {
            openVisits("13800000001");
            // The "+" flow locates through the application's locationService, so it has to exist
            // before the button is pressed.
            assertTrue(((LocationApplication) RuntimeEnvironment.getApplication()).locationService != null);
            click(host.rightTopImage);
            CustomerVisitCreateFragment create = top(CustomerVisitCreateFragment.class);
            View map = create.getView().findViewById(R.id.customer_visit_create_map_view);
            // Locating is asynchronous, so waitFor polls the map view's texts until the joined
            // place appears.
            waitFor("located", () -> texts(map).contains("杭州市西湖区黄龙体育中心"));
            String now = ((TextView) create.getView().findViewById(R.id.tv_visit_date_and_time)).getText().toString();
            // The check-in time is shown as month-day hour:minute, for example "05-09 10:10", with
            // no year or seconds.
            assertTrue(now, now.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));

            click(create.getView().findViewById(R.id.rl_choose_customer));
            // The customer chooser is started for a result, and follow builds that activity from
            // the captured intent.
            ShadowActivity.IntentForResult choose = shadowOf(host).getNextStartedActivityForResult();
            ChooseVisitCustomerActivity chooser = follow(choose.intent, ChooseVisitCustomerActivity.class);
            assertEquals("选择拜访客户", chooser.titleOnBar.getText().toString());
            ChooseVisitCustomerFragment list = top(chooser, ChooseVisitCustomerFragment.class);
            ListView customers = list.getView().findViewById(R.id.all_customer_lv);
            waitFor("my customers", () -> items(customers).contains("刘总"));
            // The stub server records the scheme of each path it serves, so this checks that the
            // customer list was fetched over https.
            assertEquals("https", server.schemes.get("/api/customermanagev1/mycustomer"));
            assertTrue(items(customers).contains("陈经理"));
            // The chooser lists only customers whose principal is the logged-in user; Amy belongs
            // to someone else, so she is absent.
            assertTrue("only the customers I am principal of", !items(customers).contains("Amy"));
            tapRow(customers, "刘总");
            // Tapping a row sets result code 8548 on the chooser. returnResult then hands that
            // result back to the host, which fills in the customer name.
            assertEquals(8548, shadowOf(chooser).getResultCode());
            returnResult(host, chooser);
            assertEquals("刘总", ((TextView) create.getView().findViewById(R.id.tv_customer_name)).getText().toString());

            // 签到 stores the check-in as a draft and returns to the visit list.
            click(create.getView().findViewById(R.id.tv_sign_in));
            top(CustomerVisitFragment.class);
            // draftAt looks the new draft up by its location string and fails with an
            // AssertionError if there is none.
            VisitRoutes.Draft d = draftAt("杭州市西湖区黄龙体育中心");
            assertEquals("cu-2", d.CustomerId);
            assertEquals(30.2702, d.Latitude, 1e-6);
            // The check-in time is stored starting with today's ISO date, yyyy-MM-dd, so a prefix
            // match checks the date without pinning the clock time.
            assertTrue(d.CheckInTime, d.CheckInTime.startsWith(java.time.LocalDate.now().toString()));
            assertTrue(screen(host).contains("杭州市西湖区黄龙体育中心"));
        } finally {
            System.clearProperty("stub.location.district");
            System.clearProperty("stub.location.address");
            System.clearProperty("stub.location.lat");
        }
    }

    /** More customers than a page of 30: pulling up shows the rest once, and pulling again adds no row twice. */
    @Test
    public void chooseAmongMoreThanAPage() throws Exception {
        // Adds 32 customers whose principal is p1 to the shared store. The user then owns more
        // than the 30 rows of one page.
        CustomerRoutes.Data data = customers();
        List<CustomerRoutes.Customer> added = new ArrayList<>();
        for (int i = 1; i <= 32; i++) {
            CustomerRoutes.Customer c = new CustomerRoutes.Customer();
            c.CustomerId = "cu-more-" + i;
            c.companyId = "c1";
            c.CustomerName = "客户" + i;
            c.PrincipalId = "p1";
            added.add(c);
        }
        // The customer list is also read by the stub server while it answers requests, so it is
        // changed only while holding the data's lock.
        synchronized (data) {
            data.customers.addAll(added);
        }
        try {
            // all counts every customer the user is principal of, including the 32 just added;
            // this is the total the list should reach after paging.
            int all = data.principalOf(server.store.byPhone("13800000001")).size();
            openVisits("13800000001");
            click(host.rightTopImage);
            click(top(CustomerVisitCreateFragment.class).getView().findViewById(R.id.rl_choose_customer));
            ChooseVisitCustomerActivity chooser = follow(shadowOf(host).getNextStartedActivityForResult().intent, ChooseVisitCustomerActivity.class);
            ListView customers = top(chooser, ChooseVisitCustomerFragment.class).getView().findViewById(R.id.all_customer_lv);
            // Before any pull, exactly one page of 30 rows is shown.
            waitFor("the first page", () -> customers.getAdapter().getCount() == 30);
            pullUp(customers);
            // One pull-up loads the remaining rows, bringing the adapter to the full count.
            waitFor("the rest", () -> customers.getAdapter().getCount() == all);
            assertEquals("https", server.schemes.get("/api/customermanagev1/mycustomer"));
            // A second pull-up with nothing left to load must not append the last page again.
            pullUp(customers);
            View refresh = (View) customers.getParent();
            // The pull is over once the parent refresh layout no longer shows 正在加载..., and only
            // then is the row count compared.
            waitFor("the pull over", () -> !texts(refresh).contains("正在加载..."));
            assertEquals(all, customers.getAdapter().getCount());
        } finally {
            // Removes the 32 added customers so later tests see the store as it was.
            synchronized (data) {
                data.customers.removeAll(added);
            }
        }
    }

    /** A draft is completed with its customer, text, a picture, a file and a voice: it becomes the customer's follow-up. */
    @Test
    public void completeADraft() throws Exception {
        // Seeds a draft with a unique time and place so its card and, later, its follow-up can be
        // picked out.
        draft("vd-done", "2099-01-01 09:00:00", "杭州市上城区钱江新城");
        CustomerRoutes.Data data = customers();
        // The customer's follow count before completion, compared with one more after saving.
        int before = data.customer("cu-2").FollowCounts;
        CustomerVisitFragment visits = openVisits("13800000001");
        click(draftCard(visits, "2099-01-01 09:00:00"));
        CustomerVisitEditorFragment editor = top(CustomerVisitEditorFragment.class);
        // The editor shows the draft's time shortened to month-day hour:minute: "2099-01-01
        // 09:00:00" becomes "01-01 09:00".
        waitFor("the draft", () -> texts(editor.getView()).contains("01-01 09:00"));
        assertEquals("新建拜访记录", host.titleOnBar.getText().toString());
        assertTrue(texts(editor.getView()).containsAll(Arrays.asList("杭州市上城区钱江新城", "删除草稿")));

        // Saving before a customer is chosen is refused with a toast and leaves the editor open.
        click(host.rightTopText);
        assertEquals("请选择客户", lastToast());
        // the chooser's search bar finds the customer by name
        click(editor.getView().findViewById(R.id.rl_choose_customer));
        ChooseVisitCustomerActivity chooser = follow(shadowOf(host).getNextStartedActivityForResult().intent, ChooseVisitCustomerActivity.class);
        // Opens the chooser's search bar instead of picking from the full list.
        click(top(chooser, ChooseVisitCustomerFragment.class).getView().findViewById(R.id.custom_search_layout_ll));
        SearchCustomerFragment search = top(chooser, SearchCustomerFragment.class);
        EditText key = search.getView().findViewById(R.id.custom_searchview_et);
        key.setText("刘");
        // The search runs on the Enter key, not on each change to the text.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView found = search.getView().findViewById(R.id.search_customer_lv);
        waitFor("found", () -> items(found).contains("刘总"));
        tapRow(found, "刘总");
        returnResult(host, chooser);
        ((EditText) editor.getView().findViewById(R.id.tv_text_record)).setText("谈妥了第二期的价格");

        // Test files are written into the app's cache directory. The picture is a PNG signature
        // followed by a few filler bytes, and the PDF holds a short text body.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(dir, "现场.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        File offer = new File(dir, "报价单.pdf");
        Files.write(offer.toPath(), "%PDF-1.4 offer".getBytes());
        // Each attach goes through the upload popup and the system file chooser, then runs the
        // upload service.
        attach(editor, photo);
        attach(editor, offer);
        TextView talk = editor.getView().findViewById(R.id.tv_voice_button);
        // The voice button records while held. ACTION_DOWN switches its label to 松开 结束, and
        // ACTION_UP, about 1.1 s later, ends the recording.
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("松开 结束", talk.getText().toString());
        // Holding just over a second gives a recording whose stored duration is "1", as checked
        // below.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor("the voice kept", () -> editor.applyVoices.size() == 1);
        // The voice upload starts a service, which Robolectric runs only when asked.
        runStartedServices();
        // Waits until the picture, file and voice lists are each non-empty, and every item is
        // marked uploaded and has a server id.
        waitFor("all uploaded", () -> uploaded(editor.applyImages) && uploaded(editor.applyFiles) && uploaded(editor.applyVoices));

        // Saving the completed draft turns it into a follow-up and returns to the visit list.
        click(host.rightTopText);
        CustomerVisitFragment back = top(CustomerVisitFragment.class);
        CustomerRoutes.Follow f = data.follow("vd-done");
        // Status "6" is the value field visits carry here, while the conversation follow-up below
        // is saved with "3".
        assertEquals("6", f.Status);
        assertEquals("cu-2", f.CustomerId);
        assertEquals("谈妥了第二期的价格", f.Content);
        assertEquals("杭州市上城区钱江新城", f.Location);
        // The follow-up stores upload ids, so the names are looked up in the stub's file table to
        // check which file went where.
        assertEquals("现场.png", FileRoutes.files.get(f.PhotoIds).name);
        assertEquals("报价单.pdf", FileRoutes.files.get(f.FileIds).name);
        assertEquals("1", FileRoutes.files.get(f.VoiceIds).duration);
        assertTrue("a follow-up of the customer", data.followsOf("cu-2").contains(f));
        // Completing a draft raises the customer's follow count by exactly one.
        assertEquals(before + 1, data.customer("cu-2").FollowCounts);
        // Once completed, the draft is removed from the server's draft list.
        assertTrue(VisitRoutes.drafts(server.store).stream().noneMatch(d -> d.VisitId.equals("vd-done")));
        ListView rows = back.getView().findViewById(R.id.lv_customer_visit);
        waitFor("listed", () -> items(rows).contains("谈妥了第二期的价格"));
    }

    /** My visit edited from its menu (leaving with changes asks first); a draft deleted. */
    @Test
    public void editAVisitAndDeleteADraft() throws Exception {
        // The visit is added under the data's lock, because the stub server reads the same store.
        CustomerRoutes.Data data = customers();
        CustomerRoutes.Follow mine;
        synchronized (data) {
            mine = data.addFollow(data.customer("cu-2"), server.store.byPhone("13800000001"), "6", "2099-02-01 10:00:00", "初次拜访，留了名片");
        }
        // A draft with a distinct place, 杭州市滨江区, to be deleted later in this test.
        draft("vd-drop", "2099-03-01 08:30:00", "杭州市滨江区");
        CustomerVisitFragment visits = openVisits("13800000001");
        ListView rows = visits.getView().findViewById(R.id.lv_customer_visit);
        waitFor("my visits", () -> items(rows).contains("初次拜访，留了名片"));
        tapRow(rows, "初次拜访，留了名片");
        CustomerVisitDetailRecordFragment detail = top(CustomerVisitDetailRecordFragment.class);
        waitFor("the visit", () -> texts(detail.getView()).contains("初次拜访，留了名片"));
        // On the visit detail, the top-right image opens the popup menu that holds the edit entry.
        click(host.rightTopImage);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.popup_window_customer_detail_edit_tv));
        CustomerVisitEditorFragment editor = top(CustomerVisitEditorFragment.class);
        EditText text = editor.getView().findViewById(R.id.tv_text_record);
        // The editor loads the visit asynchronously, so waitFor polls until the text field holds
        // the stored content.
        waitFor("the visit to edit", () -> "初次拜访，留了名片".equals(text.getText().toString()));
        assertEquals("编辑拜访", host.titleOnBar.getText().toString());
        assertEquals("保存", host.rightTopText.getText().toString());
        assertEquals("刘总", ((TextView) editor.getView().findViewById(R.id.tv_customer_name)).getText().toString());
        text.setText("初次拜访，留了名片和样册");
        // Leaving the editor with a changed text opens a confirmation popup instead of going back
        // at once.
        click(host.leftTopImage);
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(ask.getContentView()).contains("退出此次编辑？"));
        // Cancelling the question keeps the editor and the edit in place, so the save below still
        // sends it.
        click(ask.getContentView().findViewById(R.id.dialog_custom_cancel));
        click(host.rightTopText);
        CustomerVisitDetailRecordFragment saved = top(CustomerVisitDetailRecordFragment.class);
        waitFor("saved", () -> texts(saved.getView()).contains("初次拜访，留了名片和样册"));
        // mine is the stored follow object itself, so the save is visible on it directly.
        assertEquals("初次拜访，留了名片和样册", mine.Content);

        // Back from the saved detail to the visit list, where the draft card is searched for.
        click(host.leftTopImage);
        CustomerVisitFragment list = top(CustomerVisitFragment.class);
        click(draftCard(list, "2099-03-01 08:30:00"));
        CustomerVisitEditorFragment draft = top(CustomerVisitEditorFragment.class);
        waitFor("the draft", () -> texts(draft.getView()).contains("杭州市滨江区"));
        // Deleting the draft returns to the visit list and removes it from the server.
        click(draft.getView().findViewById(R.id.tv_delete_draft));
        top(CustomerVisitFragment.class);
        assertTrue(VisitRoutes.drafts(server.store).stream().noneMatch(d -> d.VisitId.equals("vd-drop")));
    }

    /** From the older customer detail, a conversation (not while empty) and a field visit at the current place. */
    @Test
    public void followUpsFromTheCustomerDetail() throws Exception {
        CustomerRoutes.Data data = customers();
        // The customer's number of follow-ups before the test; exactly two are added below.
        int before = data.followsOf("cu-1").size();
        CustomerVisitFragment visits = openVisits("13800000001");
        ListView rows = visits.getView().findViewById(R.id.lv_customer_visit);
        waitFor("my visits", () -> items(rows).contains("陈经理"));
        tapRow(rows, "陈经理");
        CustomerVisitDetailRecordFragment detail = top(CustomerVisitDetailRecordFragment.class);
        waitFor("the visit", () -> texts(detail.getView()).contains("上门拜访，参观了工厂"));
        // Tapping the customer name on the visit detail opens the customer detail screen.
        click(detail.getView().findViewById(R.id.tv_customer_name));
        CustomerDetailFragment customer = top(CustomerDetailFragment.class);
        waitFor("the customer", () -> texts(customer.getView()).contains("华东机电有限公司"));

        click(customer.getView().findViewById(R.id.customer_detail_follow_up_iv));
        ChooseFollowUpTypeFragment type = top(ChooseFollowUpTypeFragment.class);
        assertEquals("选择跟进方式", host.titleOnBar.getText().toString());
        // The chooser offers exactly these two follow-up types, in this order.
        assertEquals(Arrays.asList("会话沟通", "外勤拜访"), texts(type.getView()));
        click(type.getView().findViewById(R.id.type_conversation_ll));
        CustomerVisitEditorFragment talk = top(CustomerVisitEditorFragment.class);
        assertEquals("发起聊天", host.titleOnBar.getText().toString());
        // A conversation has no time or place, so that row is hidden.
        assertEquals(View.GONE, talk.getView().findViewById(R.id.ll_time_and_location).getVisibility());
        click(host.rightTopText);
        // Saving with an empty text is refused with a toast, and nothing is sent.
        waitFor("refused", () -> "跟进内容不能为空".equals(lastToast()));
        ((EditText) talk.getView().findViewById(R.id.tv_text_record)).setText("电话确认了交期");
        // A successful save returns to the follow-up type chooser, not to the customer detail.
        click(host.rightTopText);
        ChooseFollowUpTypeFragment again = top(ChooseFollowUpTypeFragment.class);
        // The new follow-up is found by its content; get fails the test if it is missing.
        CustomerRoutes.Follow said = data.followsOf("cu-1").stream().filter(f -> f.Content.equals("电话确认了交期")).findFirst().get();
        // A conversation is stored with status "3" and the logged-in user's principal id p1.
        assertEquals("3", said.Status);
        assertEquals("p1", said.PrincipalId);

        click(again.getView().findViewById(R.id.type_visit_ll));
        CustomerVisitEditorFragment visit = top(CustomerVisitEditorFragment.class);
        assertEquals("新建客户拜访", host.titleOnBar.getText().toString());
        // No location properties are set here, so the default stub place is expected.
        waitFor("located", () -> texts(visit.getView()).contains("杭州市上城区钱江新城"));
        ((EditText) visit.getView().findViewById(R.id.tv_text_record)).setText("到场看了新产线");
        click(host.rightTopText);
        top(ChooseFollowUpTypeFragment.class);
        CustomerRoutes.Follow went = data.followsOf("cu-1").stream().filter(f -> f.Content.equals("到场看了新产线")).findFirst().get();
        assertEquals("6", went.Status);
        assertEquals("杭州市上城区钱江新城", went.Location);
        // 30.247794 is the latitude the stub location reports when no property overrides it.
        assertEquals(30.247794, went.Latitude, 1e-6);
        // One conversation plus one field visit makes exactly two new follow-ups.
        assertEquals(before + 2, data.followsOf("cu-1").size());
    }

    /**
     * Adds a draft for company c1 and principal p1, the logged-in user's ids here, to the stub
     * server's draft list under that list's lock.
     */
    private void draft(String id, String time, String place) {
        VisitRoutes.Draft d = new VisitRoutes.Draft();
        d.VisitId = id;
        d.companyId = "c1";
        d.PrincipalId = "p1";
        d.CheckInTime = time;
        d.Location = place;
        List<VisitRoutes.Draft> all = VisitRoutes.drafts(server.store);
        synchronized (all) {
            all.add(d);
        }
    }

    /**
     * Searches the drafts under the list's lock and returns the first one whose Location equals
     * the given place, failing with an AssertionError if none does.
     */
    private VisitRoutes.Draft draftAt(String place) {
        List<VisitRoutes.Draft> all = VisitRoutes.drafts(server.store);
        synchronized (all) {
            return all.stream().filter(d -> d.Location.equals(place)).findFirst().orElseThrow(AssertionError::new);
        }
    }

    /** The draft card with the time, paging through the drafts as the user swipes. */
    private static View draftCard(CustomerVisitFragment visits, String time) {
        // The pager keeps only some pages as child views. Each page is made current, laid out and
        // then searched for the time text.
        ViewPager pager = visits.getView().findViewById(R.id.vp_drafts);
        waitFor("the drafts", () -> pager.getAdapter().getCount() > 0);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Jumps without animation, so idle is enough to settle the page.
            pager.setCurrentItem(i, false);
            idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                View card = laidOut(pager.getChildAt(c));
                if (texts(card).contains(time)) {
                    // The parent of the view holding the time is the card container that reacts to
                    // clicks.
                    return (View) withText(card, time).getParent();
                }
            }
        }
        // Reached only after every page was shown and none held the time.
        throw new AssertionError("no draft " + time);
    }

    /** The attachment button, 文件, and the system's file chooser returns the file. */
    private void attach(CustomerVisitEditorFragment editor, File file) {
        // The upload button opens a popup; its 文件 entry starts the system's GET_CONTENT chooser
        // for a result.
        click(editor.getView().findViewById(R.id.ib_apply_upload));
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(choose.getContentView().findViewById(R.id.tv_file));
        ShadowActivity.IntentForResult chooser = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        // The chooser's result is a file URI for the given file, delivered back to the host as
        // RESULT_OK.
        shadowOf(host).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        runStartedServices();
    }

    /**
     * An empty list counts as not uploaded, so a waitFor cannot pass before the attachment has
     * been added.
     */
    private static boolean uploaded(List<? extends ApplyObject> list) {
        return !list.isEmpty() && list.stream().allMatch(o -> o.getUploadingState() == ApplyObject.APPLY_UPLOADED && o.getId() != null);
    }
}
