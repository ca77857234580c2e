package com.garvevik.xiaoyingschedule.worktask.adapter;

import android.support.v4.app.FragmentManager;

import com.garvevik.xiaoyingschedule.attendance.CommonDepartmentAdapter;

/**
 * 任务详情：任务事件 / 审核历史两个页签（页面与标题的处理同 CommonDepartmentAdapter）。
 * The detail builds a new adapter with new pages each time it loads (e.g. after joining a public task); each page
 * gets an id of its own, so the pager shows the new pages instead of the earlier ones it still holds.
 */
public class TaskDetailFragmentAdapter extends CommonDepartmentAdapter {
    public TaskDetailFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm, titles);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(getItem(position));
    }
}
