/*
 * Gives BasicActivity its layout, the container id for fragments, and TakeoutFragment as the first
 * fragment.
 */
package com.garvevik.xiaoyingschedule.takeout;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;


/**
 * 外卖的宿主（工作台“外卖”进入），第一个页面是前台外卖列表 TakeoutFragment。
 */
public class TakeoutActivity extends BasicActivity {

    @Override
    protected BasicFragment getFirstFragment() {
        return new TakeoutFragment();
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
