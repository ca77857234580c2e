/*
 * Hosts a single fragment in the activity_new_custom_content container of a shared layout. The
 * activity's own title row is hidden, its status-bar row is shown, and the fragment draws its own
 * title bar.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;

/**
 * 申请凭证（我执行的申请）页面的宿主，只承载 ApplyScripFragment。
 */
public class ApplyScripActivity extends BaseNewActivity {

    @Override
    protected int addContentView() {
        return R.layout.activity_new_custom_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 标题栏由 ApplyScripFragment 自己提供
        mTotalRl.setVisibility(View.GONE);
        statusBarRl.setVisibility(View.VISIBLE);
        // If an ApplyScripFragment is already found, for example one restored when the activity is
        // recreated, no second copy is loaded on top of it.
        if (findFragment(ApplyScripFragment.class) == null) {
            loadRootFragment(R.id.activity_new_custom_content, new ApplyScripFragment());
        }
    }
}
