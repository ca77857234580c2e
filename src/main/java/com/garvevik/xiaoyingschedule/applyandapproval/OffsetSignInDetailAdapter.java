/*
 * Reuses OffsetSignInAdapter for the detail screen, passing the context and list straight to it.
 * It overrides nothing, so each row's icon still follows that model's chosen flag.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;

import com.garvevik.xiaoyingschedule.attendance.OffsetSignInAdapter;
import com.garvevik.xiaoyingschedule.entity.OffsetSignInModel;

import java.util.List;

/**
 * 补卡申请详情：补卡时间（只读，已选中的显示勾选图标；行的显示同 OffsetSignInAdapter）。
 */
public class OffsetSignInDetailAdapter extends OffsetSignInAdapter {

    public OffsetSignInDetailAdapter(Context context, List<OffsetSignInModel> list) {
        super(context, list);
    }
}
