/*
 * Binds the fragment's view fields to their views and clears them again. The constructor looks up
 * each required view in the source view by id, casts it to the field's type and assigns it to the
 * target. unbind releases all the references and may be called only once.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class FinancialServiceCompanyApplyBaseFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private FinancialServiceCompanyApplyBaseFragment target;

  @UiThread
  public FinancialServiceCompanyApplyBaseFragment_ViewBinding(
      FinancialServiceCompanyApplyBaseFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or has another type,
    // so every id must be present in the source hierarchy.
    target.financialServiceCompanyName = Utils.findRequiredViewAsType(source, R.id.financial_service_company_name, "field 'financialServiceCompanyName'", EditText.class);
    target.financialServiceTaxNumber = Utils.findRequiredViewAsType(source, R.id.financial_service_tax_number, "field 'financialServiceTaxNumber'", EditText.class);
    target.financialServicePhone = Utils.findRequiredViewAsType(source, R.id.financial_service_phone, "field 'financialServicePhone'", EditText.class);
    target.financialServiceAddress = Utils.findRequiredViewAsType(source, R.id.financial_service_address, "field 'financialServiceAddress'", EditText.class);
    target.financialServicePersonName = Utils.findRequiredViewAsType(source, R.id.financial_service_person_name, "field 'financialServicePersonName'", EditText.class);
    target.financialServicePersonPhone = Utils.findRequiredViewAsType(source, R.id.financial_service_person_phone, "field 'financialServicePersonPhone'", EditText.class);
    target.financialServicePersonJob = Utils.findRequiredViewAsType(source, R.id.financial_service_person_job, "field 'financialServicePersonJob'", EditText.class);
    target.financialServiceCompanyBasicContainer = Utils.findRequiredViewAsType(source, R.id.financial_service_company_basic_container, "field 'financialServiceCompanyBasicContainer'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.financial_service_top_layout, "field 'topLayout'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.financial_service_return_button, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialServiceCompanyApplyBaseFragment target = this.target;
    // A second unbind call throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the state check above catches any repeat call.
    this.target = null;

    // Nulls every bound field so the fragment no longer holds views once its view is destroyed.
    target.financialServiceCompanyName = null;
    target.financialServiceTaxNumber = null;
    target.financialServicePhone = null;
    target.financialServiceAddress = null;
    target.financialServicePersonName = null;
    target.financialServicePersonPhone = null;
    target.financialServicePersonJob = null;
    target.financialServiceCompanyBasicContainer = null;
    target.topLayout = null;
    target.back = null;
    target.title = null;
  }
}
