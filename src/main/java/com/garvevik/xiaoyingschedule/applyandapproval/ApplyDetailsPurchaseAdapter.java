/*
 * Supplies one purchase line item per row of the shared detail table. The constructor passes four
 * column headers, while cells returns three values per row: name, amount and budget.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;

import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

import java.util.List;

/**
 * 采购详情的明细表：序号、名称、数量、预算(元)。
 */
public class ApplyDetailsPurchaseAdapter extends ApplyDetailTableAdapter<ApplyTypeModel.PurchaseDetailsBean> {

    public ApplyDetailsPurchaseAdapter(Context context, List<ApplyTypeModel.PurchaseDetailsBean> list) {
        super(context, list, "序号", "名称", "数量", "预算(元)");
    }

    @Override
    protected String[] cells(ApplyTypeModel.PurchaseDetailsBean bean) {
        // The getters' strings go into the cells unformatted, so the quantity and budget appear
        // exactly as the bean holds them.
        return new String[]{bean.getName(), bean.getAmount(), bean.getBudget()};
    }
}
