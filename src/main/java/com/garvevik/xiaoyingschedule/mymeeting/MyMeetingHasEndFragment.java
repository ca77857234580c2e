/*
 * A meeting list page that differs from MyMeetingNotEndFragment only in returning 1 from setStatus
 * instead of 0.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.os.Bundle;

public class MyMeetingHasEndFragment extends MyMeetingBasicFragment {

    public static MyMeetingHasEndFragment newInstance() {
        Bundle args = new Bundle();
        MyMeetingHasEndFragment fragment = new MyMeetingHasEndFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setStatus() {
        return 1;
    }
}
