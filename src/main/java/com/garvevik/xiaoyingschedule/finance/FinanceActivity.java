/*
 * Hosts the finance screens by placing FinanceFragment, as the first fragment, into
 * main_activity_container of activity_main. On creation it reads functionId from the intent and
 * builds a spacer view as tall as the status bar but never attaches it.
 * FinanceChargeUpViewPageFragment inserts that spacer at the top of containLinearLayout and
 * removes it again.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

public class FinanceActivity extends BasicActivity {

    /**
     * Taken from the intent extra "functionId", or -1 when the extra is absent.
     */
    public int functionId;

    public View statusBar;

    @Override
    protected BasicFragment getFirstFragment() {
        return FinanceFragment.newInstance();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        functionId = getIntent().getIntExtra("functionId",-1);
        //获得状态栏高度
        int statusBarHeight = MeasureUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        statusBar = new View(this);
        // WRAP_CONTENT from the constructor is replaced by the measured status bar height, so the
        // spacer matches the system bar exactly once inserted.
        lp.height = statusBarHeight;
        statusBar.setLayoutParams(lp);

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
