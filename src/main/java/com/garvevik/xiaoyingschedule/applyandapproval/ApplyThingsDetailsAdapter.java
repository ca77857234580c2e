/*
 * Supplies one item-requisition line per row of the shared detail table. The constructor passes
 * four headers, and cells returns three strings: the thing's name, its count and its use.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;

import com.garvevik.xiaoyingschedule.entity.ApplyApplyThings;

import java.util.List;

/**
 * 物品领用详情的明细表：序号、物品名称、数量、用途。
 */
public class ApplyThingsDetailsAdapter extends ApplyDetailTableAdapter<ApplyApplyThings> {

    public ApplyThingsDetailsAdapter(Context context, List<ApplyApplyThings> list) {
        super(context, list, "序号", "物品名称", "数量", "用途");
    }

    @Override
    protected String[] cells(ApplyApplyThings bean) {
        // The three getter values are shown as returned, with no formatting or null handling here.
        return new String[]{bean.getApplyThingName(), bean.getApplyThingsSum(), bean.getApplyThingsUse()};
    }
}
