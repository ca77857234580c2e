/*
 * Hands TitleActivity a new EmployeeServiceChildFragment as its first page, placed in
 * main_activity_container of activity_main.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;


/**
 * 员工服务的宿主（工作台“员工服务”进入），第一个页面是 EmployeeServiceChildFragment。
 */
public class EmployeeServiceActivity extends TitleActivity {

    @Override
    protected BasicFragment getFirstFragment() {
        // Each call creates a new fragment.
        return EmployeeServiceChildFragment.newInstance();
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
