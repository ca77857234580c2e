/*
 * Walks through changing the avatar: from the header row, through the album choice, the crop
 * request and the upload, and then checks the result on the server. Both activity results are
 * delivered by hand through the Robolectric shadow, with idle() after each so the app handles it
 * before the next started intent is read. A small JPEG generated in memory serves as both the
 * album picture and the cropped output. Finally the test reads the résumé over HTTP with the
 * user's token and fetches the stored face path from the image host.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ResumeInfoBean;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.activity.ResumeInfoActivity;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new photo from the album, cropped by the system's crop screen, uploaded and set on the résumé. */
public class ResumePhotoTest extends ResumeTestBase {

    /**
     * Draws a 64 by 64 image in one colour and encodes it with ImageIO's JPEG writer, giving real
     * JPEG bytes.
     */
    private static byte[] jpeg() throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.ORANGE);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /**
     * try-with-resources closes the stream even if the write fails.
     */
    private static void write(File f, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
    }

    @Test
    public void changesThePhotoFromTheAlbum() throws Exception {
        String phone = newUser("钱五");
        ResumeInfoActivity act = openResume(phone);
        click(row(hubList(act), "更换头像").findViewById(R.id.rl_header_resume_first));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
        // Runs queued work so that the pick request has been started before it is read.
        idle();

        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(act.getCacheDir(), "album.jpg");
        write(picture, jpeg());
        // The picked picture comes back as a file Uri, and the crop request that follows must
        // carry that same Uri as its data.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();

        // the system crop screen writes the 63 dp square where the app asked
        ShadowActivity.IntentForResult crop = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        // The crop result is expected wherever the request's EXTRA_OUTPUT Uri points. Writing the
        // JPEG there through the content resolver does the crop screen's part before its result is
        // sent.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = act.getContentResolver().openOutputStream(output)) {
            out.write(jpeg());
        }
        shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The upload runs after the crop result arrives, so the test waits for its toast instead
        // of checking at once.
        waitFor("the upload", () -> "上传成功".equals(lastToast()));

        // the résumé now points at the uploaded photo, which the image host serves
        HttpURLConnection c = (HttpURLConnection) new URL("http://api-recruit.example/api/resumeinfoV1/get_myresume?Token="
                + login(phone).getToken()).openConnection();
        ResumeInfoBean resume;
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            resume = new Gson().fromJson(in, ResumeInfoBean.class);
        }
        String face = resume.getData().getFaceUrl();
        // The server stores a path that begins with a slash, which is then appended to the image
        // host's base.
        assertTrue(face, face.startsWith("/"));
        HttpURLConnection image = (HttpURLConnection) new URL(FormatImageUrlUtil.NOW_HOST_URL + face).openConnection();
        assertEquals(200, image.getResponseCode());
        // The host must serve the stored file as a JPEG, not just any response.
        assertEquals("image/jpeg", image.getContentType());
    }
}
