/*
 * Binds the four form fields of FinancialChildCompanyABSFragment on top of the bindings made by
 * the base fragment's binding class, and clears them on unbind before the base clears its own. A
 * second unbind throws.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class FinancialChildCompanyABSFragment_ViewBinding extends FinancialServiceCompanyApplyBaseFragment_ViewBinding {
  private FinancialChildCompanyABSFragment target;

  @UiThread
  public FinancialChildCompanyABSFragment_ViewBinding(FinancialChildCompanyABSFragment target,
      View source) {
    // The superclass binds the base fragment's fields first, so this constructor only adds the
    // views that belong to this layout.
    super(target, source);

    this.target = target;

    target.financialServiceAmount = Utils.findRequiredViewAsType(source, R.id.financial_service_amount, "field 'financialServiceAmount'", EditText.class);
    target.financialServiceProjectNature = Utils.findRequiredViewAsType(source, R.id.financial_service_project_nature, "field 'financialServiceProjectNature'", EditText.class);
    target.financialServiceGvImageUpload = Utils.findRequiredViewAsType(source, R.id.financial_service_gv_image_upload, "field 'financialServiceGvImageUpload'", CustomMyGridView.class);
    target.financialServiceFinancingCost = Utils.findRequiredViewAsType(source, R.id.financial_service_financing_cost, "field 'financialServiceFinancingCost'", EditText.class);
  }

  @Override
  public void unbind() {
    FinancialChildCompanyABSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails on the null check before touching any field or the
    // superclass.
    this.target = null;

    target.financialServiceAmount = null;
    target.financialServiceProjectNature = null;
    target.financialServiceGvImageUpload = null;
    target.financialServiceFinancingCost = null;

    // Runs after this class's fields are cleared, so the base bindings are released last.
    super.unbind();
  }
}
