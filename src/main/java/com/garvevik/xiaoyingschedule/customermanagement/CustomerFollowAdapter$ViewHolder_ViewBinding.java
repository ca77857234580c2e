/*
 * Binds the eight row views of a customer follow-up list item onto a
 * CustomerFollowAdapter.ViewHolder by resource id, and later clears them again. The constructor
 * needs a row view that contains every listed id. unbind works once per binding object.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.main.widget.AlphaTextView;

public class CustomerFollowAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; null afterwards marks the binding as already
   * cleared.
   */
  private CustomerFollowAdapter.ViewHolder target;

  @UiThread
  public CustomerFollowAdapter$ViewHolder_ViewBinding(CustomerFollowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field name only appears in that error message.
    target.customerAvatar = Utils.findRequiredViewAsType(source, R.id.customer_avatar, "field 'customerAvatar'", CustomCircleImageView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.customerPosition = Utils.findRequiredViewAsType(source, R.id.customer_position, "field 'customerPosition'", TextView.class);
    target.followState = Utils.findRequiredViewAsType(source, R.id.follow_state, "field 'followState'", TextView.class);
    target.nextFollowTime = Utils.findRequiredViewAsType(source, R.id.next_follow_time, "field 'nextFollowTime'", TextView.class);
    target.followCustomer = Utils.findRequiredViewAsType(source, R.id.follow_customer, "field 'followCustomer'", AlphaTextView.class);
    target.callCustomer = Utils.findRequiredViewAsType(source, R.id.call_customer, "field 'callCustomer'", FrameLayout.class);
    target.smsCustomer = Utils.findRequiredViewAsType(source, R.id._send_sms_to_customer, "field 'smsCustomer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFollowAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views.
    target.customerAvatar = null;
    target.customerName = null;
    target.customerPosition = null;
    target.followState = null;
    target.nextFollowTime = null;
    target.followCustomer = null;
    target.callCustomer = null;
    target.smsCustomer = null;
  }
}
