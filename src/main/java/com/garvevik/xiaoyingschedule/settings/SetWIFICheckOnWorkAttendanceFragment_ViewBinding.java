/*
 * Binds SetWIFICheckOnWorkAttendanceFragment's Wi-Fi ListView and no-data ImageView to the views
 * with ids lv_wifi and no_data_iv, and sets both back to null on unbind. The fragment uses them in
 * initView, where the image becomes the list's empty view.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevik.xiaoyingschedule.R;

public class SetWIFICheckOnWorkAttendanceFragment_ViewBinding implements Unbinder {
  private SetWIFICheckOnWorkAttendanceFragment target;

  @UiThread
  public SetWIFICheckOnWorkAttendanceFragment_ViewBinding(
      SetWIFICheckOnWorkAttendanceFragment target, View source) {
    this.target = target;

    // Both lookups are required: a missing view, or one of another type, throws an error that
    // names the field.
    target.lvWifi = Utils.findRequiredViewAsType(source, R.id.lv_wifi, "field 'lvWifi'", ListView.class);
    target.ivNOData = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'ivNOData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetWIFICheckOnWorkAttendanceFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvWifi = null;
    target.ivNOData = null;
  }
}
