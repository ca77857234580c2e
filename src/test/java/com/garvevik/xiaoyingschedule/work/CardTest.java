/*
 * Opens the cards screen from the Work header and checks both card pages against server data, the
 * share link built for whichever page is visible, card photo upload through camera, album and
 * crop, and the card QR screen. The `cards` field holds the current cards activity, and the base,
 * page and share-URL helpers all read through it, so openCards must run first and again after each
 * finish. Child pages are looked up among the fragments the base fragment's pager has created. The
 * test plays the system's camera, album, crop and permission screens by answering started intents
 * itself. It also writes small JPEGs, one colour each, and the QR test ends with another user
 * scanning the saved picture from the Work tab's menu.
 */
package com.garvevik.xiaoyingschedule.work;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.addressbook.AddressBookPersonDetailActivity;
import com.garvevik.xiaoyingschedule.companyInfo.CompanyQRCodeActivity;
import com.garvevik.xiaoyingschedule.main.activity.work.PerSonQRCodeActivity;
import com.garvevik.xiaoyingschedule.main.activity.work.PersonalAndCompanyCardActivity;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkCardShareBean;
import com.garvevik.xiaoyingschedule.main.fragment.ZxingActivity;
import com.garvevik.xiaoyingschedule.main.fragment.work.CompanyCardFragment;
import com.garvevik.xiaoyingschedule.main.fragment.work.PersonalCardFragment;
import com.garvevik.xiaoyingschedule.main.fragment.work.WorkCardBaseFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import stubserver.FileRoutes;
import stubserver.WorkRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My business card and the company card from the Work header, card photos, sharing and the card QR. */
public class CardTest extends WorkTestBase {

    /**
     * Set by openCards and read by every helper below; each openCards call replaces it with the
     * newly followed activity, so references to the old one go stale.
     */
    private PersonalAndCompanyCardActivity cards;

    /** The Work header's user block opens the cards of the current company. */
    private void openCards(String phone, String name) throws Exception {
        openWork(phone, name);
        list.findViewById(R.id.new_work_have_company_user_info_all).performClick();
        Intent intent = started();
        // The click's intent must target the cards activity before it is followed, so a wrong
        // destination fails here rather than in a later lookup.
        assertEquals(PersonalAndCompanyCardActivity.class.getName(), intent.getComponent().getClassName());
        cards = follow(intent, PersonalAndCompanyCardActivity.class);
    }

    private WorkCardBaseFragment base() {
        // Relies on the base fragment being the first fragment of the cards activity; any other
        // first fragment makes this cast throw ClassCastException.
        return (WorkCardBaseFragment) cards.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Only pages the pager has already created are found, so a page must be shown and settled
     * first; otherwise this throws AssertionError naming the missing type.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : base().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private String sharedUrl() throws Exception {
        // The share bean lives in a private field of the base fragment, so it is read by
        // reflection; renaming that field breaks this with NoSuchFieldException.
        java.lang.reflect.Field f = WorkCardBaseFragment.class.getDeclaredField("workCardShareBean");
        f.setAccessible(true);
        return ((WorkCardShareBean) f.get(base())).getUrl();
    }

    /** Both cards show the server's data; the company QR opens; the visible card is shared. */
    @Test
    public void personalAndCompanyCards() throws Exception {
        openCards("13800000001", "张三");
        PersonalCardFragment person = page(PersonalCardFragment.class);
        // The card fills in only after the server answers, so the phone number showing marks it as
        // loaded before the full text check.
        waitFor("my card", () -> texts(person.getView()).contains("13800000001"));
        assertTrue(texts(person.getView()).containsAll(Arrays.asList("张三", "研发部-工程师", "小盈科技有限公司",
                "zhangsan@company.example", "0571-88860003", "杭州市西湖区文三路100号", "www.xiaoying.example")));

        // share the personal card through WeChat
        click(base().getView().findViewById(R.id.fragment_base_menu_rl));
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.share_wechat_layout));
        assertFalse(share.isShowing());
        // The personal link carries both company code c1 and profile p1, and is compared verbatim,
        // doubled slash included.
        assertEquals("https://www.cardapp.example//cardsharesite/Home/PersonalCard?companyCode=c1&profileid=p1", sharedUrl());

        // the company card on the second page
        ViewPager pager = base().getView().findViewById(R.id.new_work_card_base_view_pager);
        // Switching to the second page and idling lets the pager create the company fragment
        // before page() searches for it.
        pager.setCurrentItem(1);
        idle();
        CompanyCardFragment company = page(CompanyCardFragment.class);
        waitFor("company card", () -> texts(company.getView()).contains("企业ID：c1"));
        assertTrue(texts(company.getView()).containsAll(Arrays.asList("小盈科技有限公司", "李四", "李四、张三",
                "0571-88860001/0571-88860002", "contact@xiaoying.example", "杭州市西湖区文三路100号")));
        click(base().getView().findViewById(R.id.fragment_base_menu_rl));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_qq_layout));
        // The same menu now shares the company card, because the visible page changed; its link
        // carries only the company code.
        assertEquals("https://www.cardapp.example//cardsharesite/Home/CompanyCard?companyCode=c1", sharedUrl());

        // The company page's QR button must start the company QR activity; that activity is
        // checked but not followed.
        click(company.getView().findViewById(R.id.QR_code));
        Intent qr = shadowOf(cards).getNextStartedActivity();
        assertEquals(CompanyQRCodeActivity.class.getName(), qr.getComponent().getClassName());
    }

    /** A photo taken and cropped for the front, one from the album for the back; both are uploaded and kept on the card. */
    @Test
    public void uploadCardPhotos() throws Exception {
        // A live handle on the stub server's work data; the finally block removes p2's photos so
        // other tests see a card without them.
        WorkRoutes.Work data = WorkRoutes.work(server.store);
        try {
            openCards("13800000002", "李四");
            PersonalCardFragment person = page(PersonalCardFragment.class);
            waitFor("my card", () -> texts(person.getView()).contains("13800000002"));

            // front: camera, then crop
            click(person.getView().findViewById(R.id.person_card_add_positive_linear));
            click(choice("拍照"));
            // The photo chooser's camera row must start a capture-for-result intent, which is
            // answered inside crop once the image file exists.
            Intent camera = shadowOf(cards).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // Writes the picture the camera would have taken into the external cache dir before
            // the camera result is delivered.
            photo(new File(cards.getExternalCacheDir(), "camera.jpg"), 0xff3366cc);
            crop(person, camera);
            // Photos are kept per profile: index 0 is the front and index 1 the back, and an empty
            // string means none has been uploaded yet.
            waitFor("front kept", () -> data.cardPhotos.containsKey("p2") && !data.cardPhotos.get("p2")[0].isEmpty());
            // The stored row URL is resolved to the uploaded bytes, so an empty upload fails here.
            assertTrue(stored(data.cardPhotos.get("p2")[0]).length > 0);
            assertEquals(View.VISIBLE, person.getView().findViewById(R.id.person_card_positive_image).getVisibility());

            // back: album, then crop
            click(person.getView().findViewById(R.id.person_card_add_opposite_linear));
            click(choice("从相册选择"));
            Intent album = shadowOf(cards).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, album.getAction());
            File picked = new File(cards.getExternalCacheDir(), "picked.jpg");
            photo(picked, 0xffcc6633);
            // The album result is delivered here with the picked file's Uri, so crop gets null and
            // only answers the crop screen that follows.
            shadowOf(cards).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            idle();
            crop(person, null);
            waitFor("back kept", () -> !data.cardPhotos.get("p2")[1].isEmpty());
            assertTrue(stored(data.cardPhotos.get("p2")[1]).length > 0);

            // opened again, the card shows both photos from the server
            cards.finish();
            openCards("13800000002", "李四");
            PersonalCardFragment again = page(PersonalCardFragment.class);
            waitFor("photos", () -> again.getView().findViewById(R.id.person_card_opposite_image).getVisibility() == View.VISIBLE
                    && again.getView().findViewById(R.id.person_card_positive_image).getVisibility() == View.VISIBLE);
        } finally {
            data.cardPhotos.remove("p2");
        }
    }

    /**
     * My card QR screen saves the card as a picture (with the storage permission) and shares it; scanned from
     * the main menu by someone else, the saved picture opens my card to add.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCardQrSavedAndShared() throws Exception {
        // Runs under native graphics so the QR bitmap and the saved JPEG hold real pixels, which
        // the scanner must decode at the end.
        openCards("13800000004", "赵六");
        PersonalCardFragment person = page(PersonalCardFragment.class);
        waitFor("my card", () -> texts(person.getView()).contains("13800000004"));
        click(person.getView().findViewById(R.id.person_card_QR_code));
        Intent intent = shadowOf(cards).getNextStartedActivity();
        // The QR screen is opened with my profile code, and that code also shows in the card
        // layout checked below.
        assertEquals("p4", intent.getStringExtra("personCode"));
        PerSonQRCodeActivity qr = follow(intent, PerSonQRCodeActivity.class);
        frames();
        assertTrue(texts(qr.findViewById(R.id.business_card_layout)).containsAll(Arrays.asList("赵六", "p4")));
        ImageView qrImage = qr.findViewById(R.id.qr_code_image);
        assertTrue(qrImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        // Storage is reported as mounted so the save path resolves; an earlier copy is deleted so
        // the existence and size checks reflect only this run.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File saved = new File(Environment.getExternalStorageDirectory(), "xiaoyingschedule/personCard.jpg");
        saved.delete();
        click(qr.findViewById(R.id.save_to_album));
        // While the permission request is still pending, no refusal message may show.
        assertEquals("nothing is refused while the system asks", "", lastToast());
        // Answers the pending request through the permission library's fragment, found by tag,
        // with both storage permissions denied.
        qr.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("没有存储权限，请在设置中开启", lastToast());
        // Denial must leave nothing written.
        assertFalse(saved.exists());
        // Once both permissions are granted, the next tap must save straight away and produce a
        // non-empty file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(qr.findViewById(R.id.save_to_album));
        assertEquals("保存成功", lastToast());
        assertTrue(saved.length() > 0);

        click(qr.findViewById(R.id.share_card));
        // Sharing opens a dialog, and choosing a target must close it.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        click(share.findViewById(R.id.share_micro_blog_layout));
        assertFalse(share.isShowing());

        // 张三 scans the saved picture through the Work tab's "+" menu
        qr.finish();
        cards.finish();
        // The camera permission is granted before the scanner opens, so it can start without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openWork("13800000001", "张三");
        click(work.getView().findViewById(R.id.new_work_top_add_image));
        // The first item of the "+" popup starts the scanner for a result on the main activity.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_01));
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        ZxingActivity scanner = follow(scan.intent, ZxingActivity.class);
        click(find(scanner.getWindow().getDecorView(), "相册"));
        // The scanner's album request is answered with the saved picture; decoding it must finish
        // the scanner.
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(saved)));
        assertTrue(scanner.isFinishing());
        // Passes the scanner's result code and intent back to the main activity, as the system
        // would after the scanner closes.
        result(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Waits for a started activity with a component, since the card opens only after the
        // scanned code is looked up.
        waitFor("the card", () -> shadowOf(main).peekNextStartedActivity() != null && shadowOf(main).peekNextStartedActivity().getComponent() != null);
        AddressBookPersonDetailActivity card = follow(started(), AddressBookPersonDetailActivity.class);
        assertTrue(texts(card.getWindow().getDecorView()).contains("赵六"));
        // The add button being visible shows that the scanned card is offered for adding.
        assertEquals(View.VISIBLE, card.findViewById(R.id.add_friend).getVisibility());
    }

    /** The item of the photo chooser with this text. */
    private static View choice(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        android.widget.ListView items = ((android.app.AlertDialog) d).getListView();
        List<String> all = rowTexts(items);
        int i = all.indexOf(text);
        // On failure the message lists every row text, showing what the chooser offered.
        assertTrue(all.toString(), i >= 0);
        items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
        idle();
        return new View(RuntimeEnvironment.getApplication());
    }

    private static void photo(File file, int color) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(out, color);
        }
    }

    private static void photo(java.io.OutputStream out, int color) {
        // A 40×24 bitmap filled with one colour and compressed at quality 90 is enough for a
        // valid, non-empty JPEG.
        Bitmap bmp = Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /** The system crop screen writes the cropped picture where the app asked and answers OK. */
    private void crop(PersonalCardFragment person, Intent after) throws Exception {
        // For the camera flow the capture result is delivered first, with an empty intent; the
        // crop request only appears after that.
        if (after != null) {
            shadowOf(cards).receiveResult(after, Activity.RESULT_OK, new Intent());
            idle();
        }
        Intent crop = shadowOf(cards).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropped image goes to the Uri the app put in EXTRA_OUTPUT, opened through the
        // content resolver as the crop screen would.
        try (java.io.OutputStream out = cards.getContentResolver().openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo(out, 0xff22aa44);
        }
        shadowOf(cards).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle();
    }

    private static byte[] stored(String rowUrl) {
        // The row URL is relative, so a placeholder scheme and host are prefixed to parse it as a
        // full Uri and read its id query parameter, the key of the stub file store.
        return FileRoutes.files.get(Uri.parse("http://x/" + rowUrl).getQueryParameter("id")).bytes();
    }
}
