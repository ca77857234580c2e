package com.garvevik.xiaoyingschedule.base;

import android.os.Bundle;
import android.view.View;

/**
 * Older style of BasicFragment, hosted by a BasicOldActivity (a BasicActivity). Its fragments
 * inflate and set up their views in their own onCreateView, so the layout id and the
 * initView/initData hooks of BasicFragment have empty defaults here. getHoldingActivity() and
 * showConnectFailMessage(String) come from BasicFragment.
 */
public class BasicOldFragment extends BasicFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }
}
