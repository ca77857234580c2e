/*
 * Hosts one of two root fragments in work_task_content, chosen by the WORK_TAG string extra.
 * WORK_TASK_TAG loads MyWorkTaskBaseFragment and WORK_MANAGER_TAG loads TaskManagerFragment. A
 * missing, empty or unknown tag closes the screen through onBackClick.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.MyWorkTaskBaseFragment;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.TaskManagerFragment;

public class WorkTaskActivity extends BaseNewActivity {
    public static final String WORK_TASK_TAG = "work_task";
    public static final String WORK_MANAGER_TAG = "task_manager";
    public static final String WORK_TAG = "work_tag";
    public boolean isFunction;
    /**
     * Holds the functionId extra only for the manager tag; it stays -1 for the other tag or when
     * the extra is absent.
     */
    public int functionId = -1;
    @Override
    protected int addContentView() {
        return R.layout.activity_work_task;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        mTotalRl.setVisibility(View.GONE);

        String workTaskTag = getIntent().getStringExtra(WORK_TAG);
        if (!TextUtils.isEmpty(workTaskTag)) {
            if (workTaskTag.equals(WORK_TASK_TAG)) {

               // The fragment is loaded only on first creation, because after recreation the
               // fragment manager restores the earlier fragment.
               if (savedInstanceState == null) {
                   loadRootFragment(R.id.work_task_content,  MyWorkTaskBaseFragment.newInstance());
               }
            }else if (workTaskTag.equals(WORK_MANAGER_TAG)){
                // This is read before the savedInstanceState check, so functionId is set again
                // after recreation too.
                functionId = getIntent().getIntExtra("functionId",-1);
               if (savedInstanceState == null) {
                   loadRootFragment(R.id.work_task_content,  TaskManagerFragment.newInstance());
               }
            }else {
                onBackClick();
            }
        } else {
            onBackClick();
        }

    }
}
