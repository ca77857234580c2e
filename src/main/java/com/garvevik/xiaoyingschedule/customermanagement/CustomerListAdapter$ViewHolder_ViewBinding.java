/*
 * Binds the five row widgets of a CustomerListAdapter.ViewHolder by looking each one up by id in
 * the row view and casting it to the declared type, then clears all five on unbind.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CustomerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, so a second unbind can be detected.
   */
  private CustomerListAdapter.ViewHolder target;

  @UiThread
  public CustomerListAdapter$ViewHolder_ViewBinding(CustomerListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the row layout must contain all five ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.item_customer_name_tv, "field 'name'", TextView.class);
    target.remarkName = Utils.findRequiredViewAsType(source, R.id.item_customer_remark_name_tv, "field 'remarkName'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.item_customer_phone_iv, "field 'phone'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.item_customer_message_iv, "field 'message'", ImageView.class);
    target.principal = Utils.findRequiredViewAsType(source, R.id.item_customer_principal_tv, "field 'principal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.remarkName = null;
    target.phone = null;
    target.message = null;
    target.principal = null;
  }
}
