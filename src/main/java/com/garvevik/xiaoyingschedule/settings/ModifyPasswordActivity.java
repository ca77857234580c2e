/*
 * Hosts the password-change screens. It hides the base title bar's parts, shows the status bar
 * area, reads the stored token (empty if absent), and loads ModifyPasswordByOldFragment into
 * activity_content.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.os.Bundle;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

public class ModifyPasswordActivity extends BaseNewActivity {

    protected String token;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("修改密码");
        mTotalRl.setVisibility(View.GONE);
        mBackRl.setVisibility(View.GONE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        token = SharedPreferencesUtil.readString("userData_Token", "");
        // Avoids adding a second copy when the activity is recreated with the fragment already
        // restored.
        if (findFragment(ModifyPasswordByOldFragment.class) == null) {
            loadRootFragment(R.id.activity_content, ModifyPasswordByOldFragment.newInstance());
        }
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_modify_password;
    }
}
