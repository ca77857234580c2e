/*
 * Tests ApplySelectImageOrPhotoActivity by launching it directly with the extras its callers send.
 * The extras set the choices it offers: "single" and "Act" select the one-picture behaviour, while
 * "limit" and "dataList" pass on the multi-picture state. A choice is picked by clicking a row of
 * its ListView, then the result code and intent are checked, or the album intent it starts.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.PhotoAlbumActivity;
import com.garvevik.xiaoyingschedule.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Where a picture comes from, as the enterprise-information screen asks (its logo: one picture; its certificates:
 * several, through the album screen).
 */
public class ImageSourceTest extends ApplyTestBase {

    static ApplySelectImageOrPhotoActivity open(Intent extras) {
        // Storage and camera permissions are granted before the activity is built, so it starts
        // with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ApplySelectImageOrPhotoActivity.class).putExtras(extras);
        // setup takes the activity through create, start and resume, so its views and list are
        // ready.
        return Robolectric.buildActivity(ApplySelectImageOrPhotoActivity.class, i).setup().get();
    }

    static ListView choices(ApplySelectImageOrPhotoActivity a) {
        return a.findViewById(R.id.apply_select_image_listview);
    }

    /** The logo: 相册 answers 1000 at once, 拍照 answers 2000; 文件 is offered only to the appointer screen. */
    @Test
    public void singlePicture() {
        // This intent is reused for two separate launches, each opening a fresh activity.
        Intent logo = new Intent().putExtra("single", true).putExtra("Act", "MainActivity");
        ApplySelectImageOrPhotoActivity a = open(logo);
        // Only three options appear for the logo; 文件 is absent.
        assertEquals(Arrays.asList("相册", "拍照", "取消"), texts(a.getWindow().getDecorView()));
        // Clicks position 0 (相册) without a row view.
        choices(a).performItemClick(null, 0, 0);
        assertEquals(1000, shadowOf(a).getResultCode());
        // After setting its result the screen finishes itself.
        assertTrue(a.isFinishing());

        ApplySelectImageOrPhotoActivity camera = open(logo);
        choices(camera).performItemClick(null, 1, 1);
        assertEquals(2000, shadowOf(camera).getResultCode());
        // The result intent's "images" extra carries the option's label.
        assertEquals("拍照", shadowOf(camera).getResultIntent().getStringExtra("images"));

        ApplySelectImageOrPhotoActivity appointer = open(new Intent().putExtra("Act", "AppointerActivity").putExtra("dataList", new ArrayList<String>()));
        assertTrue(rowTexts(choices(appointer)).contains("文件"));
    }

    /** The certificates: 相册 opens the album screen with the pictures chosen so far (not the "default" placeholders). */
    @Test
    public void severalPictures() {
        // The "default" entry marks an empty slot, not a chosen picture.
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "default"));
        ApplySelectImageOrPhotoActivity a = open(new Intent().putExtra("limit", 6).putExtra("Act", "EnterpriseInformationActivity")
                .putStringArrayListExtra("dataList", chosen));
        choices(a).performItemClick(null, 0, 0);
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        // Only the real path reaches the album screen.
        assertEquals(Arrays.asList("/sdcard/a.jpg"), album.getStringArrayListExtra("dataList"));
        // The picture limit is passed through unchanged.
        assertEquals(6, album.getIntExtra("limit", 0));
    }
}
