/*
 * Binds audit history rows: a result icon chosen from the audit status, the auditor's name, the
 * audit time and the remark. Each text is passed through MyTextUtils.isEmpty before display.
 */
package com.garvevik.xiaoyingschedule.worktask.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.AuditRecordsBean;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;

import java.util.List;

public class TaskDetailReviewHistoryAdapter extends BaseQuickAdapter<AuditRecordsBean, BaseViewHolder> {
    public TaskDetailReviewHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<AuditRecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuditRecordsBean item) {
        // Status 1 sets the complete icon and status 2 sets the failed icon. Any other status
        // leaves the icon as it was.
        switch (item.getAuditStatus()) {
            case 1:
                helper.setImageResource(R.id.review_type, R.drawable.review_complete);
                break;
            case 2:
                helper.setImageResource(R.id.review_type, R.drawable.review_failed);
                break;
        }
        helper.setText(R.id.review_name, MyTextUtils.isEmpty(item.getAuditProfileName()));
        // The stored time is parsed with DateUtil.yyyy_MM_dd_HH_mm_ss and re-rendered with
        // DateUtil.yyyy_MM_dd_HH_mm, so the string must match the first pattern.
        helper.setText(R.id.review_time, DateUtil.calendarToString(DateUtil.stringToCalendar(MyTextUtils.isEmpty(item.getAuditTime()), DateUtil.yyyy_MM_dd_HH_mm_ss), DateUtil.yyyy_MM_dd_HH_mm));
        helper.setText(R.id.review_title, MyTextUtils.isEmpty(item.getAuditRemark()));

    }
}
