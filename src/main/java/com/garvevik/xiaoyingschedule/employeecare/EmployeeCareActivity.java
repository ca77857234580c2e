/*
 * Supplies TitleActivity's hooks: the first fragment, the container id it goes into and the layout
 * holding that container.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.employeeservices.TitleActivity;

/**
 * 员工关爱的宿主（工作台“员工关爱”进入），第一个页面是 EmployeeCareFragment。
 */
public class EmployeeCareActivity extends TitleActivity {

    /**
     * 福利订单的配送费（元），商品页和下单页都按这个值计算合计。
     */
    public static Double FREIGHT_MONEY = 0.0;

    @Override
    protected BasicFragment getFirstFragment() {
        // Each call creates a new fragment instance.
        return EmployeeCareFragment.newInstance();
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.main_activity_container;
    }

    @Override
    protected int getContentViewId() {
        // Uses the same layout and container as EmployeeServiceActivity.
        return R.layout.activity_main;
    }
}
