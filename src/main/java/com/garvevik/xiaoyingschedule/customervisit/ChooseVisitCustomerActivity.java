/*
 * Supplies BasicActivity with its first fragment, a new ChooseVisitCustomerFragment, along with
 * the container id and the content layout it is placed into; the rest of the screen's behaviour
 * lives in that fragment and the base class.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;


/**
 * 外勤拜访选择客户：承载 ChooseVisitCustomerFragment，选中后以结果码 8548 返回 customer_name、customer_id。
 */
public class ChooseVisitCustomerActivity extends BasicActivity {

    @Override
    protected BasicFragment getFirstFragment() {
        return ChooseVisitCustomerFragment.newInstance();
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
