/*
 * Binds the equity-investment form's seven views from the inflated layout into the fragment's
 * fields and nulls them again on unbind. The parent binding runs first on construction and last on
 * unbind, so shared base fields are set before these fields and cleared after them.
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
 * Binding for the equity-investment fragment; it keeps the fragment only until unbind.
 */
public class FinancialServiceApplyEquityInvestmentFragment_ViewBinding extends FinancialServiceCompanyApplyBaseFragment_ViewBinding {
    private FinancialServiceApplyEquityInvestmentFragment target;

    @UiThread
    public FinancialServiceApplyEquityInvestmentFragment_ViewBinding(FinancialServiceApplyEquityInvestmentFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each id must exist in source with the given view type; otherwise the quoted field name
        // labels the failure.
        target.selectWhetherFinancingLayout = Utils.findRequiredViewAsType(source, R.id.whether_financing_layout, "field 'selectWhetherFinancingLayout'", LinearLayout.class);
        target.whetherFinancingTv = Utils.findRequiredViewAsType(source, R.id.whether_financing, "field 'whetherFinancingTv'", TextView.class);
        target.subjectDescriptionEt = Utils.findRequiredViewAsType(source, R.id.ed_project_description, "field 'subjectDescriptionEt'", EditText.class);
        target.subjectAmountEt = Utils.findRequiredViewAsType(source, R.id.ed_amount_of_subject, "field 'subjectAmountEt'", EditText.class);
        target.subjectLocationEt = Utils.findRequiredViewAsType(source, R.id.ed_location_of_subject, "field 'subjectLocationEt'", EditText.class);
        target.investmentAmountEt = Utils.findRequiredViewAsType(source, R.id.ed_investment_amount, "field 'investmentAmountEt'", EditText.class);
        target.equityRatioEt = Utils.findRequiredViewAsType(source, R.id.ed_equity_ratio, "field 'equityRatioEt'", EditText.class);
    }

    @Override
    public void unbind() {
        FinancialServiceApplyEquityInvestmentFragment target = this.target;
        // Calling unbind twice throws here rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above catches any repeated call.
        this.target = null;

        target.selectWhetherFinancingLayout = null;
        target.whetherFinancingTv = null;
        target.subjectDescriptionEt = null;
        target.subjectAmountEt = null;
        target.subjectLocationEt = null;
        target.investmentAmountEt = null;
        target.equityRatioEt = null;

        // Parent fields are cleared after this class's own fields.
        super.unbind();
    }
}
