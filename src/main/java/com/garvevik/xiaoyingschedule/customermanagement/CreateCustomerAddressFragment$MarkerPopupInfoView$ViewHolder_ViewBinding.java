/*
 * Binds the address TextView of the map popup's holder from an inflated popup view and clears it
 * again on unbind. It keeps the holder it filled so that unbind can clear the same object.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CreateCustomerAddressFragment$MarkerPopupInfoView$ViewHolder_ViewBinding implements Unbinder {
  private CreateCustomerAddressFragment.MarkerPopupInfoView.ViewHolder target;

  @UiThread
  public CreateCustomerAddressFragment$MarkerPopupInfoView$ViewHolder_ViewBinding(CreateCustomerAddressFragment.MarkerPopupInfoView.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the popup layout lacks this id or the view found there is not a TextView, so the
    // layout must contain it.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.customer_management_create_customer_marker_popup_info_view_address_tv, "field 'addressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCustomerAddressFragment.MarkerPopupInfoView.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently nulling the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTv = null;
  }
}
