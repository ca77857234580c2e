/*
 * Binds the fragment's two leave-type views on top of the parent bindings. The parent constructor
 * runs first, then each required view is looked up by id in the source view. unbind clears both
 * fields before calling the parent unbind. A second unbind throws IllegalStateException because
 * the target has already been cleared.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyCreateLeaveFragment_ViewBinding extends BaseApplyCreateLeaveFragment_ViewBinding {
  private ApplyCreateLeaveFragment target;

  @UiThread
  public ApplyCreateLeaveFragment_ViewBinding(ApplyCreateLeaveFragment target, View source) {
    super(target, source);

    this.target = target;

    target.leaveTypeLayout = Utils.findRequiredViewAsType(source, R.id.leave_type_layout, "field 'leaveTypeLayout'", LinearLayout.class);
    target.leaveTypeText = Utils.findRequiredViewAsType(source, R.id.leave_type_text, "field 'leaveTypeText'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyCreateLeaveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaveTypeLayout = null;
    target.leaveTypeText = null;

    super.unbind();
  }
}
