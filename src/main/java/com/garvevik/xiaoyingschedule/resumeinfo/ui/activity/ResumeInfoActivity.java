/*
 * Supplies the TitleActivity base with the activity_main layout, the main_activity_container view
 * inside it, and a new ResumeFragment as the first page of the resume screens.
 */
package com.garvevik.xiaoyingschedule.resumeinfo.ui.activity;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.employeeservices.TitleActivity;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.Fragment.ResumeFragment;

/**
 * 个人简历的宿主（工作台“个人简历”进入），第一个页面是 ResumeFragment。
 */
public class ResumeInfoActivity extends TitleActivity {

    @Override
    protected BasicFragment getFirstFragment() {
        return ResumeFragment.newInstance();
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
