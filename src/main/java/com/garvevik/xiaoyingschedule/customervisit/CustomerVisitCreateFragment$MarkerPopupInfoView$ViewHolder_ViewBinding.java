/*
 * Connects the popup holder's addressTv field to its view by id when constructed, and nulls it
 * again on unbind.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class CustomerVisitCreateFragment$MarkerPopupInfoView$ViewHolder_ViewBinding implements Unbinder {
  private CustomerVisitCreateFragment.MarkerPopupInfoView.ViewHolder target;

  @UiThread
  public CustomerVisitCreateFragment$MarkerPopupInfoView$ViewHolder_ViewBinding(CustomerVisitCreateFragment.MarkerPopupInfoView.ViewHolder target,
      View source) {
    this.target = target;

    target.addressTv = Utils.findRequiredViewAsType(source, R.id.customer_visit_create_marker_popup_info_view_address_tv, "field 'addressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerVisitCreateFragment.MarkerPopupInfoView.ViewHolder target = this.target;
    // A second unbind is rejected, because the target reference was already cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTv = null;
  }
}
