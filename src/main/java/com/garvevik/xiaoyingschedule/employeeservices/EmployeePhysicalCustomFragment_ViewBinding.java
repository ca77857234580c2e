/*
 * Binds the fragment's annotated view fields to views found in an inflated layout, and clears them
 * again. The constructor looks up each required view by id and casts it to the field's type,
 * filling every field on the target. unbind then sets those same fields to null and drops its own
 * reference to the target, so it may be called only once.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class EmployeePhysicalCustomFragment_ViewBinding implements Unbinder {
  private EmployeePhysicalCustomFragment target;

  @UiThread
  public EmployeePhysicalCustomFragment_ViewBinding(EmployeePhysicalCustomFragment target,
      View source) {
    // Kept so unbind can reach the same fragment later.
    this.target = target;

    // Each lookup requires the view to exist with the expected class; the quoted field name is
    // used to describe a failed lookup.
    target.employeeServiceCustomIv = Utils.findRequiredViewAsType(source, R.id.employee_service_custom_iv, "field 'employeeServiceCustomIv'", ImageView.class);
    target.employeeServiceCustomLv = Utils.findRequiredViewAsType(source, R.id.employee_service_custom_lv, "field 'employeeServiceCustomLv'", CustomMyListView.class);
    target.returnBack = Utils.findRequiredViewAsType(source, R.id.return_back, "field 'returnBack'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleLinearLayout = Utils.findRequiredViewAsType(source, R.id.title_linear_layout, "field 'titleLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeePhysicalCustomFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's hold on the view hierarchy.
    target.employeeServiceCustomIv = null;
    target.employeeServiceCustomLv = null;
    target.returnBack = null;
    target.titleLayout = null;
    target.titleTv = null;
    target.titleLinearLayout = null;
  }
}
