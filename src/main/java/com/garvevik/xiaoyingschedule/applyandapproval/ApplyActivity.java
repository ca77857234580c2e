/*
 * Hosts the application-writing flow in one content container. It hides the base title bar and
 * loads ApplyFragment as root on first creation only. On back, an ApplyDetailsFragment is left
 * straight for ApplyFragment, other nested screens pop one level, and the default handling runs
 * once one entry remains.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;

/**
 * 写申请的页面
 */

public class ApplyActivity extends BaseNewActivity {
  @Override protected int addContentView() {
    return R.layout.activity_new_custom_layout;
  }

  @Override protected void initViews(Bundle savedInstanceState) {
    mTotalRl.setVisibility(View.GONE);
    if (savedInstanceState == null) {
      loadRootFragment(R.id.activity_new_custom_content, ApplyFragment.newInstance());
    }
  }

  @Override public void onBackPressedSupport() {
    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
      if (getSupportFragmentManager().findFragmentById(R.id.activity_new_custom_content)
          instanceof ApplyDetailsFragment) {
        popTo(ApplyFragment.class, false);
      } else {
        pop();
      }
    } else {
      super.onBackPressedSupport();
    }
  }
}
