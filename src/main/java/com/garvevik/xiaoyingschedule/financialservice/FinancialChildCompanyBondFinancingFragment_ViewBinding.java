/*
 * Connects the bond financing fragment's amount, project nature and company code fields and its
 * image upload grid to views in the layout, and releases them again. The constructor lets the
 * parent binding connect the shared company fields first and then binds these four. unbind clears
 * these four and then hands over to the parent.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class FinancialChildCompanyBondFinancingFragment_ViewBinding extends FinancialServiceCompanyApplyBaseFragment_ViewBinding {
  private FinancialChildCompanyBondFinancingFragment target;

  @UiThread
  public FinancialChildCompanyBondFinancingFragment_ViewBinding(FinancialChildCompanyBondFinancingFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at bind time if source lacks the id or the view is not the
    // named type, and the quoted field name appears in that error.
    target.financialServiceAmount = Utils.findRequiredViewAsType(source, R.id.financial_service_amount, "field 'financialServiceAmount'", EditText.class);
    target.financialServiceProjectNature = Utils.findRequiredViewAsType(source, R.id.financial_service_project_nature, "field 'financialServiceProjectNature'", EditText.class);
    target.financialServiceGvImageUpload = Utils.findRequiredViewAsType(source, R.id.financial_service_gv_image_upload, "field 'financialServiceGvImageUpload'", CustomMyGridView.class);
    target.financialServiceCompanyCode = Utils.findRequiredViewAsType(source, R.id.financial_service_company_code, "field 'financialServiceCompanyCode'", EditText.class);
  }

  @Override
  public void unbind() {
    FinancialChildCompanyBondFinancingFragment target = this.target;
    // A binding can be released only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.financialServiceAmount = null;
    target.financialServiceProjectNature = null;
    target.financialServiceGvImageUpload = null;
    target.financialServiceCompanyCode = null;

    super.unbind();
  }
}
