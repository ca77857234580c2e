/*
 * Hosts the video conference screen. It looks up the bottom tab and the two conference buttons
 * from the layout, and on a fresh start places a VideoConferenceFragment into the main container
 * under a fixed tag.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;

/**
 * 视频会议的主界面
 */
public class VideoConferenceActivity extends BasicOldActivity {
    public FragmentTransaction Ft;
    public Fragment fgRoot;
    public Fragment fg;
    /**
     * 视频会议tab
     */
    public LinearLayout videoConferenceBottomTab;
    /**
     * 预约会议
     */
    public TextView orderConference;
    /**
     * 发起会议
     */
    public TextView startConference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // A non-null bundle means the activity is being recreated, and the fragment manager
        // restores the earlier fragment itself, so adding here again would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.main_activity_container,new VideoConferenceFragment(),"VideoConferenceFragment").commit();
        }

    }


    private void initViews() {
        videoConferenceBottomTab = (LinearLayout) findViewById(R.id.videoConferenceBottomTab);
        orderConference = (TextView) findViewById(R.id.order_conference);
        startConference = (TextView) findViewById(R.id.start_conference);
    }


}
