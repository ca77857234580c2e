/*
 * Fills the label field of a LabelGridViewHolder with the check box in its grid cell view; unbind
 * nulls that field and the stored holder, and a second unbind throws IllegalStateException.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CustomerLabelAdapter$LabelGridViewAdapter$LabelGridViewHolder_ViewBinding implements Unbinder {
  private CustomerLabelAdapter.LabelGridViewAdapter.LabelGridViewHolder target;

  @UiThread
  public CustomerLabelAdapter$LabelGridViewAdapter$LabelGridViewHolder_ViewBinding(
      CustomerLabelAdapter.LabelGridViewAdapter.LabelGridViewHolder target, View source) {
    this.target = target;

    // Uses the same check box id as the child-tag holder, because both holders are built on the
    // item_customer_label_grid_view layout.
    target.label = Utils.findRequiredViewAsType(source, R.id.item_customer_label_check_box, "field 'label'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerLabelAdapter.LabelGridViewAdapter.LabelGridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
