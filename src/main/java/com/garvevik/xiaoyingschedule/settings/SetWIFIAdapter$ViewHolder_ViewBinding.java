/*
 * Fills the four TextView fields of SetWIFIAdapter.ViewHolder from one inflated Wi-Fi row, and
 * sets them back to null on unbind. ViewHolder's constructor starts this through ButterKnife.bind,
 * once for each newly inflated row.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class SetWIFIAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SetWIFIAdapter.ViewHolder target;

  @UiThread
  public SetWIFIAdapter$ViewHolder_ViewBinding(SetWIFIAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not a TextView, throws an error
    // that names the field.
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.tvCopyName = Utils.findRequiredViewAsType(source, R.id.tv_copy_name, "field 'tvCopyName'", TextView.class);
    target.tvMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_mac_address, "field 'tvMacAddress'", TextView.class);
    target.tvCopyMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_copy_mac_address, "field 'tvCopyMacAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetWIFIAdapter.ViewHolder target = this.target;
    // Because target is nulled before the fields are cleared, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiName = null;
    target.tvCopyName = null;
    target.tvMacAddress = null;
    target.tvCopyMacAddress = null;
  }
}
