/*
 * Tests sharing inside a call. The share popup, reached from the call's menu, offers a whiteboard
 * or pictures; the chosen content opens a whiteboard screen, and going back from that screen opens
 * a browser of everything the user shares, where pages are deleted. Media serves the album that
 * the picture chooser reads; its static paths must be set before the provider is registered, and
 * picture writes real PNG files so thumbnails and backgrounds can be decoded. The SDK document
 * module's own-whiteboard and own-document counts are read after the steps to check what stays
 * shared, and the call's top sharing label shows whether anything is being shared.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.whitebroadabout.ConfDataBrowserActivity;
import com.garvevik.xiaoyingschedule.whitebroadabout.VideoConferenceChooseSharePhotosActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import renmelio.core.antEx.paintboard.view.AntPaintBoardView;
import renmelio.sdk.RENMELIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a whiteboard and pictures in the call, annotating them, and removing them again. */
public class ConferenceShareTest extends ConferenceTestBase {

    /** The device's media store: two pictures in one album. */
    public static class Media extends ContentProvider {
        /**
         * Set by each test before Robolectric.setupContentProvider registers this provider; query
         * reads it on every call, so a later test's assignment replaces the album.
         */
        public static String[] paths = new String[0];

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, which lets Robolectric register it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection. Four columns mean the album query,
            // answered with one album b1 whose cover is the first path and whose count is the
            // number of paths (3 in sharePictures). Otherwise a query whose first argument is b1
            // gets one row per path, in array order; any other query gets an empty cursor.
            MatrixCursor c = new MatrixCursor(projection);
            if (projection.length == 4) {
                c.addRow(new Object[]{"b1", "Camera", paths[0], paths.length});
            } else if ("b1".equals(args[0])) {
                for (String p : paths) {
                    c.addRow(new Object[]{p});
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Nothing is stored: insert returns no Uri, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void grant() {
        // Storage permissions are added to camera and audio here, because the picture tests read
        // the album and picture files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File picture(String name) throws Exception {
        // The files go in the app's external cache directory. Each is a blank 64x36 ARGB bitmap
        // compressed to PNG (PNG ignores the quality of 100), so it can be decoded as a real
        // image.
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** 更多 → 共享 → the option of the share popup. */
    private static void share(VideoConferenceShowVideoActivity call, int option) {
        // First checks the call's menu entries, then clicks the menu view with that id, which
        // opens the share popup whose four texts are checked next.
        assertEquals(Arrays.asList("共享", "免提", "关闭摄像头"), ConferenceCallTest.menu(call));
        click(popup(call, R.id.contact_menu_add_friend));
        assertEquals(Arrays.asList("共享", "白板", "图片", "取消"), texts(popup(call, R.id.tv_whiteboard).getRootView()));
        click(popup(call, option));
    }

    private static TextView sharing(VideoConferenceShowVideoActivity call) {
        return call.findViewById(R.id.video_conference_show_top_sharing);
    }

    /** The whiteboard screen the call started, in front with the focus. */
    private static VideoConferenceWhiteBroadActivity board(VideoConferenceShowVideoActivity call) {
        // The call must have started the whiteboard screen as its next activity, and that screen
        // is then built from the same intent.
        Intent next = shadowOf(call).getNextStartedActivity();
        assertEquals(VideoConferenceWhiteBroadActivity.class.getName(), next.getComponent().getClassName());
        VideoConferenceWhiteBroadActivity wb = follow(next, VideoConferenceWhiteBroadActivity.class);
        // The screen is laid out and given window focus, then idled, so any work those steps post
        // has run before the board is read.
        layout(wb);
        wb.onWindowFocusChanged(true);
        idle();
        return wb;
    }

    private static AntPaintBoardView paintBoard(VideoConferenceWhiteBroadActivity wb) {
        // The paint board is the first child of the annotate_content container.
        return (AntPaintBoardView) ((ViewGroup) wb.findViewById(R.id.annotate_content)).getChildAt(0);
    }

    /** A whiteboard, drawn on in red; then deleted from the browser, which takes everyone back to the videos. */
    @Test
    public void shareWhiteboard() throws Exception {
        // Puts member p2 into the room with that code, so the call has another participant.
        joinRoom("5120012", "p2", "李四");
        ActivityController<VideoConferenceShowVideoActivity> controller = ConferenceCallTest.enter("13800000001", "设计评审会");
        VideoConferenceShowVideoActivity call = controller.get();
        share(call, R.id.tv_whiteboard);
        // Starting a share also starts the floating call service.
        assertEquals(VideoConferenceShowVoipFloatService.class.getName(), shadowOf(call).getNextStartedService().getComponent().getClassName());
        assertEquals("张三正在分享白板", sharing(call).getText().toString());
        assertEquals(View.VISIBLE, sharing(call).getVisibility());

        VideoConferenceWhiteBroadActivity wb = board(call);
        assertEquals("共享白板", wb.titleOnBar.getText().toString());
        AntPaintBoardView paper = paintBoard(wb);
        assertEquals(View.VISIBLE, wb.findViewById(R.id.TB_ANNOTATE_VIEW_ID).getVisibility());
        assertEquals(View.GONE, wb.findViewById(R.id.isCanUsePen).getVisibility());
        // A background bitmap means the board has drawn its page.
        assertTrue(paper.getBackgroundBitmap() != null);
        ViewGroup tools = wb.findViewById(R.id.brushMenu);
        assertEquals(Arrays.asList("清屏", "橡皮擦", "颜色", "画笔"), texts(tools));
        click(withText(tools, "颜色"));
        click(popup(wb, R.id.toolbar_view_color_red));
        // After red is picked from the colour popup, the colour tool stays marked as selected.
        assertTrue(withText(tools, "颜色").isSelected());

        // back from the board: the browser of what I share
        click(wb.leftTopImage);
        // Going back from the board opens the browser of shared pages rather than returning to the
        // call.
        Intent next = shadowOf(wb).getNextStartedActivity();
        assertEquals(ConfDataBrowserActivity.class.getName(), next.getComponent().getClassName());
        ConfDataBrowserActivity browser = follow(next, ConfDataBrowserActivity.class);
        layout(browser);
        RecyclerView pages = (RecyclerView) find(browser.findViewById(R.id.page_container), v -> v instanceof RecyclerView);
        // The single shared whiteboard gives one thumbnail, which loads asynchronously.
        waitFor("the thumbnail", () -> pages.getAdapter().getItemCount() == 1);
        View thumbnail = pages.findViewHolderForAdapterPosition(0).itemView;
        // Delete marks stay hidden until the toolbar's delete button switches the browser into
        // delete mode.
        assertEquals(View.GONE, thumbnail.findViewById(R.id.iv_dell).getVisibility());
        click(browser.findViewById(R.id.conf_browser_toolbar_id_delete));
        // Laid out again so the rebound thumbnail shows its delete mark.
        layout(browser);
        View del = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_dell);
        assertEquals(View.VISIBLE, del.getVisibility());
        click(del);
        waitFor("closed when empty", browser::isFinishing);
        // Deleting the only page closes the browser and leaves the user with no whiteboards.
        assertEquals(0, RENMELIO.getInstance().getDocBrowseModuleKit().getOwnWBCount());
        // the whiteboard is gone for everyone: its screen goes back to the videos
        assertTrue(wb.isFinishing());
        // The whiteboard screen finishes as well and starts the call screen again.
        assertEquals(VideoConferenceShowVideoActivity.class.getName(), shadowOf(wb).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, sharing(call).getVisibility());
    }

    /** Two pictures from the album, shown on the board; a third is over the limit; delete all. */
    @Test
    public void sharePictures() throws Exception {
        // Three pictures are offered so that the third selection goes over the two-picture limit.
        Media.paths = new String[]{picture("草图一.png").getPath(), picture("草图二.png").getPath(), picture("草图三.png").getPath()};
        // Registered under the "media" authority before the call opens the chooser.
        Robolectric.setupContentProvider(Media.class, "media");
        joinRoom("5120012", "p2", "李四");
        ActivityController<VideoConferenceShowVideoActivity> controller = ConferenceCallTest.enter("13800000001", "设计评审会");
        VideoConferenceShowVideoActivity call = controller.get();
        share(call, R.id.tv_document);
        Intent next = shadowOf(call).getNextStartedActivity();
        assertEquals(VideoConferenceChooseSharePhotosActivity.class.getName(), next.getComponent().getClassName());
        // The call is paused and stopped as if the chooser covered it; the chooser's result comes
        // back to it as a new intent later on.
        controller.pause().stop();

        VideoConferenceChooseSharePhotosActivity album = follow(next, VideoConferenceChooseSharePhotosActivity.class);
        GridView grid = album.findViewById(R.id.myGrid);
        waitFor("the album", () -> grid.getAdapter().getCount() == 3);
        assertEquals("相册", album.titleOnBar.getText().toString());
        for (int i = 0; i < 3; i++) {
            // Each toggle is clicked on a view freshly built by the adapter; the third click
            // triggers the limit toast and is not counted.
            click(grid.getAdapter().getView(i, null, grid).findViewById(R.id.photo_album_item_toggle));
        }
        assertEquals("最多只能选择2个", lastToast());
        assertEquals("完成\n(2/2)", ((TextView) album.findViewById(R.id.ok_button)).getText().toString());
        click(album.findViewById(R.id.ok_button));
        Intent back = shadowOf(album).getNextStartedActivity();
        // The result intent carries the two chosen paths in "dataList".
        assertEquals(2, back.getStringArrayListExtra("dataList").size());
        assertTrue(album.isFinishing());

        // Delivers the chooser's intent to the call as a new intent and brings it back to the
        // front, which shares the two pictures.
        controller.newIntent(back).restart().resume();
        idle();
        assertEquals("张三正在分享图片", sharing(call).getText().toString());
        assertEquals(2, RENMELIO.getInstance().getDocBrowseModuleKit().getOwnDocCount());
        VideoConferenceWhiteBroadActivity wb = board(call);
        assertEquals("共享图片", wb.titleOnBar.getText().toString());
        assertTrue(paintBoard(wb).getBackgroundBitmap() != null);

        // a later return to the call shares nothing again
        controller.pause().resume();
        assertEquals(2, RENMELIO.getInstance().getDocBrowseModuleKit().getOwnDocCount());

        click(wb.leftTopImage);
        ConfDataBrowserActivity browser = follow(shadowOf(wb).getNextStartedActivity(), ConfDataBrowserActivity.class);
        layout(browser);
        RecyclerView pages = (RecyclerView) find(browser.findViewById(R.id.page_container), v -> v instanceof RecyclerView);
        waitFor("two thumbnails", () -> pages.getAdapter().getItemCount() == 2);
        // Thumbnails are labelled with the file names, in the order the pictures were chosen.
        assertEquals(Arrays.asList("草图一.png", "草图二.png"), recyclerTexts(pages));
        // Delete-all removes every page, so the browser closes and both the document count and the
        // sharing label are cleared.
        click(browser.findViewById(R.id.deleteAllWhiteBroad));
        waitFor("closed when empty", browser::isFinishing);
        assertEquals(0, RENMELIO.getInstance().getDocBrowseModuleKit().getOwnDocCount());
        assertEquals(View.GONE, sharing(call).getVisibility());
    }

    /** Two pictures, then a whiteboard (its page goes first); deleting the first picture takes away only its thumbnail. */
    @Test
    public void deletePictureAfterWhiteboard() throws Exception {
        // Two pictures, so both can be chosen without reaching the limit.
        Media.paths = new String[]{picture("草图一.png").getPath(), picture("草图二.png").getPath()};
        Robolectric.setupContentProvider(Media.class, "media");
        ActivityController<VideoConferenceShowVideoActivity> controller = ConferenceCallTest.enter("13800000001", "设计评审会");
        VideoConferenceShowVideoActivity call = controller.get();
        share(call, R.id.tv_document);
        Intent next = shadowOf(call).getNextStartedActivity();
        controller.pause().stop();
        VideoConferenceChooseSharePhotosActivity album = follow(next, VideoConferenceChooseSharePhotosActivity.class);
        GridView grid = album.findViewById(R.id.myGrid);
        waitFor("the album", () -> grid.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            click(grid.getAdapter().getView(i, null, grid).findViewById(R.id.photo_album_item_toggle));
        }
        click(album.findViewById(R.id.ok_button));
        // The same return path as in sharePictures: the chooser's intent is delivered to the call
        // as a new intent.
        controller.newIntent(shadowOf(album).getNextStartedActivity()).restart().resume();
        idle();
        // Taking this start off the queue makes board() below receive the whiteboard's start
        // instead.
        shadowOf(call).getNextStartedActivity(); // the pictures' board, left unopened
        share(call, R.id.tv_whiteboard);
        VideoConferenceWhiteBroadActivity wb = board(call);

        click(wb.leftTopImage);
        ConfDataBrowserActivity browser = follow(shadowOf(wb).getNextStartedActivity(), ConfDataBrowserActivity.class);
        layout(browser);
        RecyclerView pages = (RecyclerView) find(browser.findViewById(R.id.page_container), v -> v instanceof RecyclerView);
        waitFor("three thumbnails", () -> pages.getAdapter().getItemCount() == 3);
        // The whiteboard's page comes first even though it was shared after the pictures.
        assertEquals(Arrays.asList("白板1", "草图一.png", "草图二.png"), recyclerTexts(pages));
        click(browser.findViewById(R.id.conf_browser_toolbar_id_delete));
        layout(browser);
        // Position 1 is the first picture; deleting it leaves the whiteboard and the second
        // picture.
        click(pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_dell));
        waitFor("two thumbnails", () -> pages.getAdapter().getItemCount() == 2);
        // Laid out again so the remaining holders rebind before their texts are read.
        layout(browser);
        assertEquals(Arrays.asList("白板1", "草图二.png"), recyclerTexts(pages));
        click(browser.findViewById(R.id.deleteAllWhiteBroad));
        waitFor("closed when empty", browser::isFinishing);
    }
}
