/*
 * Binds the two approval text views of ApplyDetailsCommonFragment on top of the shared detail
 * views that ApplyDetailsFragment_ViewBinding binds first. unbind clears target, nulls these two
 * fields and only then calls super.unbind(), so each level clears only the fields it set.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ApplyDetailsCommonFragment_ViewBinding extends ApplyDetailsFragment_ViewBinding {
  private ApplyDetailsCommonFragment target;

  @UiThread
  public ApplyDetailsCommonFragment_ViewBinding(ApplyDetailsCommonFragment target, View source) {
    super(target, source);

    this.target = target;

    target.applyCommonApprovalTitle = Utils.findRequiredViewAsType(source, R.id.apply_common_approval_title, "field 'applyCommonApprovalTitle'", TextView.class);
    target.applyCommonApprovalContent = Utils.findRequiredViewAsType(source, R.id.apply_common_approval_content, "field 'applyCommonApprovalContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailsCommonFragment target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyCommonApprovalTitle = null;
    target.applyCommonApprovalContent = null;

    super.unbind();
  }
}
