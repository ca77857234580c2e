/*
 * Binds the overtime fragment's four TextViews by id under source once the base binding has run,
 * and on unbind clears them before calling the base unbind.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailWorkOvertimeFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
  /**
   * Non-null from construction until the first unbind.
   */
  private ApplyDetailWorkOvertimeFragment target;

  @UiThread
  public ApplyDetailWorkOvertimeFragment_ViewBinding(ApplyDetailWorkOvertimeFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each view is required: a missing id or a view that is not a TextView throws with the quoted
    // field name, so the overtime layout must contain all four ids.
    target.approvalWorkOvertimeStartDateTv = Utils.findRequiredViewAsType(source, R.id.approval_work_overtime_start_date_tv, "field 'approvalWorkOvertimeStartDateTv'", TextView.class);
    target.approvalWorkOvertimeEndDateTv = Utils.findRequiredViewAsType(source, R.id.approval_work_overtime_end_date_tv, "field 'approvalWorkOvertimeEndDateTv'", TextView.class);
    target.approvalWorkOvertimeNumberOfDayTv = Utils.findRequiredViewAsType(source, R.id.approval_work_overtime_number_of_day_tv, "field 'approvalWorkOvertimeNumberOfDayTv'", TextView.class);
    target.approvalWorkOvertimeReasonTv = Utils.findRequiredViewAsType(source, R.id.approval_work_overtime_reason_tv, "field 'approvalWorkOvertimeReasonTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailWorkOvertimeFragment target = this.target;
    // A second unbind fails here, because the first one set target to null before clearing any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.approvalWorkOvertimeStartDateTv = null;
    target.approvalWorkOvertimeEndDateTv = null;
    target.approvalWorkOvertimeNumberOfDayTv = null;
    target.approvalWorkOvertimeReasonTv = null;

    super.unbind();
  }
}
