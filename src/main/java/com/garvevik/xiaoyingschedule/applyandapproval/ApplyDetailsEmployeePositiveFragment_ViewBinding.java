/*
 * Binds the seven text views of ApplyDetailsEmployeePositiveFragment (position, number, type,
 * entry date, month count, summary and remark) on top of the shared views that
 * ApplyDetailsFragment_ViewBinding binds first from the same source. unbind nulls these fields
 * before calling super.unbind(), so the shared and specific bindings are set and cleared as a
 * nested pair. Construction belongs on the UI thread.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailsEmployeePositiveFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
  private ApplyDetailsEmployeePositiveFragment target;

  @UiThread
  public ApplyDetailsEmployeePositiveFragment_ViewBinding(ApplyDetailsEmployeePositiveFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Field names don't always match their ids; for example, entryDateTv comes from
    // apply_employee_positive_date, so trace a field to the layout by its id.
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.apply_employee_positive_position, "field 'positionTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.apply_employee_positive_number, "field 'numberTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.apply_employee_positive_type, "field 'typeTv'", TextView.class);
    target.entryDateTv = Utils.findRequiredViewAsType(source, R.id.apply_employee_positive_date, "field 'entryDateTv'", TextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.apply_employee_positive_month, "field 'monthTv'", TextView.class);
    target.summaryTv = Utils.findRequiredViewAsType(source, R.id.apply_employee_positive_summary, "field 'summaryTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.apply_employee_positive_remark, "field 'remarkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailsEmployeePositiveFragment target = this.target;
    // A second unbind throws here, before any field or the superclass is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionTv = null;
    target.numberTv = null;
    target.typeTv = null;
    target.entryDateTv = null;
    target.monthTv = null;
    target.summaryTv = null;
    target.remarkTv = null;

    super.unbind();
  }
}
