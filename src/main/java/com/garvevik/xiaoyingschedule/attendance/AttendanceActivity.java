/*
 * Hosts the attendance screens as fragments inside one content container, starting from
 * AttendanceFragment, and decides where the back key leads depending on which fragment is showing.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfAtdStatisMonthApp;

public class AttendanceActivity extends BaseNewActivity {

    protected ApiResultOfAtdStatisMonthApp.AtdStatisMonthAppNew resultOfAtdStatisMonthApp;

    public static final int CALENDAR_TYPE_SELECT = 1;
    public static final int CALENDAR_TYPE_CURREENT = 2;
    public static final int CALENDAR_TYPE_ERROR = 3;

    public void reBack() {
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onBackPressedSupport() {

        // The fragment currently in the content container decides the back action: day and monthly
        // views close the activity, the sign-in detail view returns to the day view, and any other
        // falls to the default handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_new_custom_content);

        if (fragment instanceof AttendanceDayFragment || fragment instanceof AttendanceMyMonthFragment) {
            reBack();
        } else if (fragment instanceof OffsetSignInDetailFragment) {
            popTo(AttendanceDayFragment.class, false);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_new_custom_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTotalRl.setVisibility(View.GONE);
        // Only on a fresh start: after recreation the restored fragments are already in the
        // container, and loading again would stack a second root.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.activity_new_custom_content, AttendanceFragment.newInstance());
        }
    }


}
