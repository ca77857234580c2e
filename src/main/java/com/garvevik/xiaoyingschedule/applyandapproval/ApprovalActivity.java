/*
 * Hosts the approval screen. It hides the base layout's mTotalRl and loads ApprovalFragment as the
 * root only on first creation, because after recreation the fragment manager restores it. Back
 * presses with more than one back-stack entry pop to ApprovalFragment when a details page is
 * showing, and otherwise pop one level. With one entry or fewer, the base class handles the press.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;

public class ApprovalActivity extends BaseNewActivity {
    @Override
    protected int addContentView() {
        return R.layout.activity_new_custom_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTotalRl.setVisibility(View.GONE);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.activity_new_custom_content, ApprovalFragment.newInstance());
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            if (getSupportFragmentManager().findFragmentById(R.id.activity_new_custom_content) instanceof ApplyDetailsFragment) {
                popTo(ApprovalFragment.class, false);
            } else {
                pop();
            }
        } else {
            super.onBackPressedSupport();
        }
    }
}
