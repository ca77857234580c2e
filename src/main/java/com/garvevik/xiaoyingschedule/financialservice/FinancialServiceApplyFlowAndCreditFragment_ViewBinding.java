/*
 * Fills the loan form's five view fields from the views with matching ids under the given root,
 * and nulls them again on unbind. The base binding runs first when binding and last when
 * unbinding, so the inherited fields are bound before and released after these.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class FinancialServiceApplyFlowAndCreditFragment_ViewBinding extends FinancialServiceCompanyApplyBaseFragment_ViewBinding {
  private FinancialServiceApplyFlowAndCreditFragment target;

  @UiThread
  public FinancialServiceApplyFlowAndCreditFragment_ViewBinding(
      FinancialServiceApplyFlowAndCreditFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is not of
    // the stated type.
    target.selectWhetherFinancingLayout = Utils.findRequiredViewAsType(source, R.id.whether_financing_layout, "field 'selectWhetherFinancingLayout'", LinearLayout.class);
    target.whetherFinancingTv = Utils.findRequiredViewAsType(source, R.id.whether_financing, "field 'whetherFinancingTv'", TextView.class);
    target.subjectDescriptionEt = Utils.findRequiredViewAsType(source, R.id.ed_project_description, "field 'subjectDescriptionEt'", EditText.class);
    target.subjectAmountEt = Utils.findRequiredViewAsType(source, R.id.ed_amount_of_subject, "field 'subjectAmountEt'", EditText.class);
    target.subjectLocationEt = Utils.findRequiredViewAsType(source, R.id.ed_location_of_subject, "field 'subjectLocationEt'", EditText.class);
  }

  @Override
  public void unbind() {
    FinancialServiceApplyFlowAndCreditFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectWhetherFinancingLayout = null;
    target.whetherFinancingTv = null;
    target.subjectDescriptionEt = null;
    target.subjectAmountEt = null;
    target.subjectLocationEt = null;

    // The subclass fields are cleared before the base releases its own.
    super.unbind();
  }
}
