/*
 * Binds the outer adapter's inner row holder to its layout. The constructor finds the view with id
 * MyRecyclerView in the source view and stores it in the holder's field as an
 * AutoHeightRecyclerView. unbind clears that field.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.AutoHeightRecyclerView;

public class ResumeExepectedIndustryAdapter$InItemViewHolder_ViewBinding implements Unbinder {
  private ResumeExepectedIndustryAdapter.InItemViewHolder target;

  @UiThread
  public ResumeExepectedIndustryAdapter$InItemViewHolder_ViewBinding(ResumeExepectedIndustryAdapter.InItemViewHolder target,
      View source) {
    this.target = target;

    // The lookup is required, so a layout without MyRecyclerView fails here rather than leaving
    // the field null.
    target.autoHeightRecyclerView = Utils.findRequiredViewAsType(source, R.id.MyRecyclerView, "field 'autoHeightRecyclerView'", AutoHeightRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeExepectedIndustryAdapter.InItemViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoHeightRecyclerView = null;
  }
}
