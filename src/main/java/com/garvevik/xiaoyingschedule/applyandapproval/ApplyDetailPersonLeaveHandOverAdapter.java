/*
 * Leave-application handover adapter that adds nothing of its own: rows, data and behaviour all
 * come from OffsetSignInAdapter.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;

import com.garvevik.xiaoyingschedule.attendance.OffsetSignInAdapter;
import com.garvevik.xiaoyingschedule.entity.OffsetSignInModel;

import java.util.List;

/**
 * 离职申请详情：交接物品（只读，已选中的显示勾选图标；行的显示同 OffsetSignInAdapter）。
 */
public class ApplyDetailPersonLeaveHandOverAdapter extends OffsetSignInAdapter {

    public ApplyDetailPersonLeaveHandOverAdapter(Context context, List<OffsetSignInModel> list) {
        super(context, list);
    }
}
