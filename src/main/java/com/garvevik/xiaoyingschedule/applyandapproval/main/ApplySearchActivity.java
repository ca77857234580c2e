/*
 * Hosts the approval search screen inside a single container view. It reads the integer extras
 * "type" and "from" from the launching intent, and closes the screen if either one is absent.
 * Otherwise it loads an ApplyListSearchFragment built from both values, unless one is already
 * present. The enter and exit animations are overridden to do nothing.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main;

import android.os.Bundle;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.main.fragment.ApplyListSearchFragment;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;

public class ApplySearchActivity extends BaseNewActivity {


    @Override
    protected int addContentView() {
        return R.layout.activity_apply_search;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Hides the base layout's mTotalRl view on this screen.
        mTotalRl.setVisibility(View.GONE);
        int type;
        int from;
        Bundle extras = getIntent().getExtras();
        assert extras != null;
        // -1 is the default when a key is absent, so a missing value is caught by the check below.
        type = extras.getInt("type",-1);
        from = extras.getInt("from",-1);
        if ((type==-1)||(from==-1)){
            onBackClick();
            return;
        }
        // If a fragment of this class is already found, for example after state restore, a second
        // copy is not loaded.
        ApplyListSearchFragment fragment = findFragment(ApplyListSearchFragment.class);
        if (fragment==null){
            loadRootFragment(R.id.apply_search_content, ApplyListSearchFragment.newInstance(type,from));
        }
    }

    @Override
    public void showEnterAnimation() {
    }

    @Override
    public void showExitAnimation() {
    }
}
