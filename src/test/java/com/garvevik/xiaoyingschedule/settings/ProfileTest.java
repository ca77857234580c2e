/*
 * Tests the profile editor, the region picker and the business card, all opened from the Me tab.
 * PersonalInformationActivity is started for a result whose intent is kept in profileIntent, so a
 * test can hand the editor's result back to the main activity. Album picking, cropping and region
 * selection are simulated by reading each started-for-result intent from the shadow and replying
 * with receiveResult, then idling so the reply is handled. Saves are checked against the server
 * account in Store and against local SharedPreferences.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.fragment.MeInfoFragment;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit my profile, pick a region, my business card — all from the Me tab. */
public class ProfileTest extends SettingsTestBase {

    /** The intent the Me tab started the profile screen with (for its result). */
    private Intent profileIntent;

    /**
     * Stores the intent in the field as a side effect; editProfileSavesToServerAndMeTab needs it
     * later to deliver the result to main.
     */
    private PersonalInformationActivity openProfile(MeInfoFragment me) {
        click(me.getView().findViewById(R.id.user_info_layout));
        profileIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        return follow(profileIntent, PersonalInformationActivity.class);
    }

    /** Picks a picture from the album and crops it, as the photo and crop apps answer. */
    private static void pickAvatar(PersonalInformationActivity info) throws Exception {
        // Item 1 of the chooser is the album entry; the pick intent must use ACTION_PICK.
        click(info.findViewById(R.id.avatar_camera));
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(1); // 从相册选择
        idle();
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Writes a real 8×8 blue PNG to external storage so the returned Uri points at a decodable
        // picture.
        File picture = new File(Environment.getExternalStorageDirectory(), "photo.png");
        picture.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        // After the pick the screen asks for a crop with an output Uri in EXTRA_OUTPUT; the test
        // writes the JPEG there itself, then answers OK with an empty intent.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = info.getContentResolver().openOutputStream(cropped)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle();
    }

    // the profile screen shows the stored profile; the edits (avatar, nick, gender, birthday, signature) are
    // saved with "保存", and the Me tab shows them on return.
    @Test
    public void editProfileSavesToServerAndMeTab() throws Exception {
        MeInfoFragment me = meTab("13916000001");
        PersonalInformationActivity info = openProfile(me);
        assertEquals("个人信息", info.mTitleTxt.getText().toString());
        assertEquals("周一", text(info.getWindow().getDecorView(), R.id.nick_name));
        assertEquals("13916000001", text(info.getWindow().getDecorView(), R.id.jallarix_code));
        assertEquals("1991-02-03", text(info.getWindow().getDecorView(), R.id.birthday));
        assertEquals("今天也要加油", text(info.getWindow().getDecorView(), R.id.sign_et));
        assertEquals("6/50", text(info.getWindow().getDecorView(), R.id.sign_count));
        assertTrue(((RadioButton) info.findViewById(R.id.gender_male)).isChecked());

        pickAvatar(info);
        type(info.getWindow().getDecorView(), R.id.nick_name, "周小一");
        click(info.findViewById(R.id.gender_female));
        type(info.getWindow().getDecorView(), R.id.sign_et, "好好学习");
        click(info.findViewById(R.id.select_birth_layout));
        assertEquals("设置生日", text(dialog().getWindow().getDecorView(), R.id.tvTitle));
        click(dialog().findViewById(R.id.btnSubmit)); // the picker opens on today
        // Formats today with the same pattern and locale the birthday label is compared in.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertEquals(today, text(info.getWindow().getDecorView(), R.id.birthday));

        // mMenuRl is the title-bar save button; the screen finishes once the save succeeds, so the
        // test waits for finishing.
        click(info.mMenuRl); // 保存
        waitFor("the save", () -> info.isFinishing());
        assertEquals("保存成功", lastToast());
        Store.Account acc = account("13916000001");
        assertEquals("周小一", acc.nick);
        // Choosing female stores gender 2, and the birthday is stored as the picked date followed
        // by a 00:00:00 time.
        assertEquals(2, acc.gender);
        assertEquals(today + " 00:00:00", acc.birthday);
        assertEquals("好好学习", acc.signature);
        // The uploaded avatar path must begin with this account's face folder, and the same URL is
        // cached locally under userData_FaceUrl.
        assertTrue(acc.faceUrl, acc.faceUrl.startsWith("face/s16p1/"));
        assertEquals(acc.faceUrl, SharedPreferencesUtil.readString("userData_FaceUrl"));

        // back on the Me tab with the result: the header shows the new nick and signature
        shadowOf(main).receiveResult(profileIntent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        idle();
        assertTrue(texts(me.getView()).containsAll(Arrays.asList("周小一", "好好学习")));
    }

    // an empty nick and an over-long signature are refused; Back with edits asks before discarding.
    @Test
    public void profileRefusesEmptyNickAndAsksBeforeDiscarding() throws Exception {
        PersonalInformationActivity info = openProfile(meTab("13916000002"));
        // A nick of only spaces counts as empty: the clear button stays hidden and saving is
        // refused.
        type(info.getWindow().getDecorView(), R.id.nick_name, "  ");
        assertFalse(info.findViewById(R.id.text_clear).isShown());
        click(info.mMenuRl);
        assertEquals("昵称不能为空", lastToast());

        type(info.getWindow().getDecorView(), R.id.nick_name, "吴二");
        // Fifty-three characters is three over the limit of 50, so the counter reads 50 − 53 = −3
        // and saving is refused locally; the server signature stays empty.
        char[] longText = new char[53];
        Arrays.fill(longText, '字');
        type(info.getWindow().getDecorView(), R.id.sign_et, new String(longText));
        assertEquals("-3/50", text(info.getWindow().getDecorView(), R.id.sign_count));
        click(info.mMenuRl);
        assertEquals("个性签名字数超限", lastToast());
        assertFalse(info.isFinishing());
        assertEquals("", account("13916000002").signature);

        // Back with unsaved edits shows a confirmation instead of finishing; only its confirm
        // button closes the screen.
        info.onBackPressed();
        assertEquals("是否放弃已编辑内容？", text(dialog().getWindow().getDecorView(), R.id.title));
        assertFalse(info.isFinishing());
        click(dialog().findViewById(R.id.right_button)); // 确定
        assertTrue(info.isFinishing());
    }

    private static List<String> rows(ListView list) {
        return rowTexts(list);
    }

    /**
     * Builds each row from the adapter and compares its item_tv text, skipping rows without that
     * view; the click passes the index as both position and id, then idles so the handler
     * completes.
     */
    private static void tapRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.item_tv);
            if (row != null && name.equals(row.getText().toString())) {
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        // Lists the visible row texts so a failed lookup shows what the list contained.
        throw new AssertionError("no row " + name + " in " + rows(list));
    }

    // province (grouped by pinyin initial) → city → district; the picked path comes back to the profile
    // and is saved. Back steps up one level; a province without cities is picked at once; the region list is
    // kept in region.json after the first download.
    @Test
    public void pickRegionThreeLevelsAndSave() throws Exception {
        PersonalInformationActivity info = openProfile(meTab("13916000005"));
        click(info.findViewById(R.id.select_region_layout));
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        SelectRegionActivity region = follow(pick, SelectRegionActivity.class);
        ListView provinces = region.findViewById(R.id.pinned_header_list_view);
        // The adapter is set only once the region data has loaded, so the test waits for it; the
        // letter rows are pinned headers placed before their provinces.
        waitFor("the provinces", () -> provinces.getAdapter() != null);
        assertEquals(Arrays.asList("A", "安徽省", "澳门特别行政区", "B", "北京市", "G", "广东省", "Z", "浙江省"), rows(provinces));
        // After the first load the region list is kept as a file in app storage under
        // REGION_FILE_NAME; the second open below depends on it.
        assertTrue(new File(region.getFilesDir(), SelectRegionActivity.REGION_FILE_NAME).isFile());

        tapRow(provinces, "广东省");
        ListView cities = region.findViewById(R.id.city_region_list);
        // Tapping a province fills the same city list with the next level, and the title follows
        // the level.
        assertEquals("市", region.mTitleTxt.getText().toString());
        assertEquals(Arrays.asList("广州市", "深圳市"), rows(cities));
        tapRow(cities, "广州市");
        assertEquals("区县", region.mTitleTxt.getText().toString());
        // The breadcrumb adds each chosen name followed by ">".
        assertEquals("广东省>广州市>", text(region.getWindow().getDecorView(), R.id.select_text));
        assertEquals(Arrays.asList("天河区", "越秀区"), rows(cities));
        // Back from the district level returns to the cities without leaving the activity.
        region.onBackPressed();
        idle();
        assertEquals(Arrays.asList("广州市", "深圳市"), rows(cities));
        tapRow(cities, "深圳市");
        tapRow(cities, "南山区");
        // Picking a district at the deepest level finishes the picker with the chosen region in
        // its result.
        assertTrue(region.isFinishing());

        shadowOf(info).receiveResult(pick, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        idle();
        // The profile shows the three names joined with no separator.
        assertEquals("广东省深圳市南山区", text(info.getWindow().getDecorView(), R.id.region));

        // a province without cities, from the cached list
        click(info.findViewById(R.id.select_region_layout));
        SelectRegionActivity again = follow(shadowOf(info).getNextStartedActivityForResult().intent, SelectRegionActivity.class);
        ListView cached = again.findViewById(R.id.pinned_header_list_view);
        // Checked at once, without waiting, which shows the list came from the saved file rather
        // than a new download.
        assertNotNull("not read from region.json", cached.getAdapter());
        // This province has cities, so the picker stays open; after stepping back, the next pick
        // has none and finishes the picker at once with its id in the regionID extra.
        tapRow(cached, "安徽省");
        assertFalse(again.isFinishing());
        again.onBackPressed();
        idle();
        tapRow(cached, "澳门特别行政区");
        assertTrue(again.isFinishing());
        assertEquals("820000", shadowOf(again).getResultIntent().getStringExtra("regionID"));
        shadowOf(info).receiveResult(pick, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        idle();

        // Saving sends the region name and id; both must reach the server account, and the name is
        // also kept in local preferences.
        click(info.mMenuRl);
        waitFor("the save", () -> info.isFinishing());
        assertEquals("澳门特别行政区", account("13916000005").regionName);
        assertEquals("820000", account("13916000005").regionId);
        assertEquals("澳门特别行政区", SharedPreferencesUtil.readString("person_regionName"));
    }

    // the card shows the stored nick, region, code and a QR picture; it is saved to the album and shared.
    @Test
    public void businessCardShowsSavesAndShares() throws Exception {
        MeInfoFragment me = meTab("13916000003");
        BusinessCardActivity card = openFromMe(me, R.id.qrcode_layout, BusinessCardActivity.class);
        assertEquals("微名片", card.mTitleTxt.getText().toString());
        assertEquals("郑三", text(card.getWindow().getDecorView(), R.id.username));
        assertEquals("广东省广州市天河区", text(card.getWindow().getDecorView(), R.id.user_area));
        assertEquals("13916000003", text(card.getWindow().getDecorView(), R.id.user_id));
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qr_code_image)).getDrawable()).getBitmap();
        // The QR picture is generated 400 pixels wide.
        assertEquals(400, qr.getWidth());

        // Permissions are granted first, so the only reason left for refusal is the storage state;
        // once it is marked MEDIA_MOUNTED the same tap writes the image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        click(card.findViewById(R.id.save_to_album));
        assertEquals("SD卡不存在", lastToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(card.findViewById(R.id.save_to_album));
        waitFor("the saved card", () -> "保存成功".equals(lastToast()));
        // The card must be a non-empty file in the app's folder on external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "xiaoyingschedule/card.jpg");
        assertTrue(saved.isFile() && saved.length() > 0);

        click(card.findViewById(R.id.share_card));
        android.app.Dialog share = dialog();
        click(share.findViewById(R.id.share_wechat_layout));
        // Choosing the WeChat option closes the share sheet, and no activity is started from the
        // card.
        assertFalse("the share sheet stays open", share.isShowing());
        assertNull(shadowOf(card).getNextStartedActivity());
    }
}
