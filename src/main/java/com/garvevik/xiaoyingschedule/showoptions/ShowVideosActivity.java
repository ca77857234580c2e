/*
 * Host activity for ShowVideoFragment. It reads a JSON array of video records from the
 * "videosData" intent extra into a public list of ApplyDetailsVideo, then adds the fragment. It
 * also exposes top-bar views and screen metrics, which the fragment uses to set its title and size
 * its grid columns.
 */
package com.garvevik.xiaoyingschedule.showoptions;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsVideo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowVideosActivity extends BasicOldActivity {
    public FragmentManager Fm;
    /**
     * Filled by parseData in onCreate before the fragment is added. ShowVideoFragment reads it
     * directly.
     */
    public List<ApplyDetailsVideo> videos;
    public FrameLayout topBar;
    public ImageView imageViewOnBar;
    public TextView titleOnBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar = (FrameLayout) findViewById(R.id.actionBar_main);
        imageViewOnBar = (ImageView) topBar.findViewById(R.id.return_button);
        titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);
        String data = getIntent().getStringExtra("videosData");
        // Parsing runs before the fragment transaction, so the list is ready by the time the
        // fragment builds its adapter.
        parseData(data);
        Fm = getSupportFragmentManager();
        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores the existing one, so this avoids adding a duplicate.
        if (savedInstanceState == null) {
            Fm.beginTransaction().add(R.id.main_activity_container,
                    new ShowVideoFragment(), "ShowVideoFragment")
                    .commit();
        }
    }

    /**
     * Each key name comes from a string resource. A missing key yields "" for text fields or 0 for
     * the size, so an element such as {} still becomes a video with empty fields.
     */
    private void parseData(String data) {
        videos = new ArrayList<>();
        try {
            JSONArray dataJson = new JSONArray(data);
            for (int i = 0; i < dataJson.length(); i++) {
                JSONObject jsonObject = dataJson.getJSONObject(i);
                videos.add(new ApplyDetailsVideo(jsonObject.has(getString(R.string.file_id)) ? jsonObject.getString(getString(R.string.file_id)) : "",
                        jsonObject.has(getString(R.string.file_name)) ? jsonObject.getString(getString(R.string.file_name)) : "",
                        jsonObject.has(getString(R.string.file_exten)) ? jsonObject.getString(getString(R.string.file_exten)) : "",
                        jsonObject.has(getString(R.string.file_save_url)) ? jsonObject.getString(getString(R.string.file_save_url)) : "",
                        jsonObject.has(getString(R.string.file_image_url)) ? jsonObject.getString(getString(R.string.file_image_url)) : "",
                        jsonObject.has(getString(R.string.file_size)) ? jsonObject.getInt(getString(R.string.file_size)) : 0));
            }
            System.out.println("videos.size():" + videos.size());
        } catch (JSONException e) {
            // Any malformed element empties the whole list, so the grid shows either every parsed
            // video or none.
            videos.clear();
            e.printStackTrace();
        }
    }

    @Override
    public float getDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /**
     * Returns the display width in physical pixels; callers multiply dp amounts by getDensity to
     * subtract them.
     */
    public float getWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
