/*
 * Finds the list and its empty-state Space in the fragment's view tree, assigns both fields, and
 * nulls them on unbind. If either view is missing or of another type, the constructor throws, so
 * both ids must exist in the layout.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

public class GradeDetailFragment_ViewBinding implements Unbinder {
  private GradeDetailFragment target;

  @UiThread
  public GradeDetailFragment_ViewBinding(GradeDetailFragment target, View source) {
    this.target = target;

    target.lvGradeDetailList = Utils.findRequiredViewAsType(source, R.id.lv_grade_detail_list, "field 'lvGradeDetailList'", CustomMyListView.class);
    target.spEmpty = Utils.findRequiredViewAsType(source, R.id.sp_empty, "field 'spEmpty'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the field be cleared first while the views are still
    // released. A second unbind throws.
    GradeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvGradeDetailList = null;
    target.spEmpty = null;
  }
}
