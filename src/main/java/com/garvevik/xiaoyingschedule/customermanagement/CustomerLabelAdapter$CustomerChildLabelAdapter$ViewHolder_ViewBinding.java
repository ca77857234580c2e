/*
 * Fills the label field of a child-tag ViewHolder with the check box found in its row view, and
 * unbind clears that field again; a second unbind throws IllegalStateException because the holder
 * reference is already null.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CustomerLabelAdapter$CustomerChildLabelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerLabelAdapter.CustomerChildLabelAdapter.ViewHolder target;

  @UiThread
  public CustomerLabelAdapter$CustomerChildLabelAdapter$ViewHolder_ViewBinding(CustomerLabelAdapter.CustomerChildLabelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails if item_customer_label_check_box is missing from the row or is not a
    // CheckBox, so the layout inflated in onCreateViewHolder must provide it.
    target.label = Utils.findRequiredViewAsType(source, R.id.item_customer_label_check_box, "field 'label'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerLabelAdapter.CustomerChildLabelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
