/*
 * Binds the address text view of the map popup's view holder from an inflated view and clears it
 * again. Unbinding works only once: a second call finds no target and throws.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CustomerVisitLocationFragment$MarkerPopupInfoView$ViewHolder_ViewBinding implements Unbinder {
  private CustomerVisitLocationFragment.MarkerPopupInfoView.ViewHolder target;

  @UiThread
  public CustomerVisitLocationFragment$MarkerPopupInfoView$ViewHolder_ViewBinding(
      CustomerVisitLocationFragment.MarkerPopupInfoView.ViewHolder target, View source) {
    this.target = target;

    // If the view with this id is missing or is not a TextView, findRequiredViewAsType throws an
    // exception that names the field 'addressTv'.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.customer_visit_create_marker_popup_info_view_address_tv, "field 'addressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerVisitLocationFragment.MarkerPopupInfoView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field so that a repeated unbind hits the null check above
    // and fails instead of passing silently.
    this.target = null;

    target.addressTv = null;
  }
}
