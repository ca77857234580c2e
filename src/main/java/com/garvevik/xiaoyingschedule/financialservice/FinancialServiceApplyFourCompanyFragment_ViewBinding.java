/*
 * Fills the company form's amount and project-detail fields from the views with matching ids under
 * the given root, and nulls them on unbind. The base binding handles the inherited fields, running
 * first when binding and last when unbinding.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class FinancialServiceApplyFourCompanyFragment_ViewBinding extends FinancialServiceCompanyApplyBaseFragment_ViewBinding {
  private FinancialServiceApplyFourCompanyFragment target;

  @UiThread
  public FinancialServiceApplyFourCompanyFragment_ViewBinding(
      FinancialServiceApplyFourCompanyFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is not an
    // EditText.
    target.subjectAmountEt = Utils.findRequiredViewAsType(source, R.id.ed_amount_of_subject, "field 'subjectAmountEt'", EditText.class);
    target.projectDetailEt = Utils.findRequiredViewAsType(source, R.id.ed_project_detail, "field 'projectDetailEt'", EditText.class);
  }

  @Override
  public void unbind() {
    FinancialServiceApplyFourCompanyFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectAmountEt = null;
    target.projectDetailEt = null;

    super.unbind();
  }
}
