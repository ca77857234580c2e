/*
 * Container activity for picking a new-application template, opened for a result. It hides the
 * shared title bar, enables swipe-back and shows the status bar area. It loads the template list
 * fragment as its root only on first creation, because after recreation the restored fragment is
 * already there.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;

/**
 * Description: 新增申请（选择模板） 容器 Activity
 */
public class ApplyNewApplySelectTemplateActivity extends BaseNewActivity {

    /**
     * 跳转方法
     *
     * @param mActivity
     * @param requestCode
     */
    public static void startFroResult(Activity mActivity, int requestCode) {
        Intent intent = new Intent(mActivity, ApplyNewApplySelectTemplateActivity.class);
        // The picked result comes back to the caller's onActivityResult under requestCode.
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_new_custom_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTotalRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        // A non-null bundle means a recreated activity whose fragment was restored, so loading
        // again would add a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.activity_new_custom_content, ApplyNewApplySelectTemplateFragment.newInstance());
        }
    }
}
