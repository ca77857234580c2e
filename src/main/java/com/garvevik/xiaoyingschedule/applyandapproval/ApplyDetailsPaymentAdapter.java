/*
 * Payment table adapter: it passes four header labels to ApplyDetailTableAdapter and returns each
 * row's firm name, pay type and amount as the three cells.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;

import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

import java.util.List;

/**
 * 付款详情的明细表：序号、收款单位、付款方式、金额(元)。
 */
public class ApplyDetailsPaymentAdapter extends ApplyDetailTableAdapter<ApplyTypeModel.PaymentDetailsBean> {

    public ApplyDetailsPaymentAdapter(Context context, List<ApplyTypeModel.PaymentDetailsBean> list) {
        super(context, list, "序号", "收款单位", "付款方式", "金额(元)");
    }

    @Override
    protected String[] cells(ApplyTypeModel.PaymentDetailsBean bean) {
        // Null or empty values are shown as "-" by the base adapter.
        return new String[]{bean.getFirmName(), bean.getPayType(), bean.getPayAmount()};
    }
}
