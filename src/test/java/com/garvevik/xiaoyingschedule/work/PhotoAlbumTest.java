/*
 * Runs PhotoAlbumActivity against a content provider under authority "media" that answers image
 * queries from a fixed table. It then taps the grid's toggles and checks the count label, the
 * strip of picked images, the limit toast, and the message sent when the choice is done. The
 * activity reports the choice through a static handler set with setmHandler. The test installs one
 * that keeps a copy of each message and clears it at the end. The extras name the caller, a number
 * echoed back in arg1, the limit, the photos already picked and the bucket ids to list.
 */
package com.garvevik.xiaoyingschedule.work;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.PhotoAlbumActivity;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking several photos of an album bucket, within the limit, handed to the waiting screen. */
public class PhotoAlbumTest extends AppTestBase {

    /** The device's media store: images in buckets, with their MIME types. */
    public static class Media extends ContentProvider {
        /**
         * Each row is path, bucket, MIME type: four images in bucket "cam" and one in "dl".
         */
        static final String[][] ROWS = {
                {"/sdcard/DCIM/a.jpg", "cam", "image/jpeg"},
                {"/sdcard/DCIM/b.png", "cam", "image/png"},
                {"/sdcard/DCIM/c.jpg", "cam", "image/jpeg"},
                {"/sdcard/DCIM/d.gif", "cam", "image/gif"},
                {"/sdcard/Download/e.jpg", "dl", "image/jpeg"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Builds the cursor with the caller's projection but adds one value per row, the path,
            // so it expects a one-column projection.
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                // args[0] is the bucket and the remaining args are the accepted MIME types. For
                // "cam" with jpeg and png, a.jpg, b.png and c.jpg match and d.gif is dropped:
                // three rows, as the test waits for.
                if (row[1].equals(args[0]) && Arrays.asList(args).subList(1, args.length).contains(row[2])) {
                    c.addRow(new Object[]{row[0]});
                }
            }
            return c;
        }

        /**
         * The album only queries; type lookups and writes give null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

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

    @Test
    public void pickPhotosWithinTheLimit() throws Exception {
        // Registers Media so content resolver calls to authority "media" reach its query.
        Robolectric.setupContentProvider(Media.class, "media");
        List<Message> received = new ArrayList<>();
        // the enterprise-information screen waits for the choice on this handler
        PhotoAlbumActivity.setmHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message, because the looper recycles the original
                // once handleMessage returns.
                received.add(Message.obtain(msg));
            }
        });
        Bundle extras = new Bundle();
        extras.putString("Act", "EnterpriseInformationActivity");
        extras.putInt("num", 7);
        extras.putInt("limit", 2);
        // An empty list means nothing was picked before the album opened.
        extras.putStringArrayList("dataList", new ArrayList<>());
        extras.putStringArrayList("ids", new ArrayList<>(Arrays.asList("cam")));
        PhotoAlbumActivity album = follow(new Intent(RuntimeEnvironment.getApplication(), PhotoAlbumActivity.class).putExtras(extras), PhotoAlbumActivity.class);
        GridView grid = album.findViewById(R.id.myGrid);
        // The images load asynchronously, so the test polls until the adapter holds the three
        // matching rows.
        waitFor("the bucket's jpg and png images", () -> grid.getAdapter().getCount() == 3);
        assertEquals("file:///sdcard/DCIM/a.jpg", grid.getAdapter().getItem(0));

        // Picks a.jpg and c.jpg; the label shows picked/limit.
        tap(grid, 0);
        tap(grid, 2);
        Button ok = album.findViewById(R.id.ok_button);
        assertEquals("完成\n(2/2)", ok.getText().toString());
        assertEquals(2, ((LinearLayout) album.findViewById(R.id.selected_image_layout)).getChildCount());
        // a third one is over the limit
        ToggleButton third = tap(grid, 1);
        assertEquals("最多只能选择2个", lastToast());
        assertTrue(!third.isChecked());
        // tapping a picked one again takes it out, then the third fits
        tap(grid, 2);
        tap(grid, 1);
        assertEquals("完成\n(2/2)", ok.getText().toString());

        click(ok);
        // Exactly one message, carrying SELECT_OK, the num extra 7 in arg1 and the picked URIs as
        // obj.
        assertEquals(1, received.size());
        assertEquals(PhotoAlbumActivity.SELECT_OK, received.get(0).what);
        assertEquals(7, received.get(0).arg1);
        assertEquals(Arrays.asList("file:///sdcard/DCIM/a.jpg", "file:///sdcard/DCIM/b.png"), received.get(0).obj);
        // The album returns to the caller named in "Act", clearing the screens above it, and
        // finishes itself.
        Intent back = shadowOf(album).getNextStartedActivity();
        assertEquals(EnterpriseInformationActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(album.isFinishing());
        // Clears the static handler so a later test's album does not post to this test's list.
        PhotoAlbumActivity.setmHandler(null);
    }

    /** Taps the toggle over the grid's image at the position. */
    private static ToggleButton tap(GridView grid, int position) {
        // Builds the cell from the adapter with no view to reuse, so no layout pass is needed
        // before the tap.
        View cell = grid.getAdapter().getView(position, null, grid);
        ToggleButton toggle = cell.findViewById(R.id.photo_album_item_toggle);
        click(toggle);
        return toggle;
    }
}
