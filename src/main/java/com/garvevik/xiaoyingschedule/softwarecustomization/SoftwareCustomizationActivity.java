/*
 * Supplies the BasicActivity base with the activity_main layout, its main_activity_container view,
 * and a new SoftwareCustomizationFragment as the first page of the software-customization screens.
 */
package com.garvevik.xiaoyingschedule.softwarecustomization;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;


/**
 * 软件定制的宿主（“我的”页“软件定制”进入），第一个页面是 SoftwareCustomizationFragment。
 */
public class SoftwareCustomizationActivity extends BasicActivity {

    @Override
    protected BasicFragment getFirstFragment() {
        return SoftwareCustomizationFragment.newInstance();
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
