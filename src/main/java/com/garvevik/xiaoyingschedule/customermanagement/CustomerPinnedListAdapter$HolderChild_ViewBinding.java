/*
 * Binds the views of a customer row holder. The constructor looks up each required view by id in
 * the row layout and stores it in the holder's fields, and unbind releases them. Binding must
 * happen before the holder is used. unbind may be called only once, because a second call finds
 * the target already cleared and throws.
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

public class CustomerPinnedListAdapter$HolderChild_ViewBinding implements Unbinder {
  private CustomerPinnedListAdapter.HolderChild target;

  @UiThread
  public CustomerPinnedListAdapter$HolderChild_ViewBinding(CustomerPinnedListAdapter.HolderChild target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has the
    // wrong type, and the error names the field.
    target.customerAvatar = Utils.findRequiredViewAsType(source, R.id.customer_avatar, "field 'customerAvatar'", CustomCircleImageView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.customerRemarkName = Utils.findRequiredViewAsType(source, R.id.customer_remark_name, "field 'customerRemarkName'", TextView.class);
    target.callPhone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'callPhone'", ImageView.class);
    target.sendSMS = Utils.findRequiredViewAsType(source, R.id.send_sms, "field 'sendSMS'", ImageView.class);
    // The two dividers are bound as plain views because only their visibility is changed.
    target.divider = Utils.findRequiredView(source, R.id.item_divider, "field 'divider'");
    target.groupDivider = Utils.findRequiredView(source, R.id.group_divider, "field 'groupDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerPinnedListAdapter.HolderChild target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind fail fast.
    this.target = null;

    target.customerAvatar = null;
    target.customerName = null;
    target.customerRemarkName = null;
    target.callPhone = null;
    target.sendSMS = null;
    target.divider = null;
    target.groupDivider = null;
  }
}
