/*
 * Starts the picture viewer directly with the same two extras its callers send and checks the
 * title counter as the pager moves. The counter shows the current position over the list size, and
 * stepping past the last picture lands on the first again.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.garvevik.xiaoyingschedule.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The full-screen picture viewer, started as its callers (apply details, customer screens) start it:
 * extras "imagePaths" and "index" of the tapped picture. Swiping goes round and round.
 */
public class ShowPicturesTest extends SettingsTestBase {

    /**
     * The index extra is zero-based, so show(1, a, b, c) opens on the second path and the title
     * reads 2/3; follow brings the activity up with this intent.
     */
    private static ShowPicturesActivity show(int index, String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPicturesActivity.class);
        intent.putStringArrayListExtra("imagePaths", new ArrayList<>(Arrays.asList(paths)));
        intent.putExtra("index", index);
        return follow(intent, ShowPicturesActivity.class);
    }

    @Test
    public void swipesThroughPicturesEndlessly() throws Exception {
        loggedInAs("13916000008");
        ShowPicturesActivity pictures = show(1, "http://img.example/a.jpg", "http://img.example/b.jpg", "http://img.example/c.jpg");
        assertEquals("所有照片(2/3)", pictures.mTitleTxt.getText().toString());
        ViewPager pager = pictures.findViewById(R.id.show_pictures_viewpager);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        idle();
        assertEquals("所有照片(3/3)", pictures.mTitleTxt.getText().toString());
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        idle();
        // A third step forward after 3/3 shows 1/3, so the pager wraps around instead of stopping
        // at the last picture.
        assertEquals("所有照片(1/3)", pictures.mTitleTxt.getText().toString());

        // A single picture still gets a counter, 1/1.
        ShowPicturesActivity one = show(0, "http://img.example/a.jpg");
        assertEquals("所有照片(1/1)", one.mTitleTxt.getText().toString());
    }
}
