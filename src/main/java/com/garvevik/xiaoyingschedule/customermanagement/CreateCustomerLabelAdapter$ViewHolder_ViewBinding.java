/*
 * Binds and clears the label TextView of a CreateCustomerLabelAdapter view holder. The constructor
 * looks the view up in the row's item view, and unbind nulls it and drops the holder, so a second
 * unbind fails.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CreateCustomerLabelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreateCustomerLabelAdapter.ViewHolder target;

  @UiThread
  public CreateCustomerLabelAdapter$ViewHolder_ViewBinding(CreateCustomerLabelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup is required: if the layout lacks label_name or it is not a TextView, Butter Knife
    // throws, and the quoted text names the field in that error.
    target.labelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'labelName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCustomerLabelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelName = null;
  }
}
