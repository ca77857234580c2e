/*
 * Drives the join-a-company screens end to end in Robolectric against the server's store, each
 * time for a newly created user. Every test enters through openJoin, which taps the Work tab's
 * join button and follows the started CompanyJoinActivity. From there, search or scan brings up
 * the apply dialog, apply fills in a remark and submits it, and applications reads back the
 * flattened rows of the application list. Assertions check both what the screens show and the join
 * requests kept in server.store, which requestOf finds per company. Lists, toasts and dialogs
 * change only after the server answers, so checks that follow a request go through waitFor.
 */
package com.garvevik.xiaoyingschedule.company;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.companyInfo.CompanyInfoActivity;
import com.garvevik.xiaoyingschedule.companyInfo.CompanyQRCodeActivity;
import com.garvevik.xiaoyingschedule.companyInfo.ui.CustomAlertDialog;
import com.garvevik.xiaoyingschedule.companyInfo.ui.joincompany.CompanyApplyJoinDialog;
import com.garvevik.xiaoyingschedule.companyInfo.ui.joincompany.CompanyJoinActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.fragment.WorkFragment;
import com.garvevik.xiaoyingschedule.main.fragment.ZxingActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import stubserver.CompanyRoutes;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding a company and applying to join it, tracking, revoking or deleting my applications, a company's details and
 * its QR card, from the Work tab of a user who is in no company yet ("加入公司").
 */
public class JoinCompanyTest extends CompanyTestBase {

    /**
     * Opens the main screen logged in with the given phone and waits until the Work tab shows the
     * join button. It then taps that button and builds the CompanyJoinActivity from the intent the
     * main screen started.
     */
    private CompanyJoinActivity openJoin(String phone) throws Exception {
        NewMainActivity main = openWork(phone, R.id.new_work_no_company_join_company_btn);
        click(shown(main, WorkFragment.class).getView().findViewById(R.id.new_work_no_company_join_company_btn));
        return follow(shadowOf(main).getNextStartedActivity(), CompanyJoinActivity.class);
    }

    /**
     * Types the code, taps search and blocks until a CompanyApplyJoinDialog appears. An unknown
     * code brings no dialog, so the not-found check types and clicks by hand instead of calling
     * this.
     */
    private static CompanyApplyJoinDialog search(CompanyJoinActivity join, String code) {
        type(join.findViewById(R.id.work_join_company_search_input_id), code);
        click(join.findViewById(R.id.work_join_company_search_button));
        return waitForDialog("the company " + code, CompanyApplyJoinDialog.class);
    }

    /**
     * Fills in the remark and taps apply without waiting, so callers wait on the list, a toast or
     * the dialog themselves. An empty remark is still submitted, as the c2 application shows.
     */
    private static void apply(CompanyApplyJoinDialog dialog, String message) {
        type(dialog.findViewById(R.id.work_join_company_search_result_message), message);
        click(dialog.findViewById(R.id.apply_join_text_view));
    }

    /**
     * Flattens every row of the application list into its visible texts in order. Each application
     * adds four entries (name, code, address, status), so two applications give eight.
     */
    private static List<String> applications(CompanyJoinActivity join) {
        return recyclerTexts(join.findViewById(R.id.companyListRecyclerView));
    }

    /**
     * Reads the company straight from the server's store, so assertions see what the server holds
     * rather than what the app shows.
     */
    private Store.Company company(String id) {
        return server.store.company(id);
    }

    /**
     * Returns the first join request in the company whose profileId matches the account's, or null
     * when there is none. Callers that read fields from the result rely on an application having
     * been made.
     */
    private CompanyRoutes.JoinRequest requestOf(Store.Account acc, String companyId) {
        for (CompanyRoutes.JoinRequest q : company(companyId).joinRequests) {
            if (q.profileId.equals(acc.profileId)) {
                return q;
            }
        }
        return null;
    }

    /** Scans a code: the scanner opened from the scan icon returns the text it read. */
    private static void scan(CompanyJoinActivity join, String text) {
        // Assumes the camera permission was already granted. Without it, the next activity started
        // for result is the permission request and the class-name check fails.
        click(join.findViewById(R.id.work_join_company_search_scan));
        ShadowActivity.IntentForResult scanner = shadowOf(join).getNextStartedActivityForResult();
        assertEquals(ZxingActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanner hands its text back under the barCode extra. idle() lets the join screen act
        // on it before the caller checks toasts or dialogs.
        shadowOf(join).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("barCode", text));
        idle();
    }

    @Test
    public void findCompaniesByIdAndApplyToJoin() throws Exception {
        Store.Account me = newUser("13917000001", "周一");
        CompanyJoinActivity join = openJoin(me.phone);

        CompanyApplyJoinDialog dialog = search(join, "c3");
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("晨星文化传媒有限公司"));
        apply(dialog, "我是设计师，想加入贵公司");
        // The list refreshes only after the server answers, so it is polled. A successful apply
        // has closed the dialog by then.
        waitFor("the application listed", () -> applications(join).contains("晨星文化传媒有限公司"));
        assertFalse(dialog.isShowing());
        apply(search(join, "c2"), "");
        waitFor("both applications listed", () -> applications(join).size() == 8);
        // The newest application comes first: c2 was applied to second but heads the list, and
        // each row has name, code, address and status.
        assertEquals(Arrays.asList("盈创贸易有限公司", "c2", "上海市浦东新区世纪大道88号", "待审核",
                "晨星文化传媒有限公司", "c3", "北京市朝阳区建国路66号", "待审核"), applications(join));
        // the request waits in the company for the personnel module's review
        CompanyRoutes.JoinRequest request = requestOf(me, "c3");
        assertEquals(CompanyRoutes.JoinRequest.PENDING, request.status);
        assertEquals("我是设计师，想加入贵公司", request.remark);

        // an unknown ID finds nothing; a second application to the same company is refused while the first waits
        type(join.findViewById(R.id.work_join_company_search_input_id), "c999");
        click(join.findViewById(R.id.work_join_company_search_button));
        // No dialog opens for an unknown code; the miss shows only as this toast.
        waitFor("the not-found message", () -> "没有找到该公司".equals(lastToast()));
        CompanyApplyJoinDialog again = search(join, "c3");
        apply(again, "再申请一次");
        waitFor("the refusal", () -> "已提交申请，请等待审核".equals(lastToast()));
        // A refused apply leaves its dialog open, unlike the successful one above.
        assertTrue(again.isShowing());
        // Counts matching requests instead of calling requestOf, which would hide a duplicate by
        // returning only the first match.
        assertEquals(1, company("c3").joinRequests.stream().filter(q -> q.profileId.equals(me.profileId)).count());
    }

    @Test
    public void scanRevokeAndDeleteApplications() throws Exception {
        Store.Account me = newUser("13917000002", "吴二");
        CompanyJoinActivity join = openJoin(me.phone);

        // the first scan asks for the camera; once it is granted the scanner opens
        click(join.findViewById(R.id.work_join_company_search_scan));
        // Robolectric records the RxPermissions request as an activity started for result with
        // code 1. The result passed below must repeat that code.
        assertEquals(1, shadowOf(join).getNextStartedActivityForResult().requestCode); // the permission dialog
        // Granting on the application shadow alone does not launch the scanner. The RxPermissions
        // fragment must also receive the result, and idle() lets it act.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        join.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        ShadowActivity.IntentForResult scanner = shadowOf(join).getNextStartedActivityForResult();
        assertEquals(ZxingActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanned card text carries the company code c1, and the join screen opens the apply
        // dialog for that company.
        shadowOf(join).receiveResult(scanner.intent, Activity.RESULT_OK,
                new Intent().putExtra("barCode", "{\"CompanyCode\":c1}"));
        apply(waitForDialog("the scanned company", CompanyApplyJoinDialog.class), "请通过");
        waitFor("the application listed", () -> applications(join).contains("小盈科技有限公司"));
        // a code that is not a company's
        scan(join, "http://www.example.com");
        // Text that is not a company card only produces this toast; no dialog or application
        // follows.
        assertEquals("请扫描小赢的公司二维码", lastToast());

        // revoke after confirming; a revoked application cannot be revoked again
        RecyclerView list = join.findViewById(R.id.companyListRecyclerView);
        // Row 0 is the only application at this point, the one for c1.
        click(row(list, 0).findViewById(R.id.delete_apply_image_view));
        click(waitForDialog("the confirmation", CustomAlertDialog.class).findViewById(R.id.okButton));
        // Revoking keeps the row and changes its status text in place, and the store marks the
        // request cancelled.
        waitFor("the revoked status", () -> applications(join).contains("已撤回"));
        assertEquals(CompanyRoutes.JoinRequest.CANCELLED, requestOf(me, "c1").status);
        // The same icon goes through the same confirmation again, but the server answers with a
        // refusal toast because the request is no longer pending.
        click(row(list, 0).findViewById(R.id.delete_apply_image_view));
        click(waitForDialog("the confirmation", CustomAlertDialog.class).findViewById(R.id.okButton));
        waitFor("the refusal", () -> "该申请已处理，不能撤回".equals(lastToast()));

        // the company's HR refuses another application; coming back, the user deletes it at once
        apply(search(join, "c3"), "");
        waitFor("the second application", () -> applications(join).contains("晨星文化传媒有限公司"));
        // Sets the status directly in the store, as the company's review would. The screen already
        // open does not see it until the list loads again.
        requestOf(me, "c3").status = CompanyRoutes.JoinRequest.REFUSED;
        // A newly built CompanyJoinActivity loads its list afresh, as coming back to the screen
        // does.
        CompanyJoinActivity back = Robolectric.buildActivity(CompanyJoinActivity.class).setup().get();
        waitFor("the refused status", () -> applications(back).contains("HR已拒绝"));
        // Row 1 is the c3 application here. No confirmation dialog is awaited, because a refused
        // application is deleted at once.
        click(row(back.findViewById(R.id.companyListRecyclerView), 1).findViewById(R.id.delete_apply_image_view));
        waitFor("the deleted application", () -> !applications(back).contains("晨星文化传媒有限公司"));
        // Only the revoked c1 application remains, as its four texts.
        assertEquals(Arrays.asList("小盈科技有限公司", "c1", "杭州市西湖区文三路100号", "已撤回"), applications(back));
        // Deleting only flags the request, so requestOf still finds it in the company's list.
        assertTrue(requestOf(me, "c3").deletedByApplicant);

        // a row opens the company's details
        click(row(back.findViewById(R.id.companyListRecyclerView), 0));
        Intent details = shadowOf(back).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), details.getComponent().getClassName());
        // The details screen learns which company to show from the companyCode extra.
        assertEquals("c1", details.getStringExtra("companyCode"));
    }

    @Test
    public void companyDetailsAndQrCard() throws Exception {
        Store.Account me = newUser("13917000003", "郑三");
        CompanyJoinActivity join = openJoin(me.phone);
        CompanyApplyJoinDialog dialog = search(join, "c1");
        // The dialog's detail link starts CompanyInfoActivity for the searched company.
        click(dialog.findViewById(R.id.work_join_company_detail_message));
        CompanyInfoActivity info = follow(shadowOf(join).getNextStartedActivity(), CompanyInfoActivity.class);

        TextView name = info.findViewById(R.id.company_name);
        // The name is filled in only after the details arrive, so it is polled before reading the
        // rest of the scroll view.
        waitFor("the company's details", () -> "小盈科技有限公司".contentEquals(name.getText()));
        List<String> shown = texts(info.findViewById(R.id.scrollview));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("企业ID：c1", "李四", "李四、张三",
                "0571-88860001/0571-88860002", "0571-88860003", "contact@xiaoying.example", "www.xiaoying.example",
                "杭州市西湖区文三路100号")));
        // the introductions and certificates unfold
        View more = info.findViewById(R.id.expand_view);
        // The extra section starts hidden and the unfold icon makes it visible.
        assertEquals(View.GONE, more.getVisibility());
        click(info.findViewById(R.id.unfold_image_view));
        assertEquals(View.VISIBLE, more.getVisibility());
        assertTrue(texts(more).containsAll(Arrays.asList("小盈科技专注于企业移动办公软件。", "核心团队来自国内知名互联网公司。",
                "办公软件开发、技术咨询与服务。")));
        // Custom introductions get their own list, shown as a title followed by its text.
        assertEquals(Arrays.asList("企业文化", "诚信、协作、创新。"), rowTexts(info.findViewById(R.id.add_introduce_list_view)));
        assertEquals(1, ((GridView) info.findViewById(R.id.work_create_company_certificate_gridview)).getCount());

        // the QR card holds {"CompanyCode":c1}
        click(info.findViewById(R.id.QR_code));
        CompanyQRCodeActivity card = follow(shadowOf(info).getNextStartedActivity(), CompanyQRCodeActivity.class);
        assertTrue(texts(card.findViewById(R.id.business_card_layout)).containsAll(Arrays.asList("小盈科技有限公司", "c1")));
        ImageView qr = card.findViewById(R.id.qr_code_image);
        // The QR image is set asynchronously, so the test waits for a BitmapDrawable before
        // casting it.
        waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        // Decoding the pixels back shows the card encodes the same text the scanner accepts in
        // scanRevokeAndDeleteApplications.
        assertEquals("{\"CompanyCode\":c1}", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        // saved to the album once storage may be written
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Together with the permissions above, a mounted storage state lets the save write to
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(card.findViewById(R.id.save_to_album));
        assertEquals("保存成功", lastToast());
        // A missing file reports length 0, so this also fails when nothing was written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "xiaoyingschedule/companyCard.jpg").length() > 0);
    }

    /** The QR code tapped while the company's details are still on their way does nothing; the details then show. */
    @Test
    public void qrCodeTappedBeforeTheDetails() throws Exception {
        Store.Account me = newUser("13917000004", "王四");
        CompanyJoinActivity join = openJoin(me.phone);
        click(search(join, "c1").findViewById(R.id.work_join_company_detail_message));
        // Only onCreate has run, so the tap lands before the details request has been answered.
        ActivityController<CompanyInfoActivity> opening = Robolectric.buildActivity(CompanyInfoActivity.class,
                shadowOf(join).getNextStartedActivity()).create();
        click(opening.get().findViewById(R.id.QR_code));
        // Completes the rest of the lifecycle by hand, as setup() would have done.
        CompanyInfoActivity info = opening.start().postCreate(null).resume().visible().get();
        // The early tap started no activity at all.
        assertNull(shadowOf(info).getNextStartedActivity());
        TextView name = info.findViewById(R.id.company_name);
        waitFor("the company's details", () -> "小盈科技有限公司".contentEquals(name.getText()));
    }

    /**
     * Copies the bitmap's ARGB pixels row by row (stride equals width) into an int array.
     * RGBLuminanceSource turns them into luminance, HybridBinarizer makes them black and white,
     * and QRCodeReader decodes a single code. It throws when no code is found, which fails the
     * test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
