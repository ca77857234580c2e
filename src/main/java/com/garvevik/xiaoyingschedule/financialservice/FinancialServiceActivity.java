/*
 * Hosts the financial service screens in the activity_main layout, starting with
 * FinancialServiceFragment inside main_activity_container.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;


/**
 * 金融服务的宿主（工作台“金融服务”进入），第一个页面是 FinancialServiceFragment。
 */
public class FinancialServiceActivity extends BasicActivity {

    @Override
    protected BasicFragment getFirstFragment() {
        return FinancialServiceFragment.newInstance();
    }

    @Override
    protected int getFragmentContainerId() {
        // Fragments are placed in this container, so the id must exist in the layout returned by
        // getContentViewId.
        return R.id.main_activity_container;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }
}
