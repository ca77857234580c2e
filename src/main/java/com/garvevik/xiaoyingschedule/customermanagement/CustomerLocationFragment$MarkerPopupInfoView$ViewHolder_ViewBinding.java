/*
 * Binds the single address text view of the map marker popup's holder by id. It throws if the
 * popup layout lacks that id or the view is not a TextView, and it nulls the field on unbind.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CustomerLocationFragment$MarkerPopupInfoView$ViewHolder_ViewBinding implements Unbinder {
  private CustomerLocationFragment.MarkerPopupInfoView.ViewHolder target;

  @UiThread
  public CustomerLocationFragment$MarkerPopupInfoView$ViewHolder_ViewBinding(CustomerLocationFragment.MarkerPopupInfoView.ViewHolder target,
      View source) {
    this.target = target;

    target.addressTv = Utils.findRequiredViewAsType(source, R.id.customer_management_create_customer_marker_popup_info_view_address_tv, "field 'addressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerLocationFragment.MarkerPopupInfoView.ViewHolder target = this.target;
    // A second unbind throws, because the first one clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTv = null;
  }
}
