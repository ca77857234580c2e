/*
 * View binding for the records page fragment. The constructor lets the base binding attach its
 * views first, then finds the required no-content image in the source view and assigns it to the
 * fragment's field. unbind clears that field before delegating to the base class.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment_ViewBinding;

public class ApplyViewpagerRecordsFragment_ViewBinding extends BaseTitleFragment_ViewBinding {
  private ApplyViewpagerRecordsFragment target;

  @UiThread
  public ApplyViewpagerRecordsFragment_ViewBinding(ApplyViewpagerRecordsFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.applyApprovalCustomNoContentImage = Utils.findRequiredViewAsType(source, R.id.apply_approval_custom_no_content_image, "field 'applyApprovalCustomNoContentImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApplyViewpagerRecordsFragment target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyApprovalCustomNoContentImage = null;

    super.unbind();
  }
}
