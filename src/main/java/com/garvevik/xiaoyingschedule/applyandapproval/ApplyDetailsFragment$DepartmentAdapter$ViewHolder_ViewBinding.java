/*
 * ButterKnife binding for DepartmentAdapter's ViewHolder that assigns the TextView with ID
 * text_view to department and clears it on unbind.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailsFragment$DepartmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplyDetailsFragment.DepartmentAdapter.ViewHolder target;

  @UiThread
  public ApplyDetailsFragment$DepartmentAdapter$ViewHolder_ViewBinding(ApplyDetailsFragment.DepartmentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.department = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'department'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyDetailsFragment.DepartmentAdapter.ViewHolder target = this.target;
    // target is cleared after the first unbind, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.department = null;
  }
}
