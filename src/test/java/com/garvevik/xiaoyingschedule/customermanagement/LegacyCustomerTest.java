/*
 * Exercises the older fragment-based customer screens inside the visit host activity instead of
 * the newer activities. openDetail logs in, opens the visit tile and pushes the detail fragment
 * into the host's container; top then polls that container until the wanted fragment type is there
 * and resumed, and every navigation step calls it to get the next screen. The tests act through
 * views and check stub-server state: server.schemes keeps the scheme each API path was called
 * with, and the CustomerRoutes data is seeded and read under its own lock. The host field is set
 * per test, by openDetail or directly in the search test.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customervisit.ChooseVisitCustomerActivity;
import com.garvevik.xiaoyingschedule.customervisit.CustomerVisitActivity;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

import stubserver.CustomerRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older fragment module, in the customer-visit host the Work tab's 外勤拜访 opens; its visit records push the
 * customer detail as CustomerVisitDetailRecordFragment does.
 */
public class LegacyCustomerTest extends CustomerTestBase {

    /**
     * The activity whose container top reads; it has to be set before any call to top.
     */
    private BasicActivity host;

    /** Logged in on a new phone, the Work tab's 外勤拜访 open, the customer's older detail pushed. */
    private CustomerDetailFragment openDetail(String phone, String customerId) throws Exception {
        loggedInAs(phone);
        main = openMain();
        click(workTile(main, "外勤拜访"));
        host = follow(shadowOf(main).getNextStartedActivity(), CustomerVisitActivity.class);
        // The fragment is pushed on the host; top then waits for it to be resumed instead of
        // assuming the push took effect at once.
        host.pushFragment(CustomerDetailFragment.newInstance(customerId));
        CustomerDetailFragment detail = top(CustomerDetailFragment.class);
        // The detail counts as loaded only once its name view holds text, so callers can read
        // every field right away.
        waitFor("the detail", () -> detail.getView() != null
                && ((android.widget.TextView) detail.getView().findViewById(R.id.customer_detail_name_tv)).length() > 0);
        return detail;
    }

    @SuppressWarnings("unchecked")
    private <T extends BasicFragment> T top(Class<T> type) {
        // A one-element array lets the lambda keep the fragment it found, since a captured local
        // must be effectively final; the fragment returned is the one that passed the check.
        Object[] f = new Object[1];
        // The assignment records whatever fragment the container holds on each poll, and the wait
        // ends only when it is of the type and resumed, so a fragment still being replaced is
        // never returned.
        waitFor(type.getSimpleName(), () -> type.isInstance(f[0] = host.getSupportFragmentManager().findFragmentById(R.id.main_activity_container))
                && ((T) f[0]).isResumed());
        return (T) f[0];
    }

    /** The principal sees the customer, calls (the call is logged) and texts; the follow-up records list. */
    @Test
    public void viewContactAndRecords() throws Exception {
        CustomerDetailFragment detail = openDetail("13800000001", "cu-1");
        // The detail request has to go over https.
        assertEquals("https", server.schemes.get("/api/customermanagev1/customerdetails"));
        List<String> t = texts(detail.getView());
        assertTrue(t.toString(), t.containsAll(Arrays.asList("陈经理", "重要客户", "展会", "陈建华", "13911110001", "华东机电有限公司",
                "采购主管", "上海市浦东新区张江路88号", "上海市浦东新区张江高科", "年采购量大，关注交期", "张三")));
        // The follow-up summary holds a count and a varying number of days, so only its start and
        // end are checked.
        assertTrue(t.stream().anyMatch(s -> s.startsWith("已跟进2次 · ") && s.endsWith("天未跟进")));

        click(detail.getView().findViewById(R.id.customer_detail_phone_iv));
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals("tel:13911110001", dial.getDataString());
        // The outgoing-call broadcast carrying the dialled number is what has the app log the
        // contact on the server, which then sets the customer's remark.
        host.sendBroadcast(new Intent("android.intent.action.NEW_OUTGOING_CALL").putExtra("android.intent.extra.PHONE_NUMBER", "13911110001"));
        CustomerRoutes.Customer chen = CustomerRoutes.data(server.store).customer("cu-1");
        // The customer object is fetched once; the poll reads its field as the server updates that
        // same object.
        waitFor("the call logged", () -> "电话".equals(chen.contactRemark));
        assertEquals("https", server.schemes.get("/api/customermanagev1/updatecontacttime"));
        click(detail.getView().findViewById(R.id.customer_detail_message_iv));
        assertEquals("smsto:13911110001", shadowOf(host).getNextStartedActivity().getDataString());

        click(detail.getView().findViewById(R.id.customer_detail_location_ll));
        CustomerLocationFragment map = top(CustomerLocationFragment.class);
        assertTrue(texts(map.getView()).toString().contains("上海市浦东新区张江高科"));
        // After popping the map, top fetches the detail again instead of reusing the old
        // reference.
        host.popFragment();
        click(top(CustomerDetailFragment.class).getView().findViewById(R.id.customer_detail_check_follow_up_ll));
        FollowUpRecordFragment records = top(FollowUpRecordFragment.class);
        ListView list = records.getView().findViewById(R.id.follow_up_record_lv);
        waitFor("the records", () -> items(list).contains("电话沟通了采购需求，下周寄样品"));
        assertEquals(Arrays.asList("张三", "2024-05-01 10:00:00", "电话沟通了采购需求，下周寄样品",
                "张三", "2024-04-20 15:30:00", "上门拜访，参观了工厂", "上海市浦东新区张江路88号"), items(list));
        assertTrue(texts(records.getView()).contains("跟进记录（2）"));
    }

    /** The admin (known as such on a new phone) changes the principal, the visible range and the avatar, then deletes the customer. */
    @Test
    public void adminChangesAndDeletes() throws Exception {
        CustomerRoutes.Data data = CustomerRoutes.data(server.store);
        CustomerRoutes.Customer c = new CustomerRoutes.Customer();
        c.CustomerId = "cu-old";
        c.companyId = "c1";
        c.CustomerName = "老客户";
        c.Phone = "13911113333";
        c.PrincipalId = "p3";
        c.visibleIds.addAll(Arrays.asList("p3", "p2"));
        // Seeding under the data's lock, the same one the later reads use, makes the server see
        // the customer added in one step.
        synchronized (data) {
            data.customers.add(c);
        }
        CustomerDetailFragment detail = openDetail("13800000002", "cu-old");

        click(detail.getView().findViewById(R.id.customer_detail_principle_ll));
        Intent choose = shadowOf(host).getNextStartedActivity();
        Personnel zhang = new Personnel("p1", "张三");
        // The personnel chooser is not run; its result goes straight back to the host with request
        // code 11 and the chosen person as extra.
        shadowOf(host).receiveResult(choose, 11, new Intent().putExtra("chosenPersonnel", zhang));
        waitFor("principal changed", () -> "修改负责人成功".equals(lastToast()));
        assertEquals("https", server.schemes.get("/api/customermanagev1/editprincipal"));
        assertEquals("p1", c.PrincipalId);
        waitFor("reloaded", () -> texts(detail.getView()).contains("张三"));

        click(detail.getView().findViewById(R.id.customer_detail_visible_scope_ll));
        Intent scope = shadowOf(host).getNextStartedActivity();
        assertEquals(ChooseVisibleScopeActivity.class.getName(), scope.getComponent().getClassName());
        // Three people are returned, and the stored visible ids must become exactly those three in
        // that order, replacing the earlier two.
        shadowOf(host).receiveResult(scope, Activity.RESULT_OK, new Intent().putExtra("Member",
                new VideoConferenceModel.ListMember(Arrays.asList(new Personnel("p1", "张三"), new Personnel("p2", "李四"),
                        new Personnel("p5", "孙七")))));
        waitFor("scope changed", () -> "修改可见范围成功".equals(lastToast()));
        assertEquals("https", server.schemes.get("/api/customermanagev1/editvisiable"));
        assertEquals(Arrays.asList("p1", "p2", "p5"), c.visibleIds);

        // a new avatar: album, crop, upload
        click(detail.getView().findViewById(R.id.customer_detail_icon_iv));
        // The second item of the avatar dialog leads to the album picker, whose intent is read
        // next.
        chooseItem(1);
        Intent album = shadowOf(host).getNextStartedActivityForResult().intent;
        // A real 8 by 8 PNG is written to external storage so the app has a file it can decode
        // after the album result.
        java.io.File picture = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "old.png");
        picture.getParentFile().mkdirs();
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        idle();
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        // The crop intent names its output URI; writing a JPEG there gives the app the cropped
        // image it uploads.
        try (java.io.OutputStream out = host.getContentResolver().openOutputStream(crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The avatar is done once the upload and the face-url edit have both run and the stored
        // URL points into the stub file store.
        waitFor("the new avatar", () -> c.FaceUrl.startsWith("stubfile?id="));
        assertEquals("https", server.schemes.get("/api/file/fileupload"));
        assertEquals("https", server.schemes.get("/api/customermanagev1/editfaceurl"));

        click(host.rightTopImage);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(menu.getContentView()).containsAll(Arrays.asList("分享名片", "编辑客户", "删除客户")));
        // Deleting goes through the top-right popup and then the custom confirm dialog.
        click(menu.getContentView().findViewById(R.id.popup_window_customer_detail_delete_tv));
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定删除该客户吗？"));
        click(confirm.getWindow().getDecorView().findViewById(R.id.dialog_custom_confirm));
        // Both conditions are needed: the server record is gone and the detail fragment has left
        // the container.
        waitFor("deleted", () -> data.customer("cu-old") == null && !(host.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_container) instanceof CustomerDetailFragment));
        assertEquals("https", server.schemes.get("/api/customermanagev1/deletecustomer"));
    }

    /** The principal edits the customer in the older form: a new place, labels (and a new label group as admin); the detail shows them once. */
    @Test
    public void editInTheOlderForm() throws Exception {
        // Coarse location is granted so the address screen can locate without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        CustomerDetailFragment detail = openDetail("13800000002", "cu-3");
        click(host.rightTopImage);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.popup_window_customer_detail_edit_tv));
        NewCustomerFragment form = top(NewCustomerFragment.class);
        assertEquals("Amy", ((EditText) form.getView().findViewById(R.id.new_customer_name_ed)).getText().toString());
        ((EditText) form.getView().findViewById(R.id.new_customer_name_ed)).setText("");
        // The top-right text saves the form; an empty name is refused with a toast and the form
        // stays.
        click(host.rightTopText);
        assertEquals("请输入客户姓名（必填）", lastToast());
        ((EditText) form.getView().findViewById(R.id.new_customer_name_ed)).setText("Amy Wang");
        ((EditText) form.getView().findViewById(R.id.new_customer_remark_name_ed)).setText("王艾米");

        click(form.getView().findViewById(R.id.new_customer_location_ll));
        CreateCustomerAddressFragment place = top(CreateCustomerAddressFragment.class);
        // The located address is looked for anywhere in the window, as the address fragment shows
        // it in its own views.
        waitFor("located", () -> texts(host.getWindow().getDecorView()).toString().contains("钱江新城"));
        click(host.rightTopText);
        NewCustomerFragment back = top(NewCustomerFragment.class);
        assertTrue(texts(back.getView()).toString().contains("钱江新城"));

        // the labels, and as admin a new label group
        click(back.getView().findViewById(R.id.new_customer_label_ll));
        CustomerLabelFragment labels = top(CustomerLabelFragment.class);
        ListView groups = labels.getView().findViewById(R.id.customer_label_lv);
        waitFor("the label groups", () -> items(groups).contains("客户来源"));
        click(withText(host.getWindow().getDecorView(), "标签管理"));
        LabelManagementFragment manage = top(LabelManagementFragment.class);
        click(host.rightTopText);
        AddOrEditLabelFragment add = top(AddOrEditLabelFragment.class);
        ((EditText) add.getView().findViewById(R.id.label_type_et)).setText("客户规模");
        ListView options = add.getView().findViewById(R.id.add_or_edit_label_lv);
        // Tapping the add row inserts an option row; screen then lays the list out so the first
        // child exists to be filled in.
        click(rowWith(options, "添加标签"));
        screen(host);
        ((EditText) options.getChildAt(0).findViewById(R.id.item_label_name_et)).setText("大型企业");
        // offline the group is refused; back online the same 完成 adds it
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With the active network reported as disconnected, the same save is refused with a toast;
        // the connected state set next lets the repeated tap go through.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        click(host.rightTopText);
        assertEquals("网络不可用，请检查网络设置", lastToast());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(host.rightTopText);
        // The new group is checked on the server's data first, before the lists that show it.
        waitFor("the group added", () -> data().tagsOf("c1").stream().anyMatch(g -> g.ParentTagName.equals("客户规模")));
        LabelManagementFragment managed = top(LabelManagementFragment.class);
        ListView managedList = managed.getView().findViewById(R.id.label_management_lv);
        waitFor("listed", () -> items(managedList).contains("客户规模"));
        // The top-left image leaves the management screen, and the chooser that comes back lists
        // the new group's option.
        click(host.leftTopImage);
        CustomerLabelFragment chooser = top(CustomerLabelFragment.class);
        ListView chooserGroups = chooser.getView().findViewById(R.id.customer_label_lv);
        waitFor("the new group to choose", () -> items(chooserGroups).contains("大型企业"));
        // withText finds the option's own text view inside the row, so the tap lands on that
        // option and not on the whole row.
        click(withText(rowWith(chooserGroups, "大型企业"), "大型企业"));
        // The bottom bar confirms the chosen labels and returns to the form.
        click(host.bottomBar);

        NewCustomerFragment done = top(NewCustomerFragment.class);
        click(host.rightTopText);
        CustomerRoutes.Customer amy = data().customer("cu-3");
        // read under the server's lock, so that the whole save is seen
        waitFor("saved", () -> {
            synchronized (data()) {
                return "Amy Wang".equals(amy.CustomerName);
            }
        });
        assertEquals("王艾米", amy.RemarkName);
        assertTrue(amy.Location.endsWith("钱江新城"));
        // tagPairs gives one pair per stored label with its name second; the existing label is
        // kept and the new one follows, in that order.
        assertEquals(Arrays.asList("转介绍", "大型企业"), data().tagPairs(amy).stream().map(p -> p[1]).collect(java.util.stream.Collectors.toList()));
        // back on the reloaded detail, each label shows once
        View labelsShown = top(CustomerDetailFragment.class).getView().findViewById(R.id.customer_detail_label_fbl);
        // Equality instead of contains proves that each label shows exactly once on the reloaded
        // detail.
        waitFor("the detail's labels", () -> texts(labelsShown).equals(Arrays.asList("转介绍", "大型企业")));
    }

    /** Editing only the phone keeps the customer's labels; a photo deleted in the form is gone from the record. */
    @Test
    public void editKeepsLabelsAndDropsDeletedPhoto() throws Exception {
        // A stored file is registered in the file routes so the customer's photo id resolves when
        // the form loads it.
        stubserver.FileRoutes.StoredFile photo = new stubserver.FileRoutes.StoredFile();
        photo.id = "ph-zhou";
        stubserver.FileRoutes.files.put(photo.id, photo);
        CustomerRoutes.Customer c = new CustomerRoutes.Customer();
        c.CustomerId = "cu-photo";
        c.companyId = "c1";
        c.CustomerName = "周总";
        c.Phone = "13911114444";
        c.PrincipalId = "p2";
        c.visibleIds.add("p2");
        c.tags.add("tg-1-1");
        c.PhotoId = photo.id;
        synchronized (data()) {
            data().customers.add(c);
        }
        openDetail("13800000002", "cu-photo");
        click(host.rightTopImage);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.popup_window_customer_detail_edit_tv));
        NewCustomerFragment form = top(NewCustomerFragment.class);
        android.widget.ImageView addOrDelete = form.getView().findViewById(R.id.new_customer_add_picture_iv);
        // The picture button shows the delete drawable only once the photo is displayed, so the
        // wait ensures the next tap deletes it and does not add a picture.
        waitFor("the photo shown", () -> shadowOf(addOrDelete.getDrawable()).getCreatedFromResId() == R.drawable.shanchu_black);
        click(addOrDelete);
        ((EditText) form.getView().findViewById(R.id.new_customer_phone_ed)).setText("13911119999");
        click(host.rightTopText);
        waitFor("saved", () -> {
            synchronized (data()) {
                return "13911119999".equals(c.Phone);
            }
        });
        // Only the phone was edited, yet the single existing label must still be stored.
        assertEquals(Arrays.asList("重要客户"), data().tagPairs(c).stream().map(p -> p[1]).collect(java.util.stream.Collectors.toList()));
        // The deleted photo is cleared from the record, not kept.
        assertEquals("", c.PhotoId);
    }

    /** The visit's customer chooser searches my customers by name, thirty a page, and hands the one tapped back. */
    @Test
    public void searchAndPickVisitCustomer() throws Exception {
        // Thirty seeded customers plus one existing match for the search make 31 results: a full
        // first page of 30 and a second page of 1.
        for (int i = 1; i <= 30; i++) {
            CustomerRoutes.Customer c = new CustomerRoutes.Customer();
            c.CustomerId = "cu-liu-" + i;
            c.companyId = "c1";
            c.CustomerName = "刘客户" + i;
            c.PrincipalId = "p1";
            synchronized (data()) {
                data().customers.add(c);
            }
        }
        loggedInAs("13800000001");
        // The chooser activity is built directly after login, so no detail or visit screen is
        // involved.
        host = Robolectric.buildActivity(ChooseVisitCustomerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseVisitCustomerActivity.class)).setup().get();
        idle();
        host.pushFragment(SearchCustomerFragment.newInstance(2));
        SearchCustomerFragment search = top(SearchCustomerFragment.class);
        EditText key = search.getView().findViewById(R.id.custom_searchview_et);
        key.setText("刘");
        // The search runs on the Enter key, sent as a down and then an up event.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ListView found = search.getView().findViewById(R.id.search_customer_lv);
        waitFor("found", () -> items(found).contains("刘总"));
        // The first page holds exactly thirty rows, the page size.
        assertEquals(30, found.getAdapter().getCount());
        // Pulling up asks for the next page, which adds the single remaining match.
        pullUp(found);
        waitFor("the next page", () -> items(found).contains("刘客户30"));
        assertEquals("https", server.schemes.get("/api/customermanagev1/visiblecustomer"));
        assertEquals(31, found.getAdapter().getCount());
        // the short page was the last: pulling up again loads nothing twice
        pullUp(found);
        // The loading footer sits in the list's parent; once it is gone, the count must still be
        // 31, since the short second page ended the paging.
        waitFor("no load pending", () -> !texts((View) found.getParent()).contains("正在加载..."));
        assertEquals(31, found.getAdapter().getCount());
        // Tapping a result finishes the chooser and sets its result code and the tapped customer's
        // id as the result.
        tapRow(found, "刘总");
        assertTrue(host.isFinishing());
        assertEquals(8548, shadowOf(host).getResultCode());
        assertEquals("cu-2", shadowOf(host).getResultIntent().getStringExtra("customer_id"));
    }

    /**
     * Stored data of the stub server the tests share; each call looks it up again from the store.
     */
    private CustomerRoutes.Data data() {
        return CustomerRoutes.data(server.store);
    }
}
