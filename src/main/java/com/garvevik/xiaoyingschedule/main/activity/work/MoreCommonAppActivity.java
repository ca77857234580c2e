/*
 * Full-screen host for MoreCommonAppFragment. It hides the base title area, enables swipe-back,
 * and hands the fragment the bean passed in the launching intent.
 */
package com.garvevik.xiaoyingschedule.main.activity.work;

import android.os.Bundle;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.fragment.work.MoreCommonAppFragment;

public class MoreCommonAppActivity extends BaseNewActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTotalRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);

        // Skips loading when a restored fragment already exists, so recreation does not add a
        // duplicate.
        if (findFragment(MoreCommonAppFragment.class) == null) {
            // Callers must put a Serializable MyMoreCommonAppBean under "my_common_app_beans".
            // With no extras, getExtras() returns null and this line throws.
            loadRootFragment(R.id.more_common_app_content, MoreCommonAppFragment.newInstance((MyMoreCommonAppBean)getIntent().getExtras().getSerializable("my_common_app_beans")));
        }
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_more_common_app_more;
    }
}
