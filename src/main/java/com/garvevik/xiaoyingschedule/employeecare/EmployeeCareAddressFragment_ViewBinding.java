/*
 * Finds the address ListView by id in the given root and assigns it to
 * EmployeeCareAddressFragment's field. unbind nulls that field and throws if it is called a second
 * time.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class EmployeeCareAddressFragment_ViewBinding implements Unbinder {
  private EmployeeCareAddressFragment target;

  @UiThread
  public EmployeeCareAddressFragment_ViewBinding(EmployeeCareAddressFragment target, View source) {
    this.target = target;

    target.employeeCareAddressLv = Utils.findRequiredViewAsType(source, R.id.employee_care_address_lv, "field 'employeeCareAddressLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeCareAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so any repeated unbind fails at the check above.
    this.target = null;

    target.employeeCareAddressLv = null;
  }
}
