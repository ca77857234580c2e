/*
 * Connects the lease form's six EditText fields to views in the inflated layout by id, and later
 * releases them. The constructor binds the base class's views first through super, then this
 * class's own. unbind clears this class's fields before calling the base unbind. A second unbind
 * throws IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class FinancialServiceApplyLeaseFinancingFragment_ViewBinding extends FinancialServiceCompanyApplyBaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FinancialServiceApplyLeaseFinancingFragment target;

  @UiThread
  public FinancialServiceApplyLeaseFinancingFragment_ViewBinding(
      FinancialServiceApplyLeaseFinancingFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing or the view is not an EditText; the quoted field name
    // is used in that error message.
    target.subjectAmountEt = Utils.findRequiredViewAsType(source, R.id.ed_amount_of_subject, "field 'subjectAmountEt'", EditText.class);
    target.projectDetailEt = Utils.findRequiredViewAsType(source, R.id.ed_project_detail, "field 'projectDetailEt'", EditText.class);
    target.leaseSubjectEt = Utils.findRequiredViewAsType(source, R.id.ed_lease_subject, "field 'leaseSubjectEt'", EditText.class);
    target.leasePriceEt = Utils.findRequiredViewAsType(source, R.id.et_lease_price, "field 'leasePriceEt'", EditText.class);
    target.financingCostEt = Utils.findRequiredViewAsType(source, R.id.ed_financing_cost, "field 'financingCostEt'", EditText.class);
    target.projectLocationEt = Utils.findRequiredViewAsType(source, R.id.ed_project_location, "field 'projectLocationEt'", EditText.class);
  }

  @Override
  public void unbind() {
    FinancialServiceApplyLeaseFinancingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the fragment no longer holds views once unbind has run.
    this.target = null;

    target.subjectAmountEt = null;
    target.projectDetailEt = null;
    target.leaseSubjectEt = null;
    target.leasePriceEt = null;
    target.financingCostEt = null;
    target.projectLocationEt = null;

    super.unbind();
  }
}
