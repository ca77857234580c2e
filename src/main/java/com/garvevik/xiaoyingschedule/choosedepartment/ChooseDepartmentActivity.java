package com.garvevik.xiaoyingschedule.choosedepartment;

import android.os.Bundle;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;

/**
 * Hosts ChooseDepartmentFragment (multi-choice of departments). The preselected and selectable
 * departments arrive as a sticky EventDepartmentModel; the choice goes back the same way.
 */
public class ChooseDepartmentActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ChooseDepartmentFragment writes its 确定 in the theme colour, on a white bar under a line.
        bottomText.setBackgroundResource(R.color.white);
        bottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected BasicFragment getFirstFragment() {
        return ChooseDepartmentFragment.newInstance();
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
