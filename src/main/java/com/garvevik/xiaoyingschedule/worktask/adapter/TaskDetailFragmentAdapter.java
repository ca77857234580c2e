package com.garvevik.xiaoyingschedule.worktask.adapter;

import android.support.v4.app.FragmentManager;

import com.garvevik.xiaoyingschedule.attendance.CommonDepartmentAdapter;

/**
 * 任务详情：任务事件 / 审核历史两个页签（页面与标题的处理同 CommonDepartmentAdapter）。
 */
public class TaskDetailFragmentAdapter extends CommonDepartmentAdapter {

    public TaskDetailFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm, titles);
    }
}
