/*
 * Binds the empty-state ImageView of ApprovalHaveNotApprovedListFragment to its field, on top of
 * the base title fragment's bindings, and clears it again on unbind.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class ApprovalHaveNotApprovedListFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private ApprovalHaveNotApprovedListFragment target;

  @UiThread
  public ApprovalHaveNotApprovedListFragment_ViewBinding(ApprovalHaveNotApprovedListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Finds the view by id in source and fails, naming the quoted field, if it is absent or not an
    // ImageView.
    target.applyApprovalCustomNoContentImage = Utils.findRequiredViewAsType(source, R.id.apply_approval_custom_no_content_image, "field 'applyApprovalCustomNoContentImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApprovalHaveNotApprovedListFragment target = this.target;
    // Calling unbind twice throws. Clearing the field here is what lets the fragment's null check
    // skip the empty-state toggle.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyApprovalCustomNoContentImage = null;

    super.unbind();
  }
}
