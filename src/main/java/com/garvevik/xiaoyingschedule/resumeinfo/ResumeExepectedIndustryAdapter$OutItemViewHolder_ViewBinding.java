/*
 * Binds the outer adapter's group header holder to its layout. The constructor copies the title
 * TextView and the arrow ImageView from the source view into the holder. unbind nulls both fields
 * and the target, so the holder no longer references them.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ResumeExepectedIndustryAdapter$OutItemViewHolder_ViewBinding implements Unbinder {
  private ResumeExepectedIndustryAdapter.OutItemViewHolder target;

  @UiThread
  public ResumeExepectedIndustryAdapter$OutItemViewHolder_ViewBinding(ResumeExepectedIndustryAdapter.OutItemViewHolder target,
      View source) {
    this.target = target;

    target.expectedIndustryOutType = Utils.findRequiredViewAsType(source, R.id.expected_industry_out_type, "field 'expectedIndustryOutType'", TextView.class);
    // Both lookups are required, so a header layout missing either id fails at construction.
    target.Indicator = Utils.findRequiredViewAsType(source, R.id.Indicator, "field 'Indicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeExepectedIndustryAdapter.OutItemViewHolder target = this.target;
    // After the first unbind target is null, so any later call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expectedIndustryOutType = null;
    target.Indicator = null;
  }
}
