/*
 * Hosts the 优学 pages in the shared main activity layout. The three overrides give BasicActivity
 * the layout, the container id and YouxueFragment as the first page.
 */
package com.garvevik.xiaoyingschedule.youxue;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;


/**
 * 优学的宿主（工作台“优学”进入），第一个页面是 YouxueFragment。
 */
public class YouxueActivity extends BasicActivity {

    @Override
    protected BasicFragment getFirstFragment() {
        return YouxueFragment.newInstance();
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
