/*
 * A meeting list page that differs from MyMeetingHasEndFragment only in returning 0 from setStatus
 * instead of 1.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.os.Bundle;

public class MyMeetingNotEndFragment extends MyMeetingBasicFragment {

    public static MyMeetingNotEndFragment newInstance() {
        Bundle args = new Bundle();
        MyMeetingNotEndFragment fragment = new MyMeetingNotEndFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setStatus() {
        return 0;
    }
}
