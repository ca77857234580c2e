/*
 * Binds and releases the five leave-request text views of ApplyDetailLeaveFragment. The parent
 * binding runs first for the base fragment's views. Each field is then looked up by id in source,
 * and a view that is missing or not a TextView makes findRequiredViewAsType fail immediately.
 * unbind nulls target first so that a repeated call throws, then clears the five fields and lastly
 * calls the parent's unbind.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailLeaveFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
  private ApplyDetailLeaveFragment target;

  @UiThread
  public ApplyDetailLeaveFragment_ViewBinding(ApplyDetailLeaveFragment target, View source) {
    super(target, source);

    this.target = target;

    target.approvalLeaveLeaveTypeTv = Utils.findRequiredViewAsType(source, R.id.approval_leave_leave_type_tv, "field 'approvalLeaveLeaveTypeTv'", TextView.class);
    target.approvalLeaveStartDateTv = Utils.findRequiredViewAsType(source, R.id.approval_leave_start_date_tv, "field 'approvalLeaveStartDateTv'", TextView.class);
    target.approvalLeaveEndDateTv = Utils.findRequiredViewAsType(source, R.id.approval_leave_end_date_tv, "field 'approvalLeaveEndDateTv'", TextView.class);
    target.approvalLeaveNumberOfDayTv = Utils.findRequiredViewAsType(source, R.id.approval_leave_number_of_day_tv, "field 'approvalLeaveNumberOfDayTv'", TextView.class);
    target.approvalLeaveLeaveReasonTv = Utils.findRequiredViewAsType(source, R.id.approval_leave_reason_tv, "field 'approvalLeaveLeaveReasonTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailLeaveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.approvalLeaveLeaveTypeTv = null;
    target.approvalLeaveStartDateTv = null;
    target.approvalLeaveEndDateTv = null;
    target.approvalLeaveNumberOfDayTv = null;
    target.approvalLeaveLeaveReasonTv = null;

    // The subclass fields are cleared before the parent releases its own bindings.
    super.unbind();
  }
}
