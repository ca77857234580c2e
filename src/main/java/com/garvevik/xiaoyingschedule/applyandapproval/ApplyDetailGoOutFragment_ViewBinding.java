/*
 * Binds and releases the five go-out text views of ApplyDetailGoOutFragment. The constructor first
 * lets the parent binding handle the base fragment's views, then looks up each field by id in
 * source. A view that is missing or of the wrong type makes findRequiredViewAsType fail at once.
 * unbind clears target before anything else, so a second call throws; it then nulls the fields and
 * finally hands over to the parent to release the base views.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailGoOutFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
  private ApplyDetailGoOutFragment target;

  @UiThread
  public ApplyDetailGoOutFragment_ViewBinding(ApplyDetailGoOutFragment target, View source) {
    super(target, source);

    this.target = target;

    target.approvalLeaveStartDateTv = Utils.findRequiredViewAsType(source, R.id.approval_go_out_start_date_tv, "field 'approvalLeaveStartDateTv'", TextView.class);
    target.approvalLeaveEndDateTv = Utils.findRequiredViewAsType(source, R.id.approval_go_out_end_date_tv, "field 'approvalLeaveEndDateTv'", TextView.class);
    target.approvalLeaveNumberOfDayTv = Utils.findRequiredViewAsType(source, R.id.approval_go_out_number_of_day_tv, "field 'approvalLeaveNumberOfDayTv'", TextView.class);
    target.approvalLeavePlaceTv = Utils.findRequiredViewAsType(source, R.id.approval_go_out_place_tv, "field 'approvalLeavePlaceTv'", TextView.class);
    target.approvalLeaveLeaveReasonTv = Utils.findRequiredViewAsType(source, R.id.approval_go_out_reason_tv, "field 'approvalLeaveLeaveReasonTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailGoOutFragment target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.approvalLeaveStartDateTv = null;
    target.approvalLeaveEndDateTv = null;
    target.approvalLeaveNumberOfDayTv = null;
    target.approvalLeavePlaceTv = null;
    target.approvalLeaveLeaveReasonTv = null;

    super.unbind();
  }
}
