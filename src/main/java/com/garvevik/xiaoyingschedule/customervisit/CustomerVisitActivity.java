/*
 * Gives BasicActivity a new CustomerVisitFragment as its first page, placed in
 * main_activity_container of the activity_main layout; the screen logic sits in that fragment and
 * the base class.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;


/**
 * 外勤拜访的宿主（工作台“外勤拜访”进入），第一个页面是拜访记录 CustomerVisitFragment。
 */
public class CustomerVisitActivity extends BasicActivity {

    @Override
    protected BasicFragment getFirstFragment() {
        return new CustomerVisitFragment();
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.main_activity_container;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }
}
