/*
 * Robolectric tests for creating a customer through every sub-screen of the create form, and for
 * editing one from its detail. Each sub-screen is opened from the form with next, driven, and its
 * result handed back with returnResult. Colleague pickers are not run: their result intents are
 * fed to the form directly. After saving, the customer is read from
 * CustomerRoutes.data(server.store). That lets the test check what the form sent: label ids,
 * visible ids, coordinates, uploaded file URLs and the computed next follow-up time.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.lib.WheelView;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseColleaguesActivity;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseSingleColleagueActivity;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean.GroupChatDetail.MemberListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.CustomerRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create and edit a customer, with its place on the map, its labels and its follow-up reminder. */
public class CreateCustomerTest extends CustomerTestBase {

    /** 新建客户 from the home "+": name and phone are required; avatar, photo (uploaded in NATIVE graphics), place, labels, principal, visible, reminder are saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void createCustomer() throws Exception {
        // Granted up front so the map screen below can locate the user without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CustomerManagementActivity home = openCustomers("13800000001");
        click(home.mMenuRl);
        CreateCustomerActivity create = next(home, CreateCustomerActivity.class);
        // Saving with a required field missing only toasts, checking in order: name, then phone,
        // then principal.
        click(create.mMenuRl);
        assertEquals("请输入客户姓名", lastToast());
        type(create, R.id.new_customer_name_ed, "周总");
        click(create.mMenuRl);
        assertEquals("请输入客户手机号", lastToast());
        type(create, R.id.new_customer_phone_ed, "13911112222");
        type(create, R.id.new_customer_company_ed, "远航物流有限公司");
        click(create.mMenuRl);
        assertEquals("请选择负责人", lastToast());

        // The avatar is picked, cropped and waited on until uploaded; see pickPicture.
        pickPicture(create, R.id.customer_avatar_layout, true);
        GridView photos = create.findViewById(R.id.gv_image_upload);
        // Tapping the first grid cell opens the picture chooser itself, so pickPicture is given 0
        // and taps nothing.
        photos.performItemClick(null, 0, 0);
        pickPicture(create, 0, false);
        // The photo upload runs in a started service, which Robolectric does not run by itself.
        runStartedServices();
        // Two cells, with item 0 marked uploaded and holding a server id, confirm the photo went
        // up.
        waitFor("the photo uploaded", () -> photos.getAdapter().getCount() == 2
                && ((CreateCustomerImageAdapter) photos.getAdapter()).getItem(0).getUploadingState() == ApplyObject.APPLY_UPLOADED
                && ((CreateCustomerImageAdapter) photos.getAdapter()).getItem(0).getId() != null);

        // the place on the map
        click(create.findViewById(R.id.new_customer_location_ll));
        SelectLocationActivity map = next(create, SelectLocationActivity.class);
        // The map screen shows one fragment at a time in its container; the address fragment comes
        // first and the search fragment later replaces it.
        CreateCustomerAddressFragment place = (CreateCustomerAddressFragment) map.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        // Waits for the first located address before moving the map.
        waitFor("located", () -> texts(map.getWindow().getDecorView()).toString().contains("钱江新城"));
        // Moves the map centre as a drag would. With the address property set next, the lookup for
        // the new centre returns that name.
        place.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.26, 120.21)));
        System.setProperty("stub.location.address", "武林广场");
        waitFor("the dragged point", () -> texts(map.getWindow().getDecorView()).toString().contains("武林广场"));
        // the search bar opens the place search; a place found there is taken back to the map (the map's places
        // come from stub.location.address)
        System.setProperty("stub.location.address", "西湖文化广场");
        click(place.getView().findViewById(R.id.merge_search_layout_ll));
        AddressSearcherFragment search = (AddressSearcherFragment) map.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        ((EditText) search.getView().findViewById(R.id.room_filter_address_searcher_address_et)).setText("西湖文化广场");
        ListView places = search.getView().findViewById(R.id.room_filter_address_searcher_address_lv);
        waitFor("the places found", () -> items(places).contains("西湖文化广场"));
        tapRow(places, "西湖文化广场");
        waitFor("the place found on the map", () -> texts(map.getWindow().getDecorView()).toString().contains("西湖文化广场"));
        // Cleared so later lookups are not pinned to this name.
        System.clearProperty("stub.location.address");
        click(map.rightTopText);
        returnResult(create, map);
        // The form shows the chosen place's full address, not just the name typed in the search.
        assertEquals("浙江省杭州市上城区西湖文化广场", ((TextView) create.findViewById(R.id.new_customer_location_tv)).getText().toString());

        // labels
        click(create.findViewById(R.id.new_customer_label_ll));
        CustomerLabelActivity labels = next(create, CustomerLabelActivity.class);
        ListView groups = labels.findViewById(R.id.customer_label_list_view);
        waitFor("the label groups", () -> items(groups).contains("客户来源"));
        // The list flattens each group title followed by its labels.
        assertEquals(Arrays.asList("客户级别", "重要客户", "普通客户", "客户来源", "展会", "转介绍"), items(groups));
        // Two labels of the first group are ticked, then one of the second. The count of 2 and the
        // saved ids show that the second tick in a group replaces the first.
        tick(groups, "普通客户");
        tick(groups, "重要客户");
        tick(groups, "转介绍");
        assertEquals("确定(2)", ((TextView) labels.findViewById(R.id.confirm_label)).getText().toString());
        click(labels.findViewById(R.id.confirm_label));
        returnResult(create, labels);

        // principal and visible members come from the colleague pickers
        click(create.findViewById(R.id.set_customer_principle));
        Intent principal = shadowOf(create).getNextStartedActivity();
        assertEquals(ChooseSingleColleagueActivity.class.getName(), principal.getComponent().getClassName());
        // The single picker answers under callBackMember, and its id p1 becomes PrincipalId.
        shadowOf(create).receiveResult(principal, Activity.RESULT_OK,
                new Intent().putExtra("callBackMember", new MemberListBean("p1", "张三", "")));
        click(create.findViewById(R.id.visible_add_layout));
        Intent visible = shadowOf(create).getNextStartedActivity();
        assertEquals(ChooseColleaguesActivity.class.getName(), visible.getComponent().getClassName());
        ArrayList<MemberListBean> members = new ArrayList<>();
        members.add(new MemberListBean("p2", "李四", ""));
        // The multiple picker answers under callBackMembers. The saved visible ids later also
        // include the principal p1.
        shadowOf(create).receiveResult(visible, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("callBackMembers", members));
        idle();

        // the same interval after each follow-up
        click(create.findViewById(R.id.setting_follow_time_layout));
        FollowTimeSettingActivity remind = next(create, FollowTimeSettingActivity.class);
        // Turns the reminder on, picks one interval for every follow-up, then opens the interval
        // picker dialog.
        click(remind.findViewById(R.id.open_follow_notify));
        click(remind.findViewById(R.id.unify_time_radio));
        click(remind.findViewById(R.id.setting_unify_time_layout));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = new ArrayList<>();
        // Collects the dialog's WheelViews in the order found, so index 0 is the first wheel.
        CustomerFollowTest.collect(picker, WheelView.class, wheels);
        // Item 2 of the first wheel yields 3 days, as the label check below confirms.
        wheels.get(0).setCurrentItem(2);
        click(picker.findViewById(R.id.btnSubmit));
        String interval = ((TextView) remind.findViewById(R.id.unify_time)).getText().toString();
        assertTrue(interval, interval.matches("3天后\\d\\d:\\d\\d"));
        // Drops the three-character days prefix, leaving the HH:mm time for the later date check.
        String at = interval.substring(3);
        click(remind.mMenuRl);
        returnResult(create, remind);

        List<String> form = screen(create);
        assertTrue(form.toString(), form.containsAll(Arrays.asList("重要客户", "转介绍", "张三", "李四", "统一设定时间", interval)));
        click(create.mMenuRl);
        // Saving finishes the form, toasts and starts the new customer's detail with its id.
        waitFor("saved", create::isFinishing);
        assertEquals("操作成功", lastToast());
        Intent detail = shadowOf(create).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());

        CustomerRoutes.Customer zhou = CustomerRoutes.data(server.store).customer(detail.getStringExtra("CUSTOMER_ID"));
        assertEquals("周总", zhou.CustomerName);
        assertEquals("远航物流有限公司", zhou.Company);
        assertEquals(Arrays.asList("tg-1-1", "tg-2-2"), zhou.tags);
        assertEquals("p1", zhou.PrincipalId);
        assertEquals(Arrays.asList("p1", "p2"), zhou.visibleIds);
        // The latitude is the searched place's, not the dragged point's 30.26.
        assertEquals(30.247794, zhou.Latitude, 1e-6);
        assertTrue(zhou.Location.endsWith("西湖文化广场"));
        assertTrue(zhou.FaceUrl.startsWith("stubfile?id="));
        assertTrue(zhou.PhotoUrl.startsWith("stubfile?id="));
        // The next follow-up is today plus the 3 chosen days at the picked time with zero seconds;
        // a picked 09:30, for example, saves as that date followed by " 09:30:00".
        assertEquals(LocalDate.now().plusDays(3) + " " + at + ":00", zhou.nextFollowTime);
    }

    /** Edit: 编辑客户 from the detail shows the customer; saving unchanged reminder settings keeps them, a new phone is saved. */
    @Test
    public void editCustomerFromDetail() throws Exception {
        loggedInAs("13800000001");
        CustomerDetailActivity detail = follow(new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("CUSTOMER_ID", "cu-1"), CustomerDetailActivity.class);
        waitFor("the detail", () -> screen(detail).contains("陈经理"));
        click(detail.mMenuRl);
        // Item 0 of the detail's menu opens the edit form for this customer.
        chooseItem(0);
        CreateCustomerActivity edit = next(detail, CreateCustomerActivity.class);
        assertEquals("13911110001", ((EditText) edit.findViewById(R.id.new_customer_phone_ed)).getText().toString());
        // The form opens filled with the stored name, labels, people and reminder.
        assertTrue(screen(edit).containsAll(Arrays.asList("陈建华", "重要客户", "展会", "张三", "李四", "统一设定时间", "7天后09:30")));

        click(edit.findViewById(R.id.setting_follow_time_layout));
        FollowTimeSettingActivity remind = next(edit, FollowTimeSettingActivity.class);
        // The reminder screen opens on the stored 7 days at 09:30.
        assertEquals("7天后09:30", ((TextView) remind.findViewById(R.id.unify_time)).getText().toString());
        // Saved without changes, so the stored reminder must survive.
        click(remind.mMenuRl);
        returnResult(edit, remind);
        type(edit, R.id.new_customer_phone_ed, "13911119999");
        click(edit.mMenuRl);
        waitFor("saved", edit::isFinishing);
        // Hands the edit form's result to the detail, which must then report RESULT_OK.
        returnResult(detail, edit);

        CustomerRoutes.Customer chen = CustomerRoutes.data(server.store).customer("cu-1");
        assertEquals("13911119999", chen.Phone);
        // The untouched reminder is still stored as its day count and time strings.
        assertEquals("7", chen.RemindDay);
        assertEquals("09:30", chen.RemindDate);
        // The labels were not touched, so the stored ids stay as they were.
        assertEquals(Arrays.asList("tg-1-1", "tg-2-1"), chen.tags);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the label's box in the list of label groups. */
    private static void tick(ListView groups, String label) {
        // Finds the row containing the label, then clicks the view showing exactly that text.
        View row = rowWith(groups, label);
        click(withText(row, label));
    }

    /** Picks a picture from the album (view id to tap first, or 0 when the chooser is already up), cropping it for the avatar. */
    private static void pickPicture(CreateCustomerActivity create, int tap, boolean crop) throws Exception {
        if (tap != 0) {
            click(create.findViewById(tap));
        }
        // Item 1 of the chooser starts the album picker, whose intent is read next.
        chooseItem(1);
        Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
        // Writes a small solid PNG to external storage, blue for the avatar and green for the
        // photo, so the album result points at a real file.
        File picture = new File(Environment.getExternalStorageDirectory(), crop ? "face.png" : "photo.png");
        picture.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(crop ? Color.BLUE : Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file's uri as the album's result; idle() lets the form act on it.
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        if (crop) {
            // For the avatar, the form next starts a cropper with an EXTRA_OUTPUT uri. With no
            // cropper running, the test writes the JPEG there itself and returns OK.
            Intent cropper = shadowOf(create).getNextStartedActivityForResult().intent;
            Uri cropped = cropper.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (java.io.OutputStream out = create.getContentResolver().openOutputStream(cropped)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(create).receiveResult(cropper, Activity.RESULT_OK, new Intent());
            // The upload finishes in the background, so the test polls the file store for the
            // avatar by name.
            waitFor("the avatar uploaded", () -> stubserver.FileRoutes.files.values().stream()
                    .anyMatch(f -> f.name.equals("customerAvatar.jpg")));
        }
    }
}
