/*
 * Binds and releases the nine views of ApplyDetailPersonLeaveFragment: eight TextViews and one
 * CustomMyGridView for the handed-over items. The constructor runs the parent binding first so
 * that the base fragment's views are bound, then looks up each field by id in source. A view that
 * is absent or of the wrong type makes findRequiredViewAsType fail at once instead of leaving a
 * null field. unbind takes the target and clears it so that a repeated call throws. It then nulls
 * all nine fields and finally lets the parent clear the base views.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;

public class ApplyDetailPersonLeaveFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
  private ApplyDetailPersonLeaveFragment target;

  @UiThread
  public ApplyDetailPersonLeaveFragment_ViewBinding(ApplyDetailPersonLeaveFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.applyPersonLeavePositionTextView = Utils.findRequiredViewAsType(source, R.id.apply_person_leave_position_text_view, "field 'applyPersonLeavePositionTextView'", TextView.class);
    target.applyPersonNumberTextView = Utils.findRequiredViewAsType(source, R.id.apply_person_number_text_view, "field 'applyPersonNumberTextView'", TextView.class);
    target.applyPersonEntryDate = Utils.findRequiredViewAsType(source, R.id.apply_person_entry_date, "field 'applyPersonEntryDate'", TextView.class);
    target.applyPersonLeaveDate = Utils.findRequiredViewAsType(source, R.id.apply_person_leave_date, "field 'applyPersonLeaveDate'", TextView.class);
    target.applyPersonLeaveReasonTextView = Utils.findRequiredViewAsType(source, R.id.apply_person_leave_reason_text_view, "field 'applyPersonLeaveReasonTextView'", TextView.class);
    target.applyPersonLeaveReasonExplainTextView = Utils.findRequiredViewAsType(source, R.id.apply_person_leave_reason_explain_text_view, "field 'applyPersonLeaveReasonExplainTextView'", TextView.class);
    // The grid is requested as CustomMyGridView, so a view of another class under this id fails
    // the type check.
    target.applyEmployeeLeaveHandOverGridView = Utils.findRequiredViewAsType(source, R.id.apply_employee_leave_hand_over_grid_view, "field 'applyEmployeeLeaveHandOverGridView'", CustomMyGridView.class);
    target.applyPersonLeaveHandOverView = Utils.findRequiredViewAsType(source, R.id.apply_person_leave_hand_over_view, "field 'applyPersonLeaveHandOverView'", TextView.class);
    target.applyPersonLeaveRemarkView = Utils.findRequiredViewAsType(source, R.id.apply_person_leave_remark_view, "field 'applyPersonLeaveRemarkView'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailPersonLeaveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyPersonLeavePositionTextView = null;
    target.applyPersonNumberTextView = null;
    target.applyPersonEntryDate = null;
    target.applyPersonLeaveDate = null;
    target.applyPersonLeaveReasonTextView = null;
    target.applyPersonLeaveReasonExplainTextView = null;
    target.applyEmployeeLeaveHandOverGridView = null;
    target.applyPersonLeaveHandOverView = null;
    target.applyPersonLeaveRemarkView = null;

    // Called last, so the subclass fields are already cleared when the parent releases its own.
    super.unbind();
  }
}
