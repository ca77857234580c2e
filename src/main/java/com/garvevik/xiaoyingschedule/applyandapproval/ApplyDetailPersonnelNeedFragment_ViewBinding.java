/*
 * Binds the personnel-need detail fragment's eight TextView fields to views found by id under
 * source, and clears them again on unbind. The constructor lets the
 * ApplyDetailsFragment_ViewBinding base bind its own fields first. It then stores target so that
 * unbind can tell whether the bindings are still live. Unbind runs in the reverse order: it clears
 * this class's fields and only then calls the base unbind.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailPersonnelNeedFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ApplyDetailPersonnelNeedFragment target;

  @UiThread
  public ApplyDetailPersonnelNeedFragment_ViewBinding(ApplyDetailPersonnelNeedFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if source has no view with that id or
    // the view is not a TextView, and the quoted field text names the field in the error message.
    target.applyPersonnelNeedApprovalDepartment = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_approval_department, "field 'applyPersonnelNeedApprovalDepartment'", TextView.class);
    target.applyPersonnelNeedApprovalJob = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_approval_job, "field 'applyPersonnelNeedApprovalJob'", TextView.class);
    target.applyPersonnelNeedApprovalCount = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_approval_count, "field 'applyPersonnelNeedApprovalCount'", TextView.class);
    target.applyPersonnelNeedApprovalReason = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_approval_reason, "field 'applyPersonnelNeedApprovalReason'", TextView.class);
    target.applyPersonnelNeedApprovalAsk = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_approval_ask, "field 'applyPersonnelNeedApprovalAsk'", TextView.class);
    target.applyPersonnelNeedApprovalDescribe = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_approval_describe, "field 'applyPersonnelNeedApprovalDescribe'", TextView.class);
    target.applyPersonnelNeedApprovalRemark = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_approval_remark, "field 'applyPersonnelNeedApprovalRemark'", TextView.class);
    target.applyPersonnelNeedApprovalDate = Utils.findRequiredViewAsType(source, R.id.apply_personnel_need_approval_date, "field 'applyPersonnelNeedApprovalDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailPersonnelNeedFragment target = this.target;
    // A second unbind throws IllegalStateException here, before any field or the base binding is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyPersonnelNeedApprovalDepartment = null;
    target.applyPersonnelNeedApprovalJob = null;
    target.applyPersonnelNeedApprovalCount = null;
    target.applyPersonnelNeedApprovalReason = null;
    target.applyPersonnelNeedApprovalAsk = null;
    target.applyPersonnelNeedApprovalDescribe = null;
    target.applyPersonnelNeedApprovalRemark = null;
    target.applyPersonnelNeedApprovalDate = null;

    super.unbind();
  }
}
