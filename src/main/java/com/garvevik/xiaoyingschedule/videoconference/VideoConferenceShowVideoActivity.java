/*
 * Hosts VideoConferenceShowFragment full-screen after hiding the base activity's top bar, tab bar
 * and bottom bar. Launch extras such as the invitation's "detail" are handed to the fragment as
 * its arguments.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;

public class VideoConferenceShowVideoActivity extends BasicOldActivity {
    public Intent onActivityIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView();
        // Closes at once, before any fragment is added, when GlobeDataForTeam2 reports that the
        // camera cannot be used.
        if (!GlobeDataForTeam2.isCameraCanUse(this)) {
            finish();
        } else {
            // On recreation the fragment manager restores the existing fragment, so a new one is
            // added only on first creation, which avoids two stacked copies.
            if (savedInstanceState == null) {
                VideoConferenceShowFragment videoConferenceShowFragment = new VideoConferenceShowFragment();
                if (getIntent() != null) {
                    videoConferenceShowFragment.setArguments(getIntent().getExtras());
                }
                fragmentManager.beginTransaction().add(R.id.main_activity_container, videoConferenceShowFragment, VideoConferenceShowFragment.class.getName()).commit();
            }
        }
    }

    private void setView() {
        topBar.setVisibility(View.GONE);
        bottomTab.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("onNewIntent1:" + intent);
        System.out.println("onNewIntent2:" + getIntent());
        // A later launch intent is stored in onActivityIntent rather than replacing getIntent, so
        // getIntent keeps returning the first one.
        onActivityIntent = intent;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity directly. It calls smallView when the container holds
        // the conference fragment and otherwise does nothing.
        if (fragmentManager.findFragmentById(R.id.main_activity_container) instanceof VideoConferenceShowFragment) {
            ((VideoConferenceShowFragment) fragmentManager.findFragmentById(R.id.main_activity_container)).smallView();
        }
    }
}
