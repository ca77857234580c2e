/*
 * Binds the label grid cell's holder to its layout: the constructor finds the check box by id and
 * stores it in the holder's label field, and unbind clears that field again.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CustomerLabelFragment$LabelListViewAdapter$LabelGridViewAdapter$LabelGridViewHolder_ViewBinding implements Unbinder {
  private CustomerLabelFragment.LabelListViewAdapter.LabelGridViewAdapter.LabelGridViewHolder target;

  @UiThread
  public CustomerLabelFragment$LabelListViewAdapter$LabelGridViewAdapter$LabelGridViewHolder_ViewBinding(CustomerLabelFragment.LabelListViewAdapter.LabelGridViewAdapter.LabelGridViewHolder target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.item_customer_label_check_box, "field 'label'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerLabelFragment.LabelListViewAdapter.LabelGridViewAdapter.LabelGridViewHolder target = this.target;
    // The target reference is nulled before the field is cleared, so a second unbind call finds it
    // null and throws; each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
