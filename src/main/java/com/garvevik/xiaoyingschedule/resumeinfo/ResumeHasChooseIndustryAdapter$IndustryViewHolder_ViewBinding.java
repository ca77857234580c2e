/*
 * Finds the chip TextView of one chosen-industry row by id and assigns it to the holder's field,
 * then sets it back to null on unbind. A missing view or one of another type throws at bind time.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ResumeHasChooseIndustryAdapter$IndustryViewHolder_ViewBinding implements Unbinder {
  private ResumeHasChooseIndustryAdapter.IndustryViewHolder target;

  @UiThread
  public ResumeHasChooseIndustryAdapter$IndustryViewHolder_ViewBinding(
      ResumeHasChooseIndustryAdapter.IndustryViewHolder target, View source) {
    this.target = target;

    target.chooseIndustry = Utils.findRequiredViewAsType(source, R.id.expected_choose_industry, "field 'chooseIndustry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeHasChooseIndustryAdapter.IndustryViewHolder target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseIndustry = null;
  }
}
