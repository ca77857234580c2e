/*
 * Connects PhysicalExamCardDetailFragment's four annotated view fields to views found by id in its
 * layout, and unbind clears them.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class PhysicalExamCardDetailFragment_ViewBinding implements Unbinder {
  private PhysicalExamCardDetailFragment target;

  @UiThread
  public PhysicalExamCardDetailFragment_ViewBinding(PhysicalExamCardDetailFragment target,
      View source) {
    this.target = target;

    // Each typed lookup throws if its id is missing or the view has another class, and the message
    // names the field.
    target.cardImageView = Utils.findRequiredViewAsType(source, R.id.physical_exam_card_iv, "field 'cardImageView'", ImageView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.physical_exam_card_description, "field 'descriptionTv'", TextView.class);
    // dividerView is a plain View, so it is looked up without a class check.
    target.dividerView = Utils.findRequiredView(source, R.id.divider_ebebeb, "field 'dividerView'");
    target.projectListView = Utils.findRequiredViewAsType(source, R.id.physical_exam_card_project_list, "field 'projectListView'", CustomMyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysicalExamCardDetailFragment target = this.target;
    // Unbinding twice throws, since the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardImageView = null;
    target.descriptionTv = null;
    target.dividerView = null;
    target.projectListView = null;
  }
}
