/*
 * Connects the four annotated view fields of FinancialServiceModuleFragment to views found by id
 * in a layout, and clears them again on unbind.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class FinancialServiceModuleFragment_ViewBinding implements Unbinder {
  private FinancialServiceModuleFragment target;

  @UiThread
  public FinancialServiceModuleFragment_ViewBinding(FinancialServiceModuleFragment target,
      View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws if the id is missing from source or
    // the view has another class, and the quoted field text goes into the error message.
    target.financialServiceModuleCompanyGv = Utils.findRequiredViewAsType(source, R.id.financial_service_module_company_gv, "field 'financialServiceModuleCompanyGv'", CustomMyGridView.class);
    target.financialServiceModulePersonGv = Utils.findRequiredViewAsType(source, R.id.financial_service_module_person_gv, "field 'financialServiceModulePersonGv'", CustomMyGridView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.financial_service_top_layout, "field 'topLayout'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.financial_service_return_button, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialServiceModuleFragment target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once unbinding is done.
    target.financialServiceModuleCompanyGv = null;
    target.financialServiceModulePersonGv = null;
    target.topLayout = null;
    target.back = null;
  }
}
