/*
 * These tests add follow-up records and check both the stub server's state and how the screen they
 * started from reacts. The dashboard test reaches the type chooser from a reminder row on the Work
 * fragment and sets the next follow time through the picker's wheels. It then passes the save
 * result to the chooser and the chooser's result to main by hand, so the handled row disappears.
 * The field-visit test checks that empty content is refused, then feeds files back as the system
 * chooser's result so they upload before saving. The helpers at the end lay a list out at a fixed
 * size, collect views by type and tell when an attachment has finished uploading.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bigkoo.pickerview.lib.WheelView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.CustomerRoutes;
import stubserver.FileRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add a follow-up record (from the Work dashboard's reminder and from the home list) and how it moves the reminder. */
public class CustomerFollowTest extends CustomerTestBase {

    /** The dashboard's reminder row → 网上沟通 with the next follow time → the row goes and the server's reminder moves. */
    @Test
    public void followUpFromTheDashboardReminder() throws Exception {
        loggedInAs("13800000001");
        main = openMain();
        // `shown` returns the Work fragment as currently displayed in main.
        WorkFragment work = (WorkFragment) shown(main, WorkFragment.class);
        ListView dashboard = work.getView().findViewById(R.id.new_work_list_view);
        // `laidOut` is needed here because the dashboard's rows sit in a `RecyclerView`, and a
        // `RecyclerView` creates its children only when it is laid out.
        waitFor("the reminders", () -> laidOut(dashboard).contains("刘总"));
        View row = find(dashboard, "刘总");
        // The loop climbs from the matched text to the `RecyclerView`'s direct child, which is the
        // row holding the follow button.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.item_new_work_custom_follow_btn));
        // The intent is kept so main can later receive the chooser's result for it.
        Intent chooseIntent = shadowOf(main).getNextStartedActivity();
        ChooseFollowTypeActivity choose = follow(chooseIntent, ChooseFollowTypeActivity.class);
        assertTrue(screen(choose).containsAll(java.util.Arrays.asList("会话沟通", "网上沟通", "外勤拜访", "其他")));

        click(choose.findViewById(R.id.net_follow));
        CreateCustomerFollowActivity add = next(choose, CreateCustomerFollowActivity.class);
        assertTrue(screen(add).contains("添加网上沟通"));
        click(add.findViewById(R.id.next_follow_time_layout));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        // `collect` walks depth-first, so the wheels come in layout order: index 0 is the day, 1
        // the hour and 2 the minute, which is the order the expected value relies on.
        collect(picker.getWindow().getDecorView(), WheelView.class, wheels);
        // Moving the day wheel three items on from its current one and setting items 10 and 30 on
        // the others gives today plus three days at 10:30:00.
        wheels.get(0).setCurrentItem(wheels.get(0).getCurrentItem() + 3);
        wheels.get(1).setCurrentItem(10);
        wheels.get(2).setCurrentItem(30);
        click(withText(picker.getWindow().getDecorView(), "确认"));
        // `LocalDate` prints as yyyy-MM-dd, which is the format of the server's follow times.
        String due = LocalDate.now().plusDays(3) + " 10:30:00";
        ((EditText) add.findViewById(R.id.common_et)).setText("微信发了报价单");
        // `onMenuClick` is the save action.
        add.onMenuClick();
        waitFor("saved", () -> add.isFinishing());
        assertEquals("操作成功", lastToast());

        CustomerRoutes.Data data = CustomerRoutes.data(server.store);
        CustomerRoutes.Customer liu = data.customer("cu-2");
        // The one new record makes this customer's follow count 1.
        assertEquals(1, liu.FollowCounts);
        assertEquals(due, liu.nextFollowTime);
        CustomerRoutes.Follow f = data.followsOf("cu-2").get(0);
        // The 网上沟通 choice is saved with status "4".
        assertEquals("4", f.Status);
        assertEquals("微信发了报价单", f.Content);

        // Passing the save result to the chooser makes it finish and open the customer's detail
        // for cu-2.
        returnResult(choose, add);
        assertTrue(choose.isFinishing());
        Intent detail = shadowOf(choose).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("cu-2", detail.getStringExtra("CUSTOMER_ID"));
        // The chooser's result is delivered to main under the intent kept above. That is what lets
        // the dashboard drop the handled row.
        shadowOf(main).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        idle();
        waitFor("the row handled goes", () -> !laidOut(dashboard).contains("刘总"));
        assertTrue(laidOut(dashboard).contains("陈经理"));
        // not due before that day, so the server lists it no more either
        assertEquals(1, data.remindRows(server.store.byPhone("13800000001")).size());
    }

    /** A field visit from the home list: empty content is refused; the place, a picture and a file go along; the reminder moves 7 days on. */
    @Test
    public void fieldVisitWithAttachments() throws Exception {
        // The permissions are granted up front, so the place lookup and file reading run without
        // the screen asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CustomerManagementActivity home = openCustomers("13800000001");
        ListView due = home.findViewById(R.id.customer_management_follow_customer_lv);
        waitFor("the customers to follow", () -> items(due).contains("陈经理"));
        // The row's own follow button opens the type chooser, whereas tapping the row opens the
        // detail.
        click(rowWith(due, "陈经理").findViewById(R.id.follow_customer));
        ChooseFollowTypeActivity choose = next(home, ChooseFollowTypeActivity.class);
        click(choose.findViewById(R.id.visit_follow));
        CreateCustomerFollowActivity add = next(choose, CreateCustomerFollowActivity.class);
        // A field visit hides the next-follow-time field. The customer's unified follow time
        // applies instead, which is checked at the end as seven days on at 09:30.
        assertEquals(View.GONE, add.findViewById(R.id.next_follow_time_layout).getVisibility());
        waitFor("the place", () -> screen(add).contains("杭州市上城区钱江新城"));

        // Saving with no content must only toast and leave the screen open.
        add.onMenuClick();
        assertEquals("跟进内容不能为空", lastToast());

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(dir, "visit.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        File offer = new File(dir, "报价单.pdf");
        Files.write(offer.toPath(), "%PDF-1.4 offer".getBytes());
        // The picture goes to the image grid and the PDF to the file list, each as the only item
        // there.
        pickFile(add, photo);
        pickFile(add, offer);
        android.widget.GridView pictures = add.findViewById(R.id.gv_image_upload);
        ListView files = add.findViewById(R.id.file_list_view);
        // The first item of each list is checked because each list holds exactly one attachment.
        waitFor("both uploaded", () -> uploaded(pictures.getAdapter().getItem(0)) && uploaded(files.getAdapter().getItem(0)));
        ((EditText) add.findViewById(R.id.visit_et)).setText("到工厂看了样品生产线");
        add.onMenuClick();
        waitFor("saved", () -> add.isFinishing());

        CustomerRoutes.Data data = CustomerRoutes.data(server.store);
        CustomerRoutes.Follow f = data.followsOf("cu-1").get(0);
        // A field visit is saved with status "6", along with the looked-up place and its
        // coordinates.
        assertEquals("6", f.Status);
        assertEquals("杭州市上城区钱江新城", f.Location);
        // The latitude is compared within a tolerance of 1e-6.
        assertEquals(30.247794, f.Latitude, 1e-6);
        // `FileRoutes.files` maps an upload id to the stored file, so each id field resolves to
        // the file that was picked.
        assertEquals("visit.png", FileRoutes.files.get(f.PhotoIds).name);
        assertEquals("报价单.pdf", FileRoutes.files.get(f.FileIds).name);
        CustomerRoutes.Customer chen = data.customer("cu-1");
        // The count is 3: the two follow-ups this customer already shows on the detail, plus this
        // one.
        assertEquals(3, chen.FollowCounts);
        assertEquals(LocalDate.now().plusDays(7) + " 09:30:00", chen.nextFollowTime);
    }

    /**
     * An attachment counts as done only when its state is `APPLY_UPLOADED` and its server id is
     * set.
     */
    private static boolean uploaded(Object attachment) {
        com.garvevik.xiaoyingschedule.entity.ApplyObject o = (com.garvevik.xiaoyingschedule.entity.ApplyObject) attachment;
        return o.getUploadingState() == com.garvevik.xiaoyingschedule.entity.ApplyObject.APPLY_UPLOADED && o.getId() != null;
    }

    /** 附件 → 文件 → the system's file chooser returns the file. */
    private static void pickFile(CreateCustomerFollowActivity add, File file) {
        // The attachment button opens a dialog whose 文件 item starts `ACTION_GET_CONTENT`.
        click(add.findViewById(R.id.upload_file_img));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "文件"));
        Intent chooser = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The file comes back as a file URI result. Any services started meanwhile are then run,
        // so the upload can proceed.
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        runStartedServices();
    }

    /** The texts of the list as laid out on a tall screen. */
    private static List<String> laidOut(ListView list) {
        // Pending UI work is flushed first. An exact 480 by 3000 measure and layout then makes the
        // list build rows for every item that fits, since a `ListView` inflates only visible rows.
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return texts(list);
    }

    /**
     * Depth-first pre-order search: a matching group is added, and its children are still
     * searched.
     */
    static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        // The loop condition re-checks `instanceof` on every pass, so a view that is not a group
        // stops at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }
}
