/*
 * Connects the insurance-type row and its text view to layout views, on top of the parent
 * personal-form binding. unbind clears both before the parent releases its own fields.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class FinancialChildPersonCommercialInsuranceFragment_ViewBinding extends FinancialServicePersonApplyBaseFragment_ViewBinding {
  private FinancialChildPersonCommercialInsuranceFragment target;

  @UiThread
  public FinancialChildPersonCommercialInsuranceFragment_ViewBinding(FinancialChildPersonCommercialInsuranceFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails at once if the id is absent or the view has another type, and the error names the
    // field.
    target.insuranceTypeLayout = Utils.findRequiredViewAsType(source, R.id.financial_service_insurance_type_layout, "field 'insuranceTypeLayout'", LinearLayout.class);
    target.insuranceTypeTv = Utils.findRequiredViewAsType(source, R.id.financial_service_insurance_type_tv, "field 'insuranceTypeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FinancialChildPersonCommercialInsuranceFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insuranceTypeLayout = null;
    target.insuranceTypeTv = null;

    super.unbind();
  }
}
