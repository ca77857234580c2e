/*
 * Binds PhysicalExamCardFragment's single list field to the view with id physical_exam_card_list
 * and clears it on unbind.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class PhysicalExamCardFragment_ViewBinding implements Unbinder {
  private PhysicalExamCardFragment target;

  @UiThread
  public PhysicalExamCardFragment_ViewBinding(PhysicalExamCardFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not a ListView.
    target.physicalExamCardListView = Utils.findRequiredViewAsType(source, R.id.physical_exam_card_list, "field 'physicalExamCardListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysicalExamCardFragment target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.physicalExamCardListView = null;
  }
}
