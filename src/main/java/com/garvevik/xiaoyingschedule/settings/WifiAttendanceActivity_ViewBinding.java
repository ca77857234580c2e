/*
 * Binds WifiAttendanceActivity's wifiListView to the wifi_list view, in addition to the base
 * class's bindings, and releases it on unbind.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity_ViewBinding;

public class WifiAttendanceActivity_ViewBinding extends BaseNewActivity_ViewBinding {
  private WifiAttendanceActivity target;

  @UiThread
  public WifiAttendanceActivity_ViewBinding(WifiAttendanceActivity target) {
    // Without a source view, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiAttendanceActivity_ViewBinding(WifiAttendanceActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails if wifi_list is absent or is not a ListView.
    target.wifiListView = Utils.findRequiredViewAsType(source, R.id.wifi_list, "field 'wifiListView'", ListView.class);
  }

  @Override
  public void unbind() {
    WifiAttendanceActivity target = this.target;
    // unbind can run once; a second call throws because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiListView = null;

    super.unbind();
  }
}
