package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

/**
 * Binds the inner adapter's checkbox holder: the constructor stores the CheckBox with id
 * expected_industry_in_type in the holder, and unbind nulls it together with the target.
 */
public class ResumeExpectedIndustryAdapter$InItemViewHolder_ViewBinding implements Unbinder {
  private ResumeExpectedIndustryAdapter.InItemViewHolder target;

  @UiThread
  public ResumeExpectedIndustryAdapter$InItemViewHolder_ViewBinding(ResumeExpectedIndustryAdapter.InItemViewHolder target,
      View source) {
    this.target = target;

    // The lookup is required, so a layout without that id fails when the holder is built.
    target.expectedIndustryInType = Utils.findRequiredViewAsType(source, R.id.expected_industry_in_type, "field 'expectedIndustryInType'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeExpectedIndustryAdapter.InItemViewHolder target = this.target;
    // Set to null by the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expectedIndustryInType = null;
  }
}
