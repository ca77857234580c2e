/*
 * Hosts the announcement screens. With no announcement id in the launching intent it opens the
 * paged list; otherwise it opens the detail screen for that id. It also restyles the inherited top
 * bar in light colours.
 */
package com.garvevik.xiaoyingschedule.announcement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;

public class AnnouncementActivity extends BasicActivity {


    /**
     * API公告ID
     */
    private String announcementId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Read before super.onCreate because getFirstFragment depends on it; a missing extra
        // leaves it null.
        announcementId = getIntent().getStringExtra("AnnouncementId");
        super.onCreate(savedInstanceState);

        // The inherited bar views get white backgrounds, dark title text and a black back icon.
        topBar.setBackgroundResource(R.color._ffffff);
        titleRelativeLayout.setBackgroundResource(R.color._ffffff);
        titleOnBar.setTextColor(ContextCompat.getColor(this,R.color._1A1A1A));
        leftTopImage.setImageResource(R.drawable.back_black);
    }

    @Override
    protected BasicFragment getFirstFragment() {
        return announcementId == null ? AnnouncementFragment.newInstance() : AnnouncementDetailFragment.newInstance(announcementId);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.main_activity_container;
    }

}
