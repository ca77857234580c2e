/*
 * Hosts VideoConferenceWhiteBroadFragment, hides the inherited bottom tab and bar, and forwards
 * window focus changes to the fragment. While started, it listens through
 * ObserverCloseWhiteBroadManager for messages that either close it or switch back to the video
 * activity. The fragment fills in fullScreenType and creatorProfileId from the intent extras.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.whitebroadabout.IOnFocusListener;
import com.garvevik.xiaoyingschedule.whitebroadabout.ObserverCloseWhiteBroadListener;
import com.garvevik.xiaoyingschedule.whitebroadabout.ObserverCloseWhiteBroadManager;

public class VideoConferenceWhiteBroadActivity extends BasicOldActivity implements ObserverCloseWhiteBroadListener{

    /**
     * The value is 0 for a shared white board and 1 for a shared picture; the fragment sets it and
     * then reads it for its title and rotation.
     */
    public int fullScreenType = 0;
    public String creatorProfileId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.main_activity_container, new VideoConferenceWhiteBroadFragment(), "VideoConferenceWhiteBroadFragment").commit();
        }
        Log.v("VideoConferenceWhiteBroadActivity", "进入onCreate");
        initTopAndBottom();

    }

    @Override
    protected void onStart() {
        super.onStart();
        ObserverCloseWhiteBroadManager.getInstance().add(this);
        Log.v("VideoConferenceWhiteBroadActivity", "进入onStart");
    }

    private void initTopAndBottom() {
        bottomTab.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On gaining focus, the fragment resizes the board, sets its rotation and shows the
        // annotation layer.
        if (fragmentManager.findFragmentById(R.id.main_activity_container) instanceof IOnFocusListener) {
            ((IOnFocusListener) fragmentManager.findFragmentById(R.id.main_activity_container)).onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        // The annotation resources are released and their container detached before the activity
        // finishes.
        if (fragmentManager.findFragmentById(R.id.main_activity_container) instanceof VideoConferenceWhiteBroadFragment) {
            ((VideoConferenceWhiteBroadFragment) fragmentManager.findFragmentById(R.id.main_activity_container)).
                    _removeAnnotate();
        }

        finish();

    }

    @Override
    public void observerUpData(String content) {
        // One message finishes this activity through AppManager, and the other reopens the video
        // activity and closes this one; any other content is ignored.
        if ("离开会议".equals(content)) {
            AppManager.getInstance().finishActivity(this);
        } else if ("白板移除".equals(content)) {
            Intent intent = new Intent(this, VideoConferenceShowVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
        // This undoes the registration made in onStart.
        ObserverCloseWhiteBroadManager.getInstance().remove(this);
    }
}
