/*
 * Supplies one reimbursement line per row of the shared detail table. Four headers go to the base
 * class, and cells returns three values: the formatted money, the type and the detail text.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;

import com.garvevik.xiaoyingschedule.entity.ApplyRecoverableExpense;

import java.util.List;

/**
 * 报销详情的明细表：序号、报销金额(元)、报销类别、费用明细。
 */
public class ApplyRecoverableExpenseDetailsAdapter extends ApplyDetailTableAdapter<ApplyRecoverableExpense> {

    public ApplyRecoverableExpenseDetailsAdapter(Context context, List<ApplyRecoverableExpense> list) {
        super(context, list, "序号", "金额(元)", "报销类别", "费用明细");
    }

    @Override
    protected String[] cells(ApplyRecoverableExpense bean) {
        // The "0.00" pattern always shows two decimals, for example 12.5 becomes "12.50" and 3
        // becomes "3.00". A new formatter is built for each row.
        return new String[]{new java.text.DecimalFormat("0.00").format(bean.getApplyRecoverableExpenseMoney()),
                bean.getApplyRecoverableExpenseType(), bean.getApplyRecoverableMoneyDetails()};
    }
}
