/*
 * Hosts the screen for adding firms to ignore. It reads how many firms are already chosen from the
 * launching Intent and passes that count into its first fragment, so that the fragment's selection
 * cap includes them.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Intent;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;

public class AddIgnoreFirmsActivity extends BasicActivity {
    public static final String TAG_RESULT = "RESULT";
    public static final String TAG_SELECT_SIZE = "select_size";
    private int selectSize;//已选的公司数量
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Defaults to 0 when the extra is absent, so the fragment's cap then applies to new picks
        // alone.
        selectSize = intent.getIntExtra(TAG_SELECT_SIZE, 0);
    }

    @Override
    protected BasicFragment getFirstFragment() {
        return AddIgnoreFirmsFragment.newInstance(selectSize);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.main_activity_container;
    }

}
