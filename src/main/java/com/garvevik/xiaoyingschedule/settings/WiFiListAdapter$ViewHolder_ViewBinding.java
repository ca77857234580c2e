/*
 * Fills a WiFiListAdapter row holder's two text views and two tap areas from a row layout, and
 * nulls them on unbind. It is reached from ButterKnife.bind in the holder's constructor, which
 * passes the inflated row as the source.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class WiFiListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WiFiListAdapter.ViewHolder target;

  @UiThread
  public WiFiListAdapter$ViewHolder_ViewBinding(WiFiListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the row or the view has another type.
    target.wifiNameTv = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifiNameTv'", TextView.class);
    target.copyWifiName = Utils.findRequiredViewAsType(source, R.id.copy_wifi_name, "field 'copyWifiName'", FrameLayout.class);
    target.wifiMacTv = Utils.findRequiredViewAsType(source, R.id.wifi_mac, "field 'wifiMacTv'", TextView.class);
    target.copyWifiMac = Utils.findRequiredViewAsType(source, R.id.copy_wifi_mac, "field 'copyWifiMac'", FrameLayout.class);
  }

  /**
   * Subclasses overriding unbind must call this one so that the four fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    WiFiListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiNameTv = null;
    target.copyWifiName = null;
    target.wifiMacTv = null;
    target.copyWifiMac = null;
  }
}
