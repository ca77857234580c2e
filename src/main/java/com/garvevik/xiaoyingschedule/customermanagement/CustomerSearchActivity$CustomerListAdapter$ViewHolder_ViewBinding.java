/*
 * Binds the views of one customer list row to the holder's fields and clears them again. The
 * constructor looks up each view by id in the inflated row, and unbind nulls the same fields; a
 * binding can be unbound only once.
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
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;

public class CustomerSearchActivity$CustomerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerSearchActivity.CustomerListAdapter.ViewHolder target;

  @UiThread
  public CustomerSearchActivity$CustomerListAdapter$ViewHolder_ViewBinding(
      CustomerSearchActivity.CustomerListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the given
    // type, so the layout and these fields must change together.
    target.customerAvatar = Utils.findRequiredViewAsType(source, R.id.customer_avatar, "field 'customerAvatar'", CustomCircleImageView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.customerRemarkName = Utils.findRequiredViewAsType(source, R.id.customer_remark_name, "field 'customerRemarkName'", TextView.class);
    target.callPhone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'callPhone'", ImageView.class);
    target.sendSMS = Utils.findRequiredViewAsType(source, R.id.send_sms, "field 'sendSMS'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.item_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSearchActivity.CustomerListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerAvatar = null;
    target.customerName = null;
    target.customerRemarkName = null;
    target.callPhone = null;
    target.sendSMS = null;
    target.divider = null;
  }
}
