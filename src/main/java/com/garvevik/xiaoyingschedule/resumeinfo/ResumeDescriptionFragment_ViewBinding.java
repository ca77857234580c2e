/*
 * Assigns ResumeDescriptionFragment's editor and counter views from the layout root by id and type
 * in the constructor. unbind nulls both fields and throws IllegalStateException if the bindings
 * were already cleared.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class ResumeDescriptionFragment_ViewBinding implements Unbinder {
  private ResumeDescriptionFragment target;

  @UiThread
  public ResumeDescriptionFragment_ViewBinding(ResumeDescriptionFragment target, View source) {
    this.target = target;

    // These views have no click listeners, so unbind has only fields to clear.
    target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.description_edit_text, "field 'descriptionEt'", EditText.class);
    target.descriptionCountText = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'descriptionCountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeDescriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionEt = null;
    target.descriptionCountText = null;
  }
}
