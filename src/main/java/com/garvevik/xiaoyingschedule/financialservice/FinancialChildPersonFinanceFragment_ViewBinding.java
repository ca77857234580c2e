/*
 * Connects the amount, period and debit card fields to layout views after the parent personal-form
 * binding. unbind nulls them again before the parent clears its own.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class FinancialChildPersonFinanceFragment_ViewBinding extends FinancialServicePersonApplyBaseFragment_ViewBinding {
  private FinancialChildPersonFinanceFragment target;

  @UiThread
  public FinancialChildPersonFinanceFragment_ViewBinding(FinancialChildPersonFinanceFragment target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a wrong view type throws here at bind time, and the message includes the
    // field name.
    target.financeAmountEt = Utils.findRequiredViewAsType(source, R.id.financial_service_finance_amount, "field 'financeAmountEt'", EditText.class);
    target.financePeriodEt = Utils.findRequiredViewAsType(source, R.id.financial_service_finance_period, "field 'financePeriodEt'", EditText.class);
    target.debitCardEt = Utils.findRequiredViewAsType(source, R.id.financial_service_debit_card, "field 'debitCardEt'", EditText.class);
  }

  @Override
  public void unbind() {
    FinancialChildPersonFinanceFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.financeAmountEt = null;
    target.financePeriodEt = null;
    target.debitCardEt = null;

    super.unbind();
  }
}
