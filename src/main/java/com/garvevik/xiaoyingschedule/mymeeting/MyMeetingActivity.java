/*
 * Hosts the meeting screens. Three overrides tell BasicActivity which layout to inflate, which
 * container id holds fragments, and that MyMeetingFragment is the first fragment shown. onCreate
 * also obtains the share API instance for this activity. Nothing here reads the public
 * modelMyMeetingSimple field or the status constants.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.ModelMyMeetingSimple;
import com.umeng.socialize.UMShareAPI;

public class MyMeetingActivity extends BasicActivity {
    public ModelMyMeetingSimple modelMyMeetingSimple;
    /**
     * Meeting status codes 1 to 5, in the order normal, in progress, undisposed, finished and
     * cancelled.
     */
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_INPROGRESS = 2;
    public static final int STATUS_UNDISPOSED = 3;
    public static final int STATUS_FINISH = 4;
    public static final int STATUS_CANCEL = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned instance is discarded, so the call is made only for its side effect with
        // this activity.
        UMShareAPI.get(this);
    }

    @Override
    protected BasicFragment getFirstFragment() {
        return MyMeetingFragment.newInstance();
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
