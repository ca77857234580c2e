/*
 * Connects the six annotated view fields of EmployeeServiceApplyFragment to views found by id in
 * the inflated layout, and clears them again on unbind. The constructor throws through
 * findRequiredViewAsType when a view id is missing or has another type. Unbind nulls the target
 * first, so calling it a second time throws IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class EmployeeServiceApplyFragment_ViewBinding implements Unbinder {
  private EmployeeServiceApplyFragment target;

  @UiThread
  public EmployeeServiceApplyFragment_ViewBinding(EmployeeServiceApplyFragment target,
      View source) {
    this.target = target;

    target.chooseTypeLayout = Utils.findRequiredViewAsType(source, R.id.employee_service_choose_type_layout, "field 'chooseTypeLayout'", LinearLayout.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.employee_service_choose_type_text, "field 'typeTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.employee_service_name, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.employee_service_phone, "field 'phoneEt'", EditText.class);
    target.firmEt = Utils.findRequiredViewAsType(source, R.id.employee_service_firm, "field 'firmEt'", EditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.employee_service_remark, "field 'remarkEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeServiceApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the destroyed view hierarchy be collected while the
    // fragment object itself lives on.
    target.chooseTypeLayout = null;
    target.typeTv = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.firmEt = null;
    target.remarkEt = null;
  }
}
