/*
 * Host for WorkCardBaseFragment, which receives a company id and a user id from the intent. It
 * shows the status bar, hides the base title area and allows swipe-back. Enter and exit use
 * vertical slide animations, and back always closes the activity.
 */
package com.garvevik.xiaoyingschedule.main.activity.work;

import android.os.Bundle;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.main.fragment.work.WorkCardBaseFragment;

public class PersonalAndCompanyCardActivity extends BaseNewActivity {
    /**
     * Intent extra keys read in initViews; callers must use these same constants when launching.
     */
    public static final String TAG_COMPANY_ID = "company_id";
    public static final String TAG_USER_ID = "user_id";

    @Override
    protected int addContentView() {
        return R.layout.activity_personal_and_company_card;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        statusBarRl.setVisibility(View.VISIBLE);
        mTotalRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        // Loads the fragment only when none was restored, so recreation does not add a second one.
        if (findFragment(WorkCardBaseFragment.class) == null) {
            loadRootFragment(R.id.new_work_base_card_rl,
                    WorkCardBaseFragment.newInstance(getIntent().getStringExtra(TAG_COMPANY_ID), getIntent().getStringExtra(TAG_USER_ID)));
        }
    }

    @Override
    public void showEnterAnimation() {
        overridePendingTransition(R.anim.v_fragment_enter, 0);
    }

    @Override
    public void showExitAnimation() {
        overridePendingTransition(0, R.anim.v_fragment_exit);
    }

    @Override
    public void onBackPressedSupport() {
        // Calling overridePendingTransition right after finish applies v_fragment_exit to this
        // closing screen. Fragments are not popped first; back always leaves the activity.
        finish();
        showExitAnimation();
    }
}
