/*
 * Finds the banner and the two grids, check and train, in the inflated layout and assigns them to
 * EmployeeServiceChildFragment's fields. unbind nulls them and may run only once.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.garvevik.xiaoyingschedule.R;
import com.youth.banner.Banner;

/**
 * Connects EmployeeServiceChildFragment's @BindView fields to the inflated layout
 * (in the form ButterKnife's processor generates; the build does not run it), and unbind undoes it.
 */
public class EmployeeServiceChildFragment_ViewBinding implements Unbinder {
  private EmployeeServiceChildFragment target;

  @UiThread
  public EmployeeServiceChildFragment_ViewBinding(EmployeeServiceChildFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws here with the field name, so a layout
    // mismatch surfaces when the fragment binds.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.employeeServiceChildCheckGv = Utils.findRequiredViewAsType(source, R.id.employee_service_child_check_gv, "field 'employeeServiceChildCheckGv'", GridView.class);
    target.employeeServiceChildTrainGv = Utils.findRequiredViewAsType(source, R.id.employee_service_child_train_gv, "field 'employeeServiceChildTrainGv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeServiceChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.banner = null;
    target.employeeServiceChildCheckGv = null;
    target.employeeServiceChildTrainGv = null;
  }
}
