/*
 * Connects the debt risk management form's three text fields and its image grid to layout views,
 * after the parent binding has connected the shared company fields. unbind clears these four
 * before the parent clears its own.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class FinancialChildCompanyBondRiskManagementFragment_ViewBinding extends FinancialServiceCompanyApplyBaseFragment_ViewBinding {
  private FinancialChildCompanyBondRiskManagementFragment target;

  @UiThread
  public FinancialChildCompanyBondRiskManagementFragment_ViewBinding(FinancialChildCompanyBondRiskManagementFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the layout lacks the id or holds a different view type, and the
    // error names the field.
    target.debtSituationEt = Utils.findRequiredViewAsType(source, R.id.financial_service_debt_situation, "field 'debtSituationEt'", EditText.class);
    target.debtRiskEt = Utils.findRequiredViewAsType(source, R.id.financial_service_debt_risk, "field 'debtRiskEt'", EditText.class);
    target.debtDefaultEt = Utils.findRequiredViewAsType(source, R.id.financial_service_debt_default, "field 'debtDefaultEt'", EditText.class);
    target.financialServiceGvImageUpload = Utils.findRequiredViewAsType(source, R.id.financial_service_gv_image_upload, "field 'financialServiceGvImageUpload'", CustomMyGridView.class);
  }

  @Override
  public void unbind() {
    FinancialChildCompanyBondRiskManagementFragment target = this.target;
    // A binding can be released once; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.debtSituationEt = null;
    target.debtRiskEt = null;
    target.debtDefaultEt = null;
    target.financialServiceGvImageUpload = null;

    super.unbind();
  }
}
