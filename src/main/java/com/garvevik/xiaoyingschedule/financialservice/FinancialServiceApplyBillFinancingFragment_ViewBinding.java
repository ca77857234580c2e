/*
 * Looks up the bill-financing form's views in an inflated layout, stores them in the fragment's
 * fields, and clears them again on unbind. The constructor lets the parent binding bind the shared
 * fields first, then assigns thirteen subclass fields by id. Unbind nulls the same thirteen fields
 * and then calls the parent's unbind, so construction runs parent-first and teardown runs
 * child-first.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

/**
 * Binding for the bill-financing fragment; it holds the fragment only from construction until
 * unbind.
 */
public class FinancialServiceApplyBillFinancingFragment_ViewBinding extends FinancialServiceCompanyApplyBaseFragment_ViewBinding {
    /**
     * Non-null from construction until the first unbind; null marks the bindings as already
     * cleared.
     */
    private FinancialServiceApplyBillFinancingFragment target;

    @UiThread
    public FinancialServiceApplyBillFinancingFragment_ViewBinding(FinancialServiceApplyBillFinancingFragment target, View source) {
        // The parent binds the fields declared in the base fragment before any of the subclass
        // fields below are assigned.
        super(target, source);

        this.target = target;

        // Each lookup requires the id to be present in source and of the given view type; the
        // quoted field name only describes the failure when it is not.
        target.subjectAmountEt = Utils.findRequiredViewAsType(source, R.id.ed_amount_of_subject, "field 'subjectAmountEt'", EditText.class);
        target.billNumberEt = Utils.findRequiredViewAsType(source, R.id.ed_bill_number, "field 'billNumberEt'", EditText.class);
        target.selectBillTimeLayout = Utils.findRequiredViewAsType(source, R.id.select_bill_time_layout, "field 'selectBillTimeLayout'", LinearLayout.class);
        target.billTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_bill_time, "field 'billTimeTv'", TextView.class);
        target.billAmountEt = Utils.findRequiredViewAsType(source, R.id.ed_bill_amount, "field 'billAmountEt'", EditText.class);
        target.billBankEt = Utils.findRequiredViewAsType(source, R.id.ed_bill_bank, "field 'billBankEt'", EditText.class);
        target.billFirmEt = Utils.findRequiredViewAsType(source, R.id.ed_bill_firm, "field 'billFirmEt'", EditText.class);
        target.checkCountEt = Utils.findRequiredViewAsType(source, R.id.ed_check_count, "field 'checkCountEt'", EditText.class);
        target.getBillFirmEt = Utils.findRequiredViewAsType(source, R.id.ed_get_bill_firm, "field 'getBillFirmEt'", EditText.class);
        target.billPropertyEt = Utils.findRequiredViewAsType(source, R.id.ed_bill_property, "field 'billPropertyEt'", EditText.class);
        target.billContentEt = Utils.findRequiredViewAsType(source, R.id.ed_bill_content, "field 'billContentEt'", EditText.class);
        target.selectWhetherFinancingLayout = Utils.findRequiredViewAsType(source, R.id.whether_financing_layout, "field 'selectWhetherFinancingLayout'", LinearLayout.class);
        target.whetherFinancingTv = Utils.findRequiredViewAsType(source, R.id.whether_financing, "field 'whetherFinancingTv'", TextView.class);
    }

    @Override
    public void unbind() {
        FinancialServiceApplyBillFinancingFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call fails at the check above.
        this.target = null;

        target.subjectAmountEt = null;
        target.billNumberEt = null;
        target.selectBillTimeLayout = null;
        target.billTimeTv = null;
        target.billAmountEt = null;
        target.billBankEt = null;
        target.billFirmEt = null;
        target.checkCountEt = null;
        target.getBillFirmEt = null;
        target.billPropertyEt = null;
        target.billContentEt = null;
        target.selectWhetherFinancingLayout = null;
        target.whetherFinancingTv = null;

        // Parent fields are cleared last, reversing the order used in the constructor.
        super.unbind();
    }
}
